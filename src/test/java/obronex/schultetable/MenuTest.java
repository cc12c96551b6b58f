/*
 * Checks the menu built from the intent that the launcher's splash starts, so launch-time defaults
 * are already stored. Static helpers read the drawable resource a view's background was made from
 * and a window's plain background colour; GameTest and PopupsTest reuse backgroundOf. One test
 * follows each menu button to its popup or to the game and checks that the menu rereads settings
 * when a result arrives. The other test switches the theme and checks both the menu and a game
 * started from it.
 */
package obronex.schultetable;

import static obronex.schultetable.StartTest.startFromLauncher;
import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.THEME;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import obronex.schultetable.common.SharedPref;
import obronex.schultetable.settings.BestTime;
import obronex.schultetable.settings.ChooseGameMode;
import obronex.schultetable.settings.GridSize;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static int backgroundOf(View view) {
        // Robolectric's drawable shadow records the resource id a drawable was inflated from,
        // which lets icons be compared by resource rather than by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int pageColor(Activity activity) {
        // The cast fails if the decor view's background is not a ColorDrawable.
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    private ActivityController<MainActivity> openMenu() throws Exception {
        // Going through the launcher runs the splash and its defaults first, so the menu reads
        // stored settings.
        return Robolectric.buildActivity(MainActivity.class, startFromLauncher()).setup();
    }

    @Test
    public void buttonsOpenTheirScreensAndIconsAreReadOnReturn() throws Exception {
        MainActivity menu = openMenu().get();
        ShadowActivity shadow = shadowOf(menu);
        assertEquals(context.getColor(R.color.page_background), pageColor(menu));
        assertEquals(context.getColor(R.color.textColor), ((TextView) menu.findViewById(R.id.textViewSchulteTable)).getCurrentTextColor());
        assertEquals(R.drawable.ic_unchecked_numbers, backgroundOf(menu.findViewById(R.id.gameType)));
        // The theme button shows ic_dark while the white theme is active.
        assertEquals(R.drawable.ic_dark, backgroundOf(menu.findViewById(R.id.theme)));

        int[] buttons = {R.id.gameType, R.id.gridSize, R.id.bestTime};
        Class<?>[] popups = {ChooseGameMode.class, GridSize.class, BestTime.class};
        // Each popup button is started for a result with the slide_in_up animation; the two arrays
        // pair up by index.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult popup = shadow.getNextStartedActivityForResult();
            assertEquals(popups[i].getName(), popup.intent.getComponent().getClassName());
            assertEquals(R.anim.slide_in_up, shadow.getPendingTransitionEnterAnimationResourceId());
        }
        menu.findViewById(R.id.nextButton).performClick();
        // The next button uses a plain start, which is read from the ordinary started-activity
        // queue.
        assertEquals(TheGame.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        SharedPref.putString(context, GAME_TYPE, "literals");
        // Even a cancelled result makes the menu reread the stored game type, so its icon switches
        // to literals.
        shadow.receiveResult(new Intent(context, ChooseGameMode.class), Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.ic_unchecked_literals, backgroundOf(menu.findViewById(R.id.gameType)));
    }

    @Test
    public void themeButtonSwitchesEveryThemedColourAndDrawable() throws Exception {
        ActivityController<MainActivity> controller = openMenu();
        controller.get().findViewById(R.id.theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity menu = controller.get();
        assertEquals("DARK", SharedPref.getString(context, THEME));
        assertEquals(context.getColor(R.color.page_background_dark), pageColor(menu));
        assertEquals(context.getColor(R.color.textColor_dark), ((TextView) menu.findViewById(R.id.textViewWelcomeTo)).getCurrentTextColor());
        assertEquals(R.drawable.ic_light, backgroundOf(menu.findViewById(R.id.theme)));

        menu.findViewById(R.id.nextButton).performClick();
        // A game built from the menu's intent has its timer stopped at once, and the looper is
        // then idled so its grid is drawn; the dark theme gives dark squares and dark text.
        TheGame game = Robolectric.buildActivity(TheGame.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        game.timer.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_squarebutton_dark, backgroundOf(((GridView) game.findViewById(R.id.squaresGridView)).getChildAt(0)));
        assertEquals(context.getColor(R.color.textColor_dark), ((TextView) game.findViewById(R.id.timer)).getCurrentTextColor());

        // A second tap switches back to WHITE and restores the ic_dark icon.
        menu.findViewById(R.id.theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WHITE", SharedPref.getString(context, THEME));
        assertEquals(R.drawable.ic_dark, backgroundOf(controller.get().findViewById(R.id.theme)));
    }
}
