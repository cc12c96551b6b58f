/*
 * Runs one timed round of the Schulte table: it builds the cell values from the stored grid size
 * and game type, hands them to a SquaresAdapter in a GridView, and starts a repeating timer. The
 * timer's background task posts each tick to the UI thread, which updates timeElapsed and the
 * clock text. When the adapter calls back onWin, the timer stops, the best score is updated if
 * needed, and the Result screen opens with the elapsed seconds.
 */
package obronex.schultetable;

import static obronex.schultetable.common.Keys.CURRENT_SCORE;
import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GAME_TYPE_LITERALS;
import static obronex.schultetable.common.Keys.GAME_TYPE_NUMBERS;
import static obronex.schultetable.common.Keys.GRID_SIZE;
import static obronex.schultetable.common.Keys.IS_TARGET_CHECKED;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import obronex.schultetable.common.SharedPref;
import obronex.schultetable.common.Utils;
import obronex.schultetable.gameComponents.SquaresAdapter;
import obronex.schultetable.windows.Result;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TheGame extends AppCompatActivity {

    /**
     * Whole seconds since the round began; written only on the UI thread by the timer task and
     * read by onWin.
     */
    private long timeElapsed = 0;
    /**
     * Cancelled both in onWin and in onDestroy, so no tick runs once the round is over or the
     * screen is gone.
     */
    Timer timer = new Timer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Object> squareList = new ArrayList<>();

        int gridSize = SharedPref.getInteger(this, GRID_SIZE);
        String gameType = SharedPref.getString(this, GAME_TYPE);

        // gridSize 4 gives 16 cells: 1..16, or 'A'..'P'.
        for (int i = 0; i < gridSize*gridSize ; i++) {
            switch (gameType) {
                case GAME_TYPE_NUMBERS:
                    squareList.add(i+1);
                    break;
                case GAME_TYPE_LITERALS:
                    // 'A' + i is an int, and %c prints it as a character: i = 0 gives "A", i = 2
                    // gives "C".
                    squareList.add(String.format("%c", 'A' + i));
                    break;
                // An unrecognised stored game type is reset to numbers and the grid is filled with
                // numbers.
                default:
                    SharedPref.putString(this, GAME_TYPE, GAME_TYPE_NUMBERS);
                    squareList.add(i+1);
            }
        }

        setContentView(R.layout.activity_game_table);

        // With the target option off, both the target image and the current-index text are hidden.
        if (!SharedPref.getBoolean(this, IS_TARGET_CHECKED)){
            findViewById(R.id.targetImage).setVisibility(View.GONE);
            findViewById(R.id.currentIndex).setVisibility(View.GONE);
        }

        getWindow().getDecorView().getRootView().setBackgroundColor(Utils.getColorByTheme(this, "page_background"));
        ((TextView)findViewById(R.id.timer)).setTextColor(Utils.getColorByTheme(this, "textColor"));
        ((TextView)findViewById(R.id.currentIndex)).setTextColor(Utils.getColorByTheme(this, "textColor"));

        GridView gv = findViewById(R.id.squaresGridView);
        gv.setAdapter(new SquaresAdapter(this, squareList, this::onWin));

        // The column count equals the grid size, so the cells form a square.
        gv.setNumColumns(SharedPref.getInteger(this, GRID_SIZE));

        startTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer task so it no longer posts updates to a destroyed activity.
        timer.cancel();
    }

    private void onWin() {
        timer.cancel();
        timer.purge();

        Intent intent = new Intent(getApplicationContext(), Result.class);
        intent.putExtra(CURRENT_SCORE, timeElapsed);

        // A lower time is better, so the stored best is only replaced by a smaller value or when
        // none exists yet.
        if (Utils.isBestScoreSet(this)){
            if (Utils.getBestScore(this) > timeElapsed) {
                Utils.setBestScore(this, timeElapsed);
            }
        } else {
            Utils.setBestScore(this, timeElapsed);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        // Finishing removes the game from the back stack, so going back from Result does not
        // return to a finished round.
        finish();
    }

    private void startTimer() {
        TextView timerView = findViewById(R.id.timer);
        // Moving the start back one second makes the clock begin at 1: at the first tick, 300 ms
        // later, (1300)/1000 = 1.
        final long start = System.currentTimeMillis()-1000;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final long now = System.currentTimeMillis();
                runOnUiThread(() -> {
                    timeElapsed = (now - start)/1000;
                    timerView.setText(Utils.timeFormat(timeElapsed));
                });
            }
        }, 300, 250);

    }
}
