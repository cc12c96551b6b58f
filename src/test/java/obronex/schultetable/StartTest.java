/*
 * Launches the app the way a user does and checks the preference defaults the launch writes.
 * startFromLauncher resolves the launcher activity from the package manager, builds it, lets its
 * splash delay pass on the main looper and returns the intent the splash started; MenuTest and
 * MigrationTest reuse it. The tests then read SharedPref to confirm the defaults written to an
 * empty store and that saved choices survive a start.
 */
package obronex.schultetable;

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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import obronex.schultetable.common.SharedPref;

/**
 * Starts the app as its users do: the launcher activity that the manifest names, then the menu it
 * opens after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity and returns the intent it opens once the splash is over. */
    static Intent startFromLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Asking the package manager for the launch intent follows the manifest instead of naming
        // the splash class here.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        // 800 ms of looper time runs the splash's delayed work, after which the splash must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(splash.isFinishing());
        // get removes the started intent from the queue as it returns it.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherWritesDefaultsAndOpensMenu() throws Exception {
        Intent next = startFromLauncher();

        // On an empty store the defaults are numbers, 4x4, the white theme and the target on, with
        // every other option off.
        assertEquals("numbers", SharedPref.getString(context, GAME_TYPE));
        assertEquals(4, (int) SharedPref.getInteger(context, GRID_SIZE));
        assertEquals("WHITE", SharedPref.getString(context, THEME));
        assertFalse(SharedPref.getBoolean(context, IS_SHUFFLE_CHECKED));
        assertFalse(SharedPref.getBoolean(context, IS_REVERSE_CHECKED));
        assertTrue(SharedPref.getBoolean(context, IS_TARGET_CHECKED));
        assertFalse(SharedPref.getBoolean(context, IS_COLORS_CHECKED));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The menu built from that intent shows its next button.
        assertTrue(menu.findViewById(R.id.nextButton).isShown());
    }

    @Test
    public void defaultsNeverOverwriteSavedChoice() throws Exception {
        // Only these five keys are seeded; each must come back unchanged, so the defaults fill in
        // missing keys only.
        SharedPref.putString(context, GAME_TYPE, "literals");
        SharedPref.putInteger(context, GRID_SIZE, 3);
        SharedPref.putString(context, THEME, "DARK");
        SharedPref.putBoolean(context, IS_SHUFFLE_CHECKED, true);
        SharedPref.putBoolean(context, IS_TARGET_CHECKED, false);

        startFromLauncher();

        assertEquals("literals", SharedPref.getString(context, GAME_TYPE));
        assertEquals(3, (int) SharedPref.getInteger(context, GRID_SIZE));
        assertEquals("DARK", SharedPref.getString(context, THEME));
        assertTrue(SharedPref.getBoolean(context, IS_SHUFFLE_CHECKED));
        assertFalse(SharedPref.getBoolean(context, IS_TARGET_CHECKED));
    }
}
