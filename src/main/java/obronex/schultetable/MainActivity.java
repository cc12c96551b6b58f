/*
 * Shows the start menu. It applies the theme's background and text colours and wires the icon
 * buttons to open settings pop-ups, switch the theme, or start TheGame. Pop-ups are started for a
 * result, so when one closes, onActivityResult runs updateIcons to reflect any changed setting. A
 * theme switch stores the new value and recreates the activity, which runs every theme colour
 * lookup again. Opening a pop-up or the game makes the window untouchable for one second first.
 */
package obronex.schultetable;

import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GAME_TYPE_LITERALS;
import static obronex.schultetable.common.Keys.GAME_TYPE_NUMBERS;
import static obronex.schultetable.common.Keys.THEME;
import static obronex.schultetable.common.Keys.THEME_DARK;
import static obronex.schultetable.common.Keys.THEME_WHITE;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import obronex.schultetable.common.FrameWindow;
import obronex.schultetable.common.SharedPref;
import obronex.schultetable.common.Utils;
import obronex.schultetable.settings.BestTime;
import obronex.schultetable.settings.ChooseGameMode;
import obronex.schultetable.settings.GridSize;

public class MainActivity extends AppCompatActivity {
    /**
     * The instance last set by onCreate. updateIcons reads views and preferences through this
     * field rather than through this.
     */
    private static MainActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Colour names go through Utils.getColorByTheme, which adds "_dark" in the dark theme.
        getWindow().getDecorView().getRootView().setBackgroundColor(Utils.getColorByTheme(this, "page_background"));

        ImageView gamesTypeButton = findViewById(R.id.gameType);
        ImageView gridSizeButton = findViewById(R.id.gridSize);
        ImageView bestTimeButton = findViewById(R.id.bestTime);
        ImageView themeButton = findViewById(R.id.theme);
        ImageView nextButton = findViewById(R.id.nextButton);

        Utils.setDefaultColor(this, R.id.textViewWelcomeTo);
        Utils.setDefaultColor(this, R.id.textViewSchulteTable);

        gamesTypeButton.setOnClickListener((View view) -> openPopup(ChooseGameMode.class));
        gridSizeButton.setOnClickListener((View view) -> openPopup(GridSize.class));
        bestTimeButton.setOnClickListener((View view) -> openPopup(BestTime.class));
        themeButton.setOnClickListener((View view) -> changeTheme());
        // Touches are blocked before the start, so a quick double tap cannot launch two games.
        nextButton.setOnClickListener((View view) -> {
            disableForOneSecond();
            startActivity(new Intent(getApplicationContext(), TheGame.class));
        });

        updateIcons();
    }

    /**
     * Any stored value other than WHITE, including "" when the key is missing, switches to WHITE.
     * recreate() is needed because colours are only read in onCreate.
     */
    private void changeTheme() {
        SharedPref.putString(this, THEME, SharedPref.getString(this, THEME).equals(THEME_WHITE) ? THEME_DARK : THEME_WHITE);
        recreate();
    }

    /**
     * Request code 1 is never checked; any return refreshes the icons.
     */
    private void openPopup(Class<? extends FrameWindow> dest) {
        disableForOneSecond();
        startActivityForResult(new Intent(getApplicationContext(), dest), 1);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs whatever the result code was, because the pop-up may already have saved a setting.
        updateIcons();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until the 1000 ms callback clears
     * it.
     */
    private void disableForOneSecond() {
        setEnableToAll(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> setEnableToAll(true), 1000);
    }

    private void setEnableToAll(boolean enabled) {
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Each switch covers only the two known values; for any other string the icon keeps its layout
     * background. The theme icon shows the theme a tap would switch to: WHITE shows ic_dark.
     */
    public void updateIcons() {

        ImageView gameButton = context.findViewById(R.id.gameType);
        switch (SharedPref.getString(context, GAME_TYPE)) {
            case GAME_TYPE_NUMBERS:
                gameButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_unchecked_numbers));
                break;
            case GAME_TYPE_LITERALS:
                gameButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_unchecked_literals));
                break;
        }

        ImageView themeButton = context.findViewById(R.id.theme);
        switch (SharedPref.getString(context, THEME)) {
            case THEME_WHITE:
                themeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_dark));
                break;
            case THEME_DARK:
                themeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_light));
                break;
        }
    }
}
