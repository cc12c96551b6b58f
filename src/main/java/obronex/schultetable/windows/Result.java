/*
 * Bottom-anchored window that shows the finished game's time, passed in the launching intent under
 * CURRENT_SCORE, beside the stored best time, both formatted by Utils.timeFormat; a missing extra
 * shows as zero.
 */
package obronex.schultetable.windows;

import static obronex.schultetable.common.Keys.CURRENT_SCORE;

import android.view.Gravity;
import android.widget.TextView;

import obronex.schultetable.R;
import obronex.schultetable.common.FrameWindow;
import obronex.schultetable.common.Utils;

public class Result extends FrameWindow {

    public Result() {
        super(Gravity.BOTTOM, R.layout.activity_result);
    }

    @Override
    protected void initComponents() {
        Utils.setDefaultColor(this, R.id.time_caption_text);
        Utils.setDefaultColor(this, R.id.best_time_caption_text);
        ((TextView) findViewById(R.id.time_text)).setText(
                Utils.timeFormat(getIntent().getLongExtra(CURRENT_SCORE, 0))
        );
        ((TextView) findViewById(R.id.best_time_text)).setText(Utils.timeFormat(Utils.getBestScore(this)));
    }

}
