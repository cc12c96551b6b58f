/*
 * Base for pop-up activities. It sets the given layout, sizes the window to full width and wrapped
 * height, pins it with the given gravity, and tints a rounded background with the theme's popup
 * colour. Subclasses pass the gravity and layout through the constructor and set up their views in
 * initComponents.
 */
package obronex.schultetable.common;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import obronex.schultetable.R;

public abstract class FrameWindow extends AppCompatActivity {

    private final int gravity;
    private final int layout;

    public FrameWindow(int gravity, int layout) {
        this.gravity = gravity;
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(layout);

        // setLayout has to come before the attributes are read, so the gravity change below keeps
        // the new width and height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity;
        getWindow().setAttributes(lp);

        // Called after setContentView, so subclasses can find their views here.
        initComponents();

        // The cast needs this drawable resource to load as a GradientDrawable.
        getWindow().getDecorView().setBackgroundResource(R.drawable.small_bottom_pop_up_background);
        ((GradientDrawable) getWindow().getDecorView().getBackground())
                .setColor(Utils.getColorByTheme(this, "popup_background"));

    }

    abstract protected void initComponents();
}
