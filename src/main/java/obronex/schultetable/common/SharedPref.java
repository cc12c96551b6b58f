/*
 * Thin static wrapper around one private SharedPreferences file, "APP_SHARED_PREF", for every
 * typed read, write, check and removal. Writes use apply(), so they land in memory at once and
 * reach disk in the background. Reads of a missing key return "", false, 0 or 0L, so callers use
 * contains when absence matters.
 */
package obronex.schultetable.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * The application context is used, so every caller reaches the same file whatever Context it
     * passes.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("APP_SHARED_PREF", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value){
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Never returns null for a missing key, so callers can switch on the result or call equals on
     * it.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static Boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putInteger(Context context, String key, Integer value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Unboxes into the int default; a missing key reads as 0.
     */
    public static Integer getInteger(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putLong(Context context, String key, Long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        return getPreferences(context).getLong(key, 0L);
    }

    /**
     * Returns Boolean; callers use it in conditions through auto-unboxing.
     */
    public static Boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
