/*
 * Bottom-anchored settings window for the game mode: numbers or literals as the item type, plus
 * four on/off options for shuffle, reverse, target and colors. Every tap writes the new value to
 * SharedPref at once and swaps the option's image, so there is no separate save step.
 * initComponents wires the listeners first and restores the saved state afterwards. That order
 * matters because restoring the game type works by simulating a click.
 */
package obronex.schultetable.settings;

import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GAME_TYPE_LITERALS;
import static obronex.schultetable.common.Keys.GAME_TYPE_NUMBERS;
import static obronex.schultetable.common.Keys.IS_COLORS_CHECKED;
import static obronex.schultetable.common.Keys.IS_REVERSE_CHECKED;
import static obronex.schultetable.common.Keys.IS_SHUFFLE_CHECKED;
import static obronex.schultetable.common.Keys.IS_TARGET_CHECKED;

import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import obronex.schultetable.R;
import obronex.schultetable.common.FrameWindow;
import obronex.schultetable.common.SharedPref;

public class ChooseGameMode extends FrameWindow {

    public ChooseGameMode() {
        super(Gravity.BOTTOM, R.layout.activity_choose_game_mode);
    }

    @Override
    protected void initComponents() {
        ImageView numbersOption = findViewById(R.id.numbersOption);
        ImageView literalsOption = findViewById(R.id.literalsOption);
        ImageView shuffleOption = findViewById(R.id.shuffleOption);
        ImageView reverseOption = findViewById(R.id.reverseOption);
        ImageView targetOption = findViewById(R.id.targetOption);
        ImageView colorsOption = findViewById(R.id.colorsOption);
        // Numbers and literals exclude each other: each listener sets both images and stores its
        // own type under GAME_TYPE.
        numbersOption.setOnClickListener(v -> {
            numbersOption.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_checked_number));
            literalsOption.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_unchecked_literals));
            SharedPref.putString(this, GAME_TYPE, GAME_TYPE_NUMBERS);
        });

        literalsOption.setOnClickListener(v -> {
            numbersOption.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_unchecked_numbers));
            literalsOption.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_checked_literals));
            SharedPref.putString(this, GAME_TYPE, GAME_TYPE_LITERALS);
        });

        // The four toggles share toggleBooleanProperty, which reads the stored flag first, so each
        // tap flips the saved value and shows the image for its new state.
        shuffleOption.setOnClickListener((v) ->
                toggleBooleanProperty(IS_SHUFFLE_CHECKED, shuffleOption,R.drawable.ic_checked_shuffle, R.drawable.ic_unchecked_shuffle)
        );
        reverseOption.setOnClickListener((v) ->
                toggleBooleanProperty(IS_REVERSE_CHECKED, reverseOption,R.drawable.ic_checked_reverse, R.drawable.ic_unchecked_reverse)
        );
        targetOption.setOnClickListener((v) ->
                toggleBooleanProperty(IS_TARGET_CHECKED, targetOption,R.drawable.ic_checked_target, R.drawable.ic_unchecked_target)
        );
        colorsOption.setOnClickListener((v) ->
                toggleBooleanProperty(IS_COLORS_CHECKED, colorsOption,R.drawable.ic_checked_colors, R.drawable.ic_unchecked_colors)
        );

        // Restoring through callOnClick reuses the listeners above and writes the same value back;
        // if the stored type matches neither constant, neither image is changed.
        switch (SharedPref.getString(this, GAME_TYPE)) {
            case GAME_TYPE_NUMBERS:
                numbersOption.callOnClick();
                break;
            case GAME_TYPE_LITERALS:
                literalsOption.callOnClick();
                break;
        }

        // These only paint the checked image; an unchecked flag leaves the current background as
        // it is.
        setBackgroundIf(IS_SHUFFLE_CHECKED, shuffleOption, R.drawable.ic_checked_shuffle);
        setBackgroundIf(IS_REVERSE_CHECKED, reverseOption, R.drawable.ic_checked_reverse);
        setBackgroundIf(IS_TARGET_CHECKED, targetOption, R.drawable.ic_checked_target);
        setBackgroundIf(IS_COLORS_CHECKED, colorsOption, R.drawable.ic_checked_colors);
    }

    private void toggleBooleanProperty(String propertyName, ImageView button, int imageChecked, int imageUnchecked) {
        // Example: a stored false shows the checked image and saves true; the next tap reads true,
        // shows the unchecked image and saves false.
        boolean isPropertyChecked = SharedPref.getBoolean(this, propertyName);
        if (isPropertyChecked) {
            button.setBackground(ContextCompat.getDrawable(this, imageUnchecked));
        } else {
            button.setBackground(ContextCompat.getDrawable(this, imageChecked));
        }
        SharedPref.putBoolean(this, propertyName, !isPropertyChecked);
    }

    private void setBackgroundIf(String propertyName, ImageView button, int imageChecked) {
        if(SharedPref.getBoolean(this, propertyName)) {
            button.setBackground(ContextCompat.getDrawable(this, imageChecked));
        }
    }

}
