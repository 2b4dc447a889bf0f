/*
 * Declares a typed key-value store with a get-with-default and a put for each value type, plus
 * remove, clear and child, which returns a nested store for a given name. Defaults supplies static
 * helpers that pick the fallback value from a bitmask before delegating to the store.
 */
package app.data.storage;

import android.os.Parcelable;

public interface PreferenceStore {

    public static final class Defaults {
        /**
         * If bit value 2 is set in the mask, the given default is replaced by 0. For example, mask
         * 2 with default 7 calls getInt(key, 0), while mask 0 calls getInt(key, 7). The last
         * parameter is ignored.
         */
        public static int getIntWithDefault(PreferenceStore preferenceStore, String str, int i, int i2, Object obj) {
            if ((i2 & 2) != 0) {
                i = 0;
            }
            return preferenceStore.getInt(str, i);
        }

        /**
         * With bit value 2 set, the fallback becomes the empty string.
         */
        public static String getStringWithDefault(PreferenceStore preferenceStore, String str, String str2, int i, Object obj) {
            if ((i & 2) != 0) {
                str2 = "";
            }
            return preferenceStore.getString(str, str2);
        }

        public static long getLongWithDefault(PreferenceStore preferenceStore, String str, long j, int i, Object obj) {
            if ((i & 2) != 0) {
                j = 0;
            }
            return preferenceStore.getLong(str, j);
        }
    }

    void clear();

    PreferenceStore child(String str);

    boolean getBoolean(String str, boolean z);

    /**
     * Takes no default argument, unlike the numeric and string getters, so the result on a missing
     * key depends on the implementation.
     */
    byte[] getBytes(String str);

    double getDouble(String str, double d);

    float getFloat(String str, float f);

    int getInt(String str, int i);

    long getLong(String str, long j);

    <T extends Parcelable> T getParcelable(String str, Class<T> cls);

    String getString(String str, String str2);

    void putBoolean(String str, boolean z);

    void putBytes(String str, byte[] bArr);

    void putDouble(String str, double d);

    void putFloat(String str, float f);

    void putInt(String str, int i);

    void putLong(String str, long j);

    void putParcelable(String str, Parcelable parcelable);

    void putString(String str, String str2);

    void remove(String str);
}
