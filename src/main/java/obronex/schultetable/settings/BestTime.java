/*
 * Bottom-anchored window that lists the stored best time for each grid size from 2x2 to 5x5,
 * writing each formatted score as the text of that size's button.
 */
package obronex.schultetable.settings;

import android.view.Gravity;
import android.widget.Button;

import obronex.schultetable.R;
import obronex.schultetable.common.FrameWindow;
import obronex.schultetable.common.Utils;

public class BestTime extends FrameWindow {

    public BestTime() {
        super(Gravity.BOTTOM, R.layout.activity_best_time);
    }

    @Override
    protected void initComponents() {
        Button size2x2Button = findViewById(R.id.size2x2);
        Button size3x3Button = findViewById(R.id.size3x3);
        Button size4x4Button = findViewById(R.id.size4x4);
        Button size5x5Button = findViewById(R.id.size5x5);
        Utils.setDefaultColor(this, R.id.best_time_info);
        // The number passed here picks whose best score is shown, so each button must get its own
        // size.
        size2x2Button.setText(Utils.getFormattedBestScoreForSize(this, 2));
        size3x3Button.setText(Utils.getFormattedBestScoreForSize(this, 3));
        size4x4Button.setText(Utils.getFormattedBestScoreForSize(this, 4));
        size5x5Button.setText(Utils.getFormattedBestScoreForSize(this, 5));
    }
}
