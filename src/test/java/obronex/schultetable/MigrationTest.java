/*
 * Checks what a launcher start does with preferences left by older installs. Keys from version 2.1
 * are moved to the current keys and deleted, and the running version name is stored. Each test
 * seeds raw keys, runs StartTest.startFromLauncher, then reads the results through SharedPref and
 * Utils.
 */
package obronex.schultetable;

import static obronex.schultetable.StartTest.startFromLauncher;
import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GRID_SIZE;
import static obronex.schultetable.common.Keys.VERSION_NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obronex.schultetable.common.SharedPref;
import obronex.schultetable.common.Utils;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startMovesV2_1ScoresAndGridSize() throws Exception {
        SharedPref.putString(context, GAME_TYPE, "numbers");
        // An old per-size score plus separate row and column counts; after the start, the score is
        // read back through the current lookup for size 3 under numbers with default options, and
        // size 4 has no score.
        SharedPref.putLong(context, "bestScore_3x3", 12L);
        SharedPref.putInteger(context, "rowsNumber", 5);
        SharedPref.putInteger(context, "colsNumber", 5);

        startFromLauncher();

        assertEquals(5, (int) SharedPref.getInteger(context, GRID_SIZE));
        assertEquals("12s", Utils.getFormattedBestScoreForSize(context, 3));
        assertEquals("N/A", Utils.getFormattedBestScoreForSize(context, 4));
        assertFalse(SharedPref.contains(context, "bestScore_3x3"));
        assertFalse(SharedPref.contains(context, "rowsNumber"));
        assertFalse(SharedPref.contains(context, "colsNumber"));
        assertEquals(BuildConfig.VERSION_NAME, SharedPref.getString(context, VERSION_NAME));
    }

    @Test
    public void cleanAndUpToDateInstallsStayAsTheyAre() throws Exception {
        // A first start on empty preferences stores no version name.
        startFromLauncher();
        assertFalse(SharedPref.contains(context, VERSION_NAME));

        // The second start of a clean install keeps its grid size and records the version.
        SharedPref.putInteger(context, GRID_SIZE, 3);
        startFromLauncher();
        assertEquals(3, (int) SharedPref.getInteger(context, GRID_SIZE));
        assertEquals(BuildConfig.VERSION_NAME, SharedPref.getString(context, VERSION_NAME));

        // Once up to date, 2.1 keys are no longer moved.
        SharedPref.putLong(context, "bestScore_2x2", 9L);
        SharedPref.putInteger(context, "rowsNumber", 5);
        // With the current version stored, the old keys stay put, and GRID_SIZE keeps 3 instead of
        // taking the 5 from rowsNumber.
        startFromLauncher();
        assertEquals(9L, (long) SharedPref.getLong(context, "bestScore_2x2"));
        assertEquals(3, (int) SharedPref.getInteger(context, GRID_SIZE));
    }
}
