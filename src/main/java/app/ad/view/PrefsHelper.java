/*
 * Reads and writes boolean and int values in one private SharedPreferences file named by
 * prefsName. Each call fetches the preferences object afresh. Reads return the supplied default
 * when the key is absent, and writes use commit, so each put blocks until the value is stored.
 */
package app.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.jra.crypto.NativeStringDecryptor;

public class PrefsHelper {

    private static String prefsName = NativeStringDecryptor.decryptToString(new byte[]{}, 205);

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit writes synchronously, and its success result is ignored here. The lint
        // suppression covers choosing commit over apply.
        prefs.edit().putBoolean(key, value).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }
}
