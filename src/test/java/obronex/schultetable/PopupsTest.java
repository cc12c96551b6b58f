/*
 * Builds each settings popup and the Result window directly, with settings written in @Before, and
 * checks what they show and what a tap stores. Icons are compared by background resource through
 * MenuTest.backgroundOf, and labels through the text helper. Best times are seeded through
 * Utils.setBestScore, which files each score under the settings stored at that moment, so the
 * order of writes decides which combination a score belongs to.
 */
package obronex.schultetable;

import static obronex.schultetable.MenuTest.backgroundOf;
import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GRID_SIZE;
import static obronex.schultetable.common.Keys.IS_COLORS_CHECKED;
import static obronex.schultetable.common.Keys.IS_REVERSE_CHECKED;
import static obronex.schultetable.common.Keys.IS_SHUFFLE_CHECKED;
import static obronex.schultetable.common.Keys.IS_TARGET_CHECKED;
import static obronex.schultetable.common.Keys.THEME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obronex.schultetable.common.SharedPref;
import obronex.schultetable.common.Utils;
import obronex.schultetable.settings.BestTime;
import obronex.schultetable.settings.ChooseGameMode;
import obronex.schultetable.settings.GridSize;
import obronex.schultetable.windows.Result;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void defaults() {
        SharedPref.putString(context, GAME_TYPE, "numbers");
        SharedPref.putInteger(context, GRID_SIZE, 4);
        SharedPref.putString(context, THEME, "WHITE");
        SharedPref.putBoolean(context, IS_TARGET_CHECKED, true);
    }

    private static String text(Activity activity, int id) {
        // The cast fails if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gameModeShowsAndSavesEachChoice() {
        SharedPref.putString(context, GAME_TYPE, "literals");
        SharedPref.putBoolean(context, IS_SHUFFLE_CHECKED, true);
        ChooseGameMode popup = Robolectric.buildActivity(ChooseGameMode.class).setup().get();
        // The popup's window sits at the bottom of the screen.
        assertEquals(Gravity.BOTTOM, popup.getWindow().getAttributes().gravity);
        // Icons reflect the stored choices: literals, shuffle and target on; numbers, reverse and
        // colours off.
        assertEquals(R.drawable.ic_unchecked_numbers, backgroundOf(popup.findViewById(R.id.numbersOption)));
        assertEquals(R.drawable.ic_checked_literals, backgroundOf(popup.findViewById(R.id.literalsOption)));
        assertEquals(R.drawable.ic_checked_shuffle, backgroundOf(popup.findViewById(R.id.shuffleOption)));
        assertEquals(R.drawable.ic_unchecked_reverse, backgroundOf(popup.findViewById(R.id.reverseOption)));
        assertEquals(R.drawable.ic_checked_target, backgroundOf(popup.findViewById(R.id.targetOption)));
        assertEquals(R.drawable.ic_unchecked_colors, backgroundOf(popup.findViewById(R.id.colorsOption)));

        // Tapping numbers makes it the single game type in place of literals, while each other tap
        // flips its own option: shuffle and target go off, reverse and colours go on.
        popup.findViewById(R.id.numbersOption).performClick();
        popup.findViewById(R.id.shuffleOption).performClick();
        popup.findViewById(R.id.reverseOption).performClick();
        popup.findViewById(R.id.targetOption).performClick();
        popup.findViewById(R.id.colorsOption).performClick();

        assertEquals("numbers", SharedPref.getString(context, GAME_TYPE));
        assertFalse(SharedPref.getBoolean(context, IS_SHUFFLE_CHECKED));
        assertTrue(SharedPref.getBoolean(context, IS_REVERSE_CHECKED));
        assertFalse(SharedPref.getBoolean(context, IS_TARGET_CHECKED));
        assertTrue(SharedPref.getBoolean(context, IS_COLORS_CHECKED));
        assertEquals(R.drawable.ic_checked_number, backgroundOf(popup.findViewById(R.id.numbersOption)));
        assertEquals(R.drawable.ic_unchecked_literals, backgroundOf(popup.findViewById(R.id.literalsOption)));
        assertEquals(R.drawable.ic_unchecked_shuffle, backgroundOf(popup.findViewById(R.id.shuffleOption)));
        assertEquals(R.drawable.ic_checked_reverse, backgroundOf(popup.findViewById(R.id.reverseOption)));
        assertEquals(R.drawable.ic_unchecked_target, backgroundOf(popup.findViewById(R.id.targetOption)));
        assertEquals(R.drawable.ic_checked_colors, backgroundOf(popup.findViewById(R.id.colorsOption)));
    }

    @Test
    public void gridSizeShowsOneCheckedAndSavesTheChoice() {
        GridSize popup = Robolectric.buildActivity(GridSize.class).setup().get();
        // Only the stored 4x4 size shows as checked.
        assertEquals(R.drawable.ic_checked4x4, backgroundOf(popup.findViewById(R.id.size4x4)));
        assertEquals(R.drawable.ic_unchecked2x2, backgroundOf(popup.findViewById(R.id.size2x2)));

        // Tapping 2x2 stores 2 and moves the checked icon from 4x4 to 2x2.
        popup.findViewById(R.id.size2x2).performClick();
        assertEquals(2, (int) SharedPref.getInteger(context, GRID_SIZE));
        assertEquals(R.drawable.ic_checked2x2, backgroundOf(popup.findViewById(R.id.size2x2)));
        assertEquals(R.drawable.ic_unchecked4x4, backgroundOf(popup.findViewById(R.id.size4x4)));
    }

    @Test
    public void bestTimeShowsEachSizeUnderCurrentOptions() {
        // 7 s is filed under 3x3 forward and 3 s under 5x5 reversed; reverse is then turned off
        // before the popup opens.
        SharedPref.putInteger(context, GRID_SIZE, 3);
        Utils.setBestScore(context, 7L);
        SharedPref.putBoolean(context, IS_REVERSE_CHECKED, true);
        SharedPref.putInteger(context, GRID_SIZE, 5);
        Utils.setBestScore(context, 3L);
        SharedPref.putBoolean(context, IS_REVERSE_CHECKED, false);

        BestTime popup = Robolectric.buildActivity(BestTime.class).setup().get();
        // Each row reads its own size under the options stored now, so only 3x3 shows 7s, and 5x5
        // stays N/A despite its reversed score and the stored 5x5 size.
        assertEquals("N/A", text(popup, R.id.size2x2));
        assertEquals("7s", text(popup, R.id.size3x3));
        assertEquals("N/A", text(popup, R.id.size4x4));
        assertEquals("N/A", text(popup, R.id.size5x5));
    }

    @Test
    public void resultShowsRoundTimeBesideBestTime() {
        SharedPref.putString(context, THEME, "DARK");
        Utils.setBestScore(context, 3L);
        // The round time comes from the currentScore extra and the best time from storage, each
        // shown as whole seconds followed by s.
        Intent intent = new Intent(context, Result.class).putExtra("currentScore", 5L);
        Result popup = Robolectric.buildActivity(Result.class, intent).setup().get();
        assertEquals("5s", text(popup, R.id.time_text));
        assertEquals("3s", text(popup, R.id.best_time_text));
        assertEquals(context.getColor(R.color.textColor_dark),
                ((TextView) popup.findViewById(R.id.time_caption_text)).getCurrentTextColor());
        // The dark theme also applies to the caption text and to the colour of the window's
        // GradientDrawable background.
        assertEquals(context.getColor(R.color.popup_background_dark),
                ((GradientDrawable) popup.getWindow().getDecorView().getBackground()).getColor().getDefaultColor());
    }
}
