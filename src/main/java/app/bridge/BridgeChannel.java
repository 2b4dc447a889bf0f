/*
 * Declares a string getter with a default value, and a string setter.
 */
package app.bridge;

public interface BridgeChannel {
    String getString(String key, String defValue);

    void putString(String s, String s1);
}
