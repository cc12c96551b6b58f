/*
 * Shows a splash layout, makes sure every game setting has a stored value, then opens MainActivity
 * after a short delay and finishes itself. Migration runs before any default is written, because
 * Migration treats a missing game type as a clean install. Only keys that are still absent get a
 * default, so the user's choices survive later starts.
 */
package obronex.schultetable;

import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GAME_TYPE_NUMBERS;
import static obronex.schultetable.common.Keys.GRID_SIZE;
import static obronex.schultetable.common.Keys.IS_COLORS_CHECKED;
import static obronex.schultetable.common.Keys.IS_REVERSE_CHECKED;
import static obronex.schultetable.common.Keys.IS_SHUFFLE_CHECKED;
import static obronex.schultetable.common.Keys.IS_TARGET_CHECKED;
import static obronex.schultetable.common.Keys.THEME;
import static obronex.schultetable.common.Keys.THEME_WHITE;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import obronex.schultetable.common.Migration;
import obronex.schultetable.common.SharedPref;

public class LoadAppScreen extends AppCompatActivity {
    /**
     * Splash delay in milliseconds, 800 ms.
     */
    private static final long TIME_OUT = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_saver);

        initDefaultSettings();

        Handler hn = new Handler(Looper.getMainLooper());
        // Posted on the main looper, so it runs on the UI thread. finish() removes the splash, so
        // Back from MainActivity does not come back to it.
        hn.postDelayed(() -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }, TIME_OUT);

    }

    private void initDefaultSettings() {
        // Must stay first: once GAME_TYPE is written below, a fresh install no longer counts as
        // clean to Migration.
        migrateOldSharedPref();

        if (!SharedPref.contains(this, GAME_TYPE)){
            SharedPref.putString(this, GAME_TYPE, GAME_TYPE_NUMBERS);
        }
        if (!SharedPref.contains(this, GRID_SIZE)){
            SharedPref.putInteger(this, GRID_SIZE, 4);
        }
        if (!SharedPref.contains(this, THEME)){
            SharedPref.putString(this, THEME, THEME_WHITE);
        }
        setDefaultBoolean(IS_SHUFFLE_CHECKED, false);
        setDefaultBoolean(IS_REVERSE_CHECKED, false);
        setDefaultBoolean(IS_TARGET_CHECKED, true);
        setDefaultBoolean(IS_COLORS_CHECKED, false);
    }

    private void migrateOldSharedPref() {
        new Migration(this).migrate();
    }

    /**
     * Writes the value only when the key is missing; a stored false is kept as it is.
     */
    private void setDefaultBoolean(String key, boolean value) {
        if (!SharedPref.contains(this, key)){
            SharedPref.putBoolean(this, key, value);
        }
    }
}
