/*
 * Static helpers that read and write single values in the app's default SharedPreferences by
 * string key, with any Activity serving as the Context. Reads return false or 0 for absent keys.
 * Writes use apply, so a read right after a write sees the new value in memory while the disk
 * write finishes in the background.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class PrefsHelper extends AppCompatActivity {

    /**
     * Returns the primitive boxed as a Boolean; if the key holds another type, getBoolean throws
     * ClassCastException.
     */
    public static Boolean readBoolean(Activity activity, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getBoolean(key, false);
    }

    public static int readInt(Activity activity, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getInt(key, 0);
    }

    public static long readLong(Activity activity, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getLong(key, 0);
    }


    /**
     * Stores false instead of removing the key, so readBoolean cannot tell a cleared flag from one
     * never set.
     */
    public static void clearBoolean(Activity activity, String key) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, false).apply();
    }

    /**
     * Always stores true; clearBoolean is the only way to write false.
     */
    public static void setBoolean(Activity activity, String key) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, true).apply();
    }

    public static void saveInt(Activity activity, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(key, value).apply();
    }
    public static void saveLong(Activity activity, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(key, value).apply();
    }


}
