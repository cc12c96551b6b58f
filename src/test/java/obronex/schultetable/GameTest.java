/*
 * Drives whole rounds of TheGame under Robolectric, with settings written to SharedPref before
 * each activity is built so the game sees them at setup. Helpers read the target label and the
 * grid's cell texts, find a cell view by its text, and tap the target until the game starts
 * another activity, so a test can follow a round from its first tap to the Result screen. The
 * helpers idle the main looper before reading views so queued UI work has run first. Each built
 * game has a timer that must be cancelled: @After cancels the last one, and a test that builds two
 * cancels the first itself.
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import obronex.schultetable.common.SharedPref;
import obronex.schultetable.common.Utils;
import obronex.schultetable.gameComponents.RowItem;
import obronex.schultetable.windows.Result;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the most recently started game so stopTimer can cancel its timer.
     */
    private TheGame game;

    /**
     * A 2x2 numbers grid in the white theme with the target shown keeps rounds to four taps; tests
     * override single keys before calling start.
     */
    @Before
    public void defaults() {
        SharedPref.putString(context, GAME_TYPE, "numbers");
        SharedPref.putInteger(context, GRID_SIZE, 2);
        SharedPref.putString(context, THEME, "WHITE");
        SharedPref.putBoolean(context, IS_TARGET_CHECKED, true);
    }

    @After
    public void stopTimer() {
        if (game != null) {
            // Cancelling keeps the round's timer from running on past the test.
            game.timer.cancel();
        }
    }

    private void start() {
        // setup() runs create, start and resume, so the grid and timer exist once this returns.
        game = Robolectric.buildActivity(TheGame.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String target() {
        // Still readable while the label is hidden, which targetViewsHiddenWhenTargetIsOff relies
        // on when it calls win().
        return ((TextView) game.findViewById(R.id.currentIndex)).getText().toString();
    }

    private List<String> cells() {
        // Idles first so that a reorder or redraw queued by the last tap is applied before the
        // texts are read.
        idle();
        GridView grid = game.findViewById(R.id.squaresGridView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((RowItem) grid.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private RowItem cell(String text) {
        GridView grid = game.findViewById(R.id.squaresGridView);
        // Child order matches the list from cells(), so the index of a text is also the index of
        // its view.
        return (RowItem) grid.getChildAt(cells().indexOf(text));
    }

    /** Taps the target until the round is won and returns what the game opens then. */
    private Intent win() {
        // peek leaves the intent queued, so the loop stops at the first started activity and the
        // get below consumes it; each pass taps whatever the target currently is.
        while (shadowOf(game).peekNextStartedActivity() == null) {
            cell(target()).performClick();
        }
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void roundIsTimedAndWonByRightTapsInOrder() throws Exception {
        start();
        List<String> cells = cells();
        assertEquals(4, cells.size());
        assertTrue(cells.containsAll(Arrays.asList("1", "2", "3", "4")));
        assertEquals("1", target());

        // A real 400 ms sleep lets the wall-clock timer tick; the label must then read a positive
        // whole number of seconds, such as 1s.
        Thread.sleep(400);
        idle();
        assertTrue(((TextView) game.findViewById(R.id.timer)).getText().toString().matches("[1-9][0-9]*s"));

        RowItem one = cell("1");
        one.performClick();
        // A right tap leaves the cell on the correct drawable with white text, and the target
        // moves from 1 to 2.
        assertEquals(R.drawable.ic_squarebutton_correct, backgroundOf(one));
        assertEquals(Color.WHITE, one.getCurrentTextColor());
        assertEquals("2", target());

        Intent result = win();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        // -1 comes back only when the extra is missing, which the check below would catch.
        long time = result.getLongExtra("currentScore", -1);
        assertTrue(time >= 1);
        // The first win under these settings is saved as the best time.
        assertEquals(time, Utils.getBestScore(context));
        assertTrue(game.isFinishing());
    }

    @Test
    public void wrongTapFlashesAndKeepsTarget() {
        start();
        RowItem three = cell("3");
        three.performClick();
        assertEquals(R.drawable.ic_squarebutton_wrong, backgroundOf(three));
        assertEquals(Color.WHITE, three.getCurrentTextColor());
        assertEquals("1", target());
        // Advancing the looper 100 ms runs the delayed reset: the cell returns to its plain
        // drawable and theme text colour, and no activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.ic_squarebutton, backgroundOf(three));
        assertEquals(context.getColor(R.color.textColor), three.getCurrentTextColor());
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void leavingTheRoundBeforeTheWinStopsItsTimer() {
        ActivityController<TheGame> controller = Robolectric.buildActivity(TheGame.class).setup();
        game = controller.get();
        // A back press followed by pause, stop and destroy stands for leaving mid-round.
        game.onBackPressed();
        controller.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
        // timer, so this shows the game cancelled it.
        assertThrows(IllegalStateException.class, () -> game.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void reverseAsksFromTheLastItem() {
        SharedPref.putBoolean(context, IS_REVERSE_CHECKED, true);
        start();
        // With reverse on, a 2x2 grid asks for 4 first and then 3.
        assertEquals("4", target());
        cell("4").performClick();
        assertEquals("3", target());
    }

    @Test
    public void lettersRunFromA() {
        SharedPref.putString(context, GAME_TYPE, "literals");
        SharedPref.putInteger(context, GRID_SIZE, 3);
        start();
        assertTrue(cells().containsAll(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I")));
        assertEquals("A", target());
    }

    @Test
    public void unknownGameTypeIsPlayedAndStoredAsNumbers() {
        // An unknown type is played as numbers, and the stored value is rewritten to numbers.
        SharedPref.putString(context, GAME_TYPE, "emoji");
        start();
        assertTrue(cells().containsAll(Arrays.asList("1", "2", "3", "4")));
        assertEquals("numbers", SharedPref.getString(context, GAME_TYPE));
    }

    @Test
    public void targetViewsHiddenWhenTargetIsOff() {
        SharedPref.putBoolean(context, IS_TARGET_CHECKED, false);
        start();
        assertEquals(View.GONE, game.findViewById(R.id.targetImage).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.currentIndex).getVisibility());
        // A round can still be won while both target views are hidden.
        assertEquals(Result.class.getName(), win().getComponent().getClassName());
    }

    @Test
    public void shuffleReordersCellsAfterEachRightTapOnlyWhenOn() {
        SharedPref.putInteger(context, GRID_SIZE, 5);
        start();
        List<String> before = cells();
        cell("1").performClick();
        // Without shuffle, the order after a right tap is unchanged.
        assertEquals(before, cells());
        // Cancelled here because @After only cancels the last game started.
        game.timer.cancel();

        SharedPref.putBoolean(context, IS_SHUFFLE_CHECKED, true);
        start();
        before = cells();
        cell("1").performClick();
        // With 25 cells a shuffle that keeps the same order is very unlikely, so a changed list
        // shows that a reorder happened.
        assertNotEquals(before, cells());
    }

    @Test
    public void coloursPaintCellsFromThePalette() {
        SharedPref.putBoolean(context, IS_COLORS_CHECKED, true);
        SharedPref.putInteger(context, GRID_SIZE, 5);
        start();
        List<Integer> palette = new ArrayList<>();
        // Every cell's text colour must be one of these seven; a 5x5 grid gives 25 cells to check.
        for (String colour : new String[]{"#668DE5", "#ED6D79", "#FFDC89", "#90D4F7", "#898CFF", "#67EEBD", "#BB96FF"}) {
            palette.add(Color.parseColor(colour));
        }
        for (String text : cells()) {
            assertTrue(palette.contains(cell(text).getCurrentTextColor()));
        }
    }

    @Test
    public void bestTimeIsReplacedOnlyByStrictlyLowerTimeForTheseSettings() throws Exception {
        // A stored best of 0 is lower than any finished round, which takes at least 1 s, so the
        // win must not replace it.
        Utils.setBestScore(context, 0L);
        start();
        Thread.sleep(400);
        idle();
        assertTrue(win().getLongExtra("currentScore", -1) >= 1);
        assertEquals(0L, Utils.getBestScore(context));

        SharedPref.putBoolean(context, IS_REVERSE_CHECKED, true);
        // A best of 99 under reverse is beaten by a short round.
        Utils.setBestScore(context, 99L);
        start();
        win();
        assertTrue(Utils.getBestScore(context) < 99L);

        // Each combination of size, options and game type keeps its own.
        SharedPref.putBoolean(context, IS_REVERSE_CHECKED, false);
        // With reverse back off, the 0 stored earlier is read again; size 3 and the literals type
        // have no score yet.
        assertEquals(0L, Utils.getBestScore(context));
        assertEquals("N/A", Utils.getFormattedBestScoreForSize(context, 3));
        SharedPref.putString(context, GAME_TYPE, "literals");
        assertEquals("N/A", Utils.getFormattedBestScoreForSize(context, 2));
    }
}
