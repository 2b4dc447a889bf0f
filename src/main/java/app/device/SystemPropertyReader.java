/*
 * Reads device system properties through a static, String-taking method on android.os.Build that
 * is found by reflection and cached. getSystemProperty calls resolveGetter before each use of the
 * cached Method and turns every failure or null result into an empty string. getDeviceSerial picks
 * a property key from the AppDebug environment checks and returns that property's value. It
 * returns an empty string when the value is empty or equals one rejected value.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import app.env.check.debug.AppDebug;
import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取系统相关属性
 */
public class SystemPropertyReader {

    /**
     * These four keys are decoded once at class initialisation; none of them is read inside this
     * class.
     */
    public static final String PROP_KEY_ONE = Base64DecodeKt.decodeString(new byte[]{}, 83);
    public static final String PROP_KEY_TWO = Base64DecodeKt.decodeString(new byte[]{}, 5);
    public static final String PROP_KEY_THREE = Base64DecodeKt.decodeString(new byte[]{}, 42);
    public static final String PROP_KEY_FOUR = NativeStringDecryptor.decryptToString(new byte[]{}, 10);

    /**
     * Stays null while the lookup fails, so each later call repeats the lookup.
     */
    private Method systemPropertyMethod;

    private void resolveGetter() {
        if (systemPropertyMethod == null) {
            synchronized (this) {
                // Re-checked under the lock so that two threads which both saw null do only one
                // lookup.
                if (systemPropertyMethod != null) {
                    return;
                }
                Method method = null;

                // 获取方法
                try {
                    method = Build.class.getDeclaredMethod(NativeStringDecryptor.decryptToString(new byte[]{}, 71), String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

                // 设置属性
                if (method != null) {
                    // setAccessible lets invoke succeed even when the looked-up method is not
                    // public.
                    method.setAccessible(true);
                    systemPropertyMethod = method;
                }
            }
        }
    }

    /**
     * 通过反射获取
     */
    public String getSystemProperty(String key) {
        resolveGetter();
        Method method = systemPropertyMethod;
        if (method != null) {
            String value = null;
            try {
                // The null receiver works because the method is static; the key is passed straight
                // through, including an empty one.
                value = (String) method.invoke(null, key);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // A null from the property call becomes "", as do the swallowed exceptions, so callers
            // never get null.
            return value == null ? "" : value;
        }
        return "";
    }

    /**
     * 根据运行环境选择要读取的属性
     */
    public String getDeviceSerial() {
        String checkKey;
        // The checks run in order and each match overwrites checkKey, so the last match wins. A
        // device that is both rooted and in debug mode uses the debug key, and an ABI match
        // overrides all three.
        if (AppDebug.isEmulator()) {
            checkKey = Base64DecodeKt.decodeString(new byte[]{}, 170);
        } else {
            checkKey = "";
        }
        if (AppDebug.isRooted()) {
            checkKey = Base64DecodeKt.decodeString(new byte[]{}, 232);
        }
        if (AppDebug.isDebugMode()) {
            checkKey = NativeStringDecryptor.decryptToString(new byte[]{}, 225);
        }
        // Compares the first entry of AppDebug.SUPPORTED_ABIS with the instance's cpuAbi; that
        // entry is the receiver, so a null cpuAbi gives false rather than an exception.
        if (AppDebug.SUPPORTED_ABIS[0].equals(AppDebug.getInstance().cpuAbi)) {
            checkKey = NativeStringDecryptor.decryptToString(new byte[]{}, 32);
        }
        String result = getSystemProperty(checkKey);
        // Empty results and one specific decoded value are both reported as "", so callers see a
        // single no-serial value.
        if (!TextUtils.isEmpty(result) && !Base64DecodeKt.decodeString(new byte[]{}, 105).equals(result)) {
            return result;
        }
        return "";
    }
}
