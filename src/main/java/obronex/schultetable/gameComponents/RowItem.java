/*
 * A square game button that remembers the text color given through setMainTextColor, so a
 * temporary color set with plain setTextColor can later be undone by restoreTextColor.
 */
package obronex.schultetable.gameComponents;

import android.content.Context;
import android.util.AttributeSet;

import obronex.schultetable.common.SquareButton;

public class RowItem extends SquareButton {
    /**
     * Holds 0 until setMainTextColor is first called.
     */
    private int color;

    public RowItem(Context context) {
        super(context);
    }

    public RowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RowItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMainTextColor(int color) {
        this.color = color;
        super.setTextColor(color);
    }

    public void restoreTextColor() {
        super.setTextColor(color);
    }

}
