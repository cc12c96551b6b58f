/*
 * Upgrades stored preferences from older app versions to the current layout. Nothing is done when
 * GAME_TYPE is absent; otherwise the stored version, or "2.1" when none is stored, picks a switch
 * case. Cases fall through, so "2.1" first moves its keys and then records the current version,
 * while the 2.1.1 to 2.1.3 cases only record it. Any other stored version leaves storage
 * untouched.
 */
package obronex.schultetable.common;

import static obronex.schultetable.common.Keys.GAME_TYPE;
import static obronex.schultetable.common.Keys.GAME_TYPE_NUMBERS;
import static obronex.schultetable.common.Keys.GRID_SIZE;
import static obronex.schultetable.common.Keys.VERSION_NAME;

import android.content.Context;

import obronex.schultetable.BuildConfig;

import java.util.Locale;

public class Migration {

    private final Context context;

    public Migration(Context context) {
        this.context = context;
    }

    public void migrate() {
        if (isCleanInstall()) {
            return;
        }

        String versionName = SharedPref.contains(context, VERSION_NAME) ? SharedPref.getString(context, VERSION_NAME) : "2.1";
        switch (versionName) {
            case "2.1":
                migrateV2_1ToV2_1_1();
            case "2.1.1":
            case "2.1.2":
            case "2.1.3":
                upToDate();
            default:
        }
    }

    private boolean isCleanInstall() {
        return !SharedPref.contains(context, GAME_TYPE);
    }

    private void upToDate() {
        SharedPref.putString(context, VERSION_NAME, BuildConfig.VERSION_NAME);
        System.out.println("Version: " + BuildConfig.VERSION_NAME + ". Migration completed");
    }

    private void migrateV2_1ToV2_1_1() {
        System.out.println("Migrating configuration from 2.1 to 2.1.1");

        // Covers the grid sizes 2x2 through 5x5; sizes with no stored score are skipped.
        for (int i = 2; i <= 5; i++) {
            String oldKey = getBestScoreKeyV2_1(i);
            String newKey = getBestScoreKeyV2_1_1(i);
            if (SharedPref.contains(context, oldKey)) {
                System.out.printf("Migrating key %s to %s with value %d.%n", oldKey, newKey, SharedPref.getLong(context, oldKey));
                // The value is copied before the old key is removed, so a score is never lost
                // between the two steps.
                SharedPref.putLong(context, newKey, SharedPref.getLong(context, oldKey));
                SharedPref.remove(context, oldKey);
            }
        }

        String rowsNumberKey = "rowsNumber";

        // A clean install reaches here on its second start (it has no VERSION_NAME yet): without
        // rowsNumber the grid size it already has stays.
        if (SharedPref.contains(context, rowsNumberKey)) {
            int val = SharedPref.getInteger(context, rowsNumberKey);
            System.out.printf("Migrating key %s to %s with value %d.%n", rowsNumberKey, GRID_SIZE, val);
            SharedPref.putInteger(context, GRID_SIZE, val);
            SharedPref.remove(context, rowsNumberKey);
        }
        // Removed whether or not it exists, since the grid size now comes from a single key.
        SharedPref.remove(context, "colsNumber");

    }

    public String getBestScoreKeyV2_1(int size) {
        // Locale.ENGLISH keeps the digits ASCII on every device, so size 4 always gives
        // "bestScore_4x4".
        return String.format(Locale.ENGLISH, "bestScore_%dx%d", size, size);
    }

    public String getBestScoreKeyV2_1_1(int size) {
        return String.format(Locale.ENGLISH, "bestScore_%dx%d_%b_%b_%b_%b_%s", size, size, false, false, true, false, GAME_TYPE_NUMBERS);
    }
}
