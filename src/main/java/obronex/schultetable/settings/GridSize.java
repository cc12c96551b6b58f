/*
 * Bottom-anchored window for choosing the grid size from 2 to 5. Each size button clears all four
 * highlights, highlights itself and saves its size under GRID_SIZE. On open, the saved size is
 * shown by simulating a click on its button.
 */
package obronex.schultetable.settings;

import static obronex.schultetable.common.Keys.GRID_SIZE;

import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import obronex.schultetable.R;
import obronex.schultetable.common.FrameWindow;
import obronex.schultetable.common.SharedPref;

public class GridSize extends FrameWindow {

    public GridSize() {
        super(Gravity.BOTTOM, R.layout.activity_grid_size);
    }

    @Override
    protected void initComponents() {
        setListener(findViewById(R.id.size2x2), R.drawable.ic_checked2x2, 2);
        setListener(findViewById(R.id.size3x3), R.drawable.ic_checked3x3, 3);
        setListener(findViewById(R.id.size4x4), R.drawable.ic_checked4x4, 4);
        setListener(findViewById(R.id.size5x5), R.drawable.ic_checked5x5, 5);
        markChecked();
    }

    private void markChecked() {
        // Clearing first means a saved size outside 2 to 5 leaves every button unchecked, since no
        // case matches.
        markAllUnchecked();
        int savedSize = SharedPref.getInteger(this, GRID_SIZE);
        switch (savedSize) {
            case 2:
                // The click also stores the same size again, so the setting does not change.
                findViewById(R.id.size2x2).callOnClick();
                break;
            case 3:
                findViewById(R.id.size3x3).callOnClick();
                break;
            case 4:
                findViewById(R.id.size4x4).callOnClick();
                break;
            case 5:
                findViewById(R.id.size5x5).callOnClick();
                break;
        }
    }

    private void setListener(ImageView button, int iconId, int gridSize) {
        button.setOnClickListener(v -> {
            // Clearing all four before setting one keeps exactly one size highlighted after any
            // tap.
            markAllUnchecked();
            button.setBackground(ContextCompat.getDrawable(this, iconId));
            SharedPref.putInteger(this, GRID_SIZE, gridSize);
        });
    }

    /**
     * Bound to the four size ids, so a new size button needs a line here as well as a setListener
     * call.
     */
    private void markAllUnchecked() {
        findViewById(R.id.size2x2).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_unchecked2x2));
        findViewById(R.id.size3x3).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_unchecked3x3));
        findViewById(R.id.size4x4).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_unchecked4x4));
        findViewById(R.id.size5x5).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_unchecked5x5));
    }

}
