/*
 * String constants shared by all code: preference key names and the values stored under GAME_TYPE
 * and THEME.
 */
package obronex.schultetable.common;

public interface Keys {
    String GAME_TYPE = "gameType";
    String GAME_TYPE_NUMBERS = "numbers";
    String GAME_TYPE_LITERALS = "literals";
    String GRID_SIZE = "gridSize";

    String IS_SHUFFLE_CHECKED = "isShuffleChecked";
    String IS_REVERSE_CHECKED = "isReverseChecked";
    String IS_TARGET_CHECKED = "isTargetChecked";
    String IS_COLORS_CHECKED = "isColorsChecked";

    String CURRENT_SCORE = "currentScore";
    String THEME = "theme";
    String THEME_WHITE = "WHITE";
    String THEME_DARK = "DARK";

    /**
     * Holds the app version last recorded by Migration.
     */
    String VERSION_NAME = "versionName";
}
