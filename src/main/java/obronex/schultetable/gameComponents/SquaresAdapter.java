/*
 * Drives a Schulte-table grid. It shows a shuffled copy of the given items in a square grid sized
 * by the saved grid setting, and a tap counts only if it hits the items in list order, or from the
 * end when reverse mode is saved. The constructor copies the items, reads the shuffle and reverse
 * settings once and shows the first target. Each tap goes through onSquareClick, which compares
 * the tapped item with getCurrentItem, flashes the square and advances currentIndex, then either
 * runs onWin or shows the next target, reshuffling when shuffle mode is on.
 */
package obronex.schultetable.gameComponents;

import static obronex.schultetable.common.Keys.GRID_SIZE;
import static obronex.schultetable.common.Keys.IS_COLORS_CHECKED;
import static obronex.schultetable.common.Keys.IS_REVERSE_CHECKED;
import static obronex.schultetable.common.Keys.IS_SHUFFLE_CHECKED;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import obronex.schultetable.R;
import obronex.schultetable.common.SharedPref;
import obronex.schultetable.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SquaresAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Items in target order; getCurrentItem picks from it by currentIndex.
     */
    private ArrayList<Object> list;
    /**
     * Display order of the cells; getView indexes it by position, so reshuffling it in place and
     * calling notifyDataSetChanged moves every item.
     */
    private ArrayList<Object> shuffledList;
    private final Runnable onWin;
    private final TextView currentIndexTextView;
    /**
     * Count of correct taps so far; nothing decreases it.
     */
    private int currentIndex = 0;
    private final Boolean isShuffleChecked;
    private final Boolean isReverseChecked;

    private static final String[] colors = {
            "#668DE5",
            "#ED6D79",
            "#FFDC89",
            "#90D4F7",
            "#898CFF",
            "#67EEBD",
            "#BB96FF"
    };

    public SquaresAdapter(Activity activity, ArrayList<Object> list, Runnable onWin) {
        super();
        this.activity = activity;
        this.onWin = onWin;
        setData(list);
        currentIndexTextView = activity.findViewById(R.id.currentIndex);
        isShuffleChecked = SharedPref.getBoolean(activity, IS_SHUFFLE_CHECKED);
        isReverseChecked = SharedPref.getBoolean(activity, IS_REVERSE_CHECKED);
        // Must run after currentIndexTextView and isReverseChecked are set, since getCurrentItem
        // reads the reverse flag and the label is written here.
        setCurrentTarget();
    }

    private void setData(ArrayList<Object> list) {
        // Each field gets its own copy, so shuffling shuffledList leaves list, and the caller's
        // list, in target order.
        this.list = new ArrayList<>(list);
        shuffledList = new ArrayList<>(list);
        Collections.shuffle(shuffledList);
    }

    @Override
    public int getCount() {
        // The cell count comes from the saved size, not from list.size(). A size of 4 gives 16
        // cells, so shuffledList needs at least 16 items for getView to index it.
        int gridSize = SharedPref.getInteger(this.activity, GRID_SIZE);
        return gridSize * gridSize;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused views keep their background; only freshly inflated ones get the themed square
            // drawable here.
            convertView = LayoutInflater.from(activity).inflate(R.layout.game_button, null);
            convertView.findViewById(R.id.button).setBackgroundResource(
                    Utils.getDrawableResourceByTheme(this.activity, "ic_squarebutton"));
        }
        RowItem row = convertView.findViewById(R.id.button);
        row.setText(String.valueOf(shuffledList.get(position)));
        // The color is picked again on every getView call, so with colors on, each redraw (for
        // example after a reshuffle) gives the squares new random colors.
        row.setMainTextColor(getSquareColor());
        row.setOnClickListener(v -> onSquareClick(v, position));
        return row;
    }

    private int getSquareColor() {
        if(SharedPref.getBoolean(this.activity, IS_COLORS_CHECKED)) {
            return Color.parseColor(colors[new Random().nextInt(colors.length)]);
        }
        return Utils.getColorByTheme(activity, "textColor");
    }

    private void onSquareClick(View view, int position) {
        if (isCorrectClick(position)) {
            onCorrectButtonClick((RowItem) view);
        } else {
            // Wrong taps change no game state; they only flash the square.
            onWrongButtonClick((RowItem) view);
        }
    }

    private boolean isCorrectClick(int position) {
        return shuffledList.get(position).equals(getCurrentItem());
    }

    private void onWrongButtonClick(RowItem button) {
        button.setBackgroundResource(R.drawable.ic_squarebutton_wrong);
        button.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        // After 100 ms the themed background and the row's own text color come back. Posting to
        // the main looper keeps the restore on the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> {
            button.setBackgroundResource(Utils.getDrawableResourceByTheme(this.activity, "ic_squarebutton"));
            button.restoreTextColor();
        }, 100);
    }

    private void onCorrectButtonClick(RowItem button) {
        button.setBackgroundResource(R.drawable.ic_squarebutton_correct);
        button.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> {
            button.setBackgroundResource(Utils.getDrawableResourceByTheme(this.activity, "ic_squarebutton"));
            button.restoreTextColor();
        }, 100);
        // Example: with size 3 the ninth correct tap makes currentIndex 9, equal to getCount, so
        // onWin runs instead of setting a tenth target.
        currentIndex++;
        if (currentIndex >= getCount()) {
            onWin.run();
        } else {
            setCurrentTarget();
            // The reshuffle comes after the hit is checked, so each new target appears at a new
            // random position.
            if (isShuffleChecked) {
                Collections.shuffle(shuffledList);
                notifyDataSetChanged();
            }
        }
    }

    private void setCurrentTarget() {
        currentIndexTextView.setText(String.valueOf(getCurrentItem()));
    }

    private Object getCurrentItem() {
        int count = getCount();
        int index = currentIndex;
        // In reverse mode the targets are taken from the end of the list
        if (isReverseChecked) {
            // Example: size 3 gives count 9, so the first target is list index 8, and the last, at
            // currentIndex 8, is index 0.
            index = count - currentIndex - 1;
        }
        // An index outside the list, as when the list is shorter than count in reverse mode, gives
        // an empty string for the target label.
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        }
        return "";
    }
}
