/*
 * Helpers for time text, per-settings best-score storage, theme-dependent resource lookup by name,
 * and text colouring. Best-score keys join the grid size, the four option flags and the game type,
 * so each combination keeps its own record. Resource lookups add "_dark" to the name in the dark
 * theme and resolve it by reflection on the generated R classes.
 */
package obronex.schultetable.common;

import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GRID_SIZE;
import static obronex.schultetable.common.Keys.IS_COLORS_CHECKED;
import static obronex.schultetable.common.Keys.IS_REVERSE_CHECKED;
import static obronex.schultetable.common.Keys.IS_SHUFFLE_CHECKED;
import static obronex.schultetable.common.Keys.IS_TARGET_CHECKED;
import static obronex.schultetable.common.Keys.THEME;
import static obronex.schultetable.common.Keys.THEME_DARK;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import obronex.schultetable.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public class Utils {
    /**
     * 75 becomes "75s".
     */
    public static String timeFormat(long timeElapsed) {
        return String.format(Locale.ENGLISH,"%ds", timeElapsed);
    }

    public static long getBestScore(Context context){
        return SharedPref.getLong(context, computeBestScoreKey(context));
    }

    public static boolean isBestScoreSet(Context context) {
        return SharedPref.contains(context, computeBestScoreKey(context));
    }

    public static void setBestScore(Context context, long value) {
        SharedPref.putLong(context, computeBestScoreKey(context), value);
    }

    /**
     * With grid size 4 and the default settings, the key is
     * "bestScore_4x4_false_false_true_false_numbers".
     */
    private static String computeBestScoreKey(Context context){
        return String.format(Locale.ENGLISH, "bestScore_%s", computeSuffix(context));
    }

    private static String computeBestScoreKeyWithSize(Context context, int gridSize){
        return String.format(Locale.ENGLISH, "bestScore_%s", computeSuffixWithSize(context, gridSize));
    }

    private static String computeSuffix(Context context) {
        return computeSuffixWithSize(context,SharedPref.getInteger(context, GRID_SIZE));
    }

    /**
     * The flags follow the order shuffle, reverse, target, colours. Migration builds keys in the
     * same order, so the two must change together.
     */
    private static String computeSuffixWithSize(Context context, int gridSize) {
        return String.format(Locale.ENGLISH,"%dx%d_%b_%b_%b_%b_%s",
                gridSize,
                gridSize,
                SharedPref.getBoolean(context, IS_SHUFFLE_CHECKED),
                SharedPref.getBoolean(context, IS_REVERSE_CHECKED),
                SharedPref.getBoolean(context, IS_TARGET_CHECKED),
                SharedPref.getBoolean(context, IS_COLORS_CHECKED),
                SharedPref.getString(context, GAME_TYPE));
    }

    /**
     * Only the size comes from the argument; the flags and game type are the current ones. Gives
     * "N/A" when no time is stored.
     */
    public static String getFormattedBestScoreForSize(Context context, int gridSize) {
        String bestScoreKey = computeBestScoreKeyWithSize(context, gridSize);
        return SharedPref.contains(context, bestScoreKey) ? Utils.timeFormat(SharedPref.getLong(context, bestScoreKey)): "N/A";
    }


    public static int getDrawableResourceByTheme(Context context, String resourceName) {
        return getStaticField(context, resourceName, R.drawable.class);
    }

    public static int getColorResourceByTheme(Context context, String resourceName) {
        return getStaticField(context, resourceName, R.color.class);
    }

    public static int getColorByTheme(Context context, String resourceName) {
        return ContextCompat.getColor(context, getColorResourceByTheme(context, resourceName));
    }

    /**
     * In the dark theme, "page_background" becomes "page_background_dark". The name is looked up
     * as a public static field of the given R class. Without a field of that name, the trace is
     * printed and -1 is returned.
     */
    private static int getStaticField(Context context, String resourceName, Class<?> clazz) {
        if(SharedPref.getString(context, THEME).equals(THEME_DARK)) {
            resourceName = resourceName + "_dark";
        }
        try {
            Field idField = clazz.getField(resourceName);
            return idField.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reflection lets any view with a setTextColor(int) method be coloured. A view without one
     * only prints a trace.
     */
    public static void setDefaultColor(Activity activity, int resource) {
        int color = Utils.getColorByTheme(activity, "textColor");
        View view = activity.findViewById(resource);
        try {
            view.getClass().getMethod("setTextColor", int.class).invoke(view, color);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
