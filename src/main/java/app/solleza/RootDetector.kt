/*
 * Decides whether the device counts as rooted by combining channel-based exemption rules, a
 * channel check, a test-build flag, brand comparisons and the network state. isRooted is the only
 * public entry point. It runs its checks in a fixed order, and the first check that decides wins.
 * The object holds no mutable state: its lists, map and paths are built once from encoded strings
 * on first access. The other private helpers look at the installer name, channel tags and brand or
 * model substrings, separately from isRooted.
 */
package app.solleza

import android.content.Context
import android.os.Build
import app.binding.layout.SdkManager as ChannelInfo
import app.codec.decode.decodeString
import app.hash.ExemptionRules
import app.lifecycle.AppContextHolder
import app.logging.Logger2
import app.network.util.NetworkUtils
import app.reflect.DeviceInfo
import app.reflect.ReflectiveInvoker
import com.jra.crypto.NativeStringDecryptor
import java.util.Locale

object RootDetector {

    private val rootPackageNames = listOf<String>()

    /**
     * True when the installer lookup gives an empty string, which happens both for a non-String
     * result and for any exception during the reflective call.
     */
    private fun isInstallerMissing(context: Context): Boolean {
        return getInstallerPackageName(context).isEmpty()
    }

    private fun getInstallerPackageName(context: Context): String {
        var packageName = ""
        // The method name is decoded at call time and invoked reflectively on the PackageManager
        // with this app's package name. Only a String result is kept, so any other result leaves
        // the empty default.
        try {
            val pkgManager = ReflectiveInvoker
                .FieldReader
                .bind(context.packageManager)
                .invoke(decodeString(byteArrayOf(), 152), context.packageName)
                .result()
            if (pkgManager is String) {
                packageName = pkgManager
            }
        } catch (e: Exception) {
        }

        return packageName
    }

    private val trustedBuildTags = listOf<String>()
    private fun hasTestKeysTag(): Boolean {
        // Each tag is compared with the current channel. Because trustedBuildTags is empty as
        // declared, matchingTag is always null and the method returns true without checking the
        // installer name.
        val matchingTag = trustedBuildTags.firstOrNull { tag -> tag == ChannelInfo.getChannel() }
        if (matchingTag != null) {
            return DeviceInfo.getInstallerName() == NativeStringDecryptor.decryptToString(byteArrayOf(), 107)
        } else {
            return true
        }
    }

    private val brandModelHints = mapOf(
        decodeString(byteArrayOf(), 9) to NativeStringDecryptor.decryptToString(byteArrayOf(), 32),
        decodeString(byteArrayOf(), 150) to decodeString(byteArrayOf(), 201),
        NativeStringDecryptor.decryptToString(byteArrayOf(), 104) to decodeString(byteArrayOf(), 17),
        NativeStringDecryptor.decryptToString(byteArrayOf(), 59) to decodeString(byteArrayOf(), 213)
    )

    /**
     * Returns false when the channel matches any of five decoded values, compared
     * case-insensitively, and true for every other channel.
     */
    private fun isSystemPropUnsafe(): Boolean {
        val key = NativeStringDecryptor.decryptToString(byteArrayOf(), 124)
        val value = NativeStringDecryptor.decryptToString(byteArrayOf(), 26)
        Logger2.logVerboseLegacy(key, value + ChannelInfo.getChannel())
        if (ChannelInfo.getChannel().equals(NativeStringDecryptor.decryptToString(byteArrayOf(), 254), ignoreCase = true)) {
            return false
        }
        if (ChannelInfo.getChannel().equals(NativeStringDecryptor.decryptToString(byteArrayOf(), 235), ignoreCase = true)) {
            return false
        }
        if (ChannelInfo.getChannel().equals(decodeString(byteArrayOf(), 38), ignoreCase = true)) {
            return false
        }
        if (ChannelInfo.getChannel().equals(decodeString(byteArrayOf(), 94), ignoreCase = true)) {
            return false
        }
        return !ChannelInfo.getChannel()
            .equals(NativeStringDecryptor.decryptToString(byteArrayOf(), 198), ignoreCase = true)
    }

    /**
     * Brand keys and model values are searched independently, not as pairs, so a brand hit alone
     * or a model hit alone is enough. For example, a BRAND of "Acme" lowercases to "acme", which
     * matches a key "CM" because "acme" contains "cm".
     */
    private fun matchesKnownDeviceModel(): Boolean {
        val brandMatch: String? = brandModelHints.keys
            .firstOrNull {
                Build.BRAND.lowercase(Locale.ROOT).contains(it.lowercase(Locale.ROOT))
            }
        val brandMatches = brandMatch != null
        val modelMatch = brandModelHints.values
            .firstOrNull {
                Build.MODEL.lowercase(Locale.ROOT).contains(it.lowercase(Locale.ROOT))
            }

        val modelMatches = modelMatch != null

        return modelMatches || brandMatches
    }

    private val suBinaryPath = NativeStringDecryptor.decryptToString(
        byteArrayOf(), 204
    )

    private val rootAppPath = decodeString(
        byteArrayOf(), 4
    )

    private val secondaryMarker = NativeStringDecryptor.decryptToString(
        byteArrayOf(), 252
    )

    /**
     * A block verdict from ExemptionRules returns true first. For any channel outside the five
     * accepted by isSystemPropUnsafe, the method then returns false before the test-build, brand
     * or Wi-Fi checks run.
     */
    fun isRooted(): Boolean {
        if (ExemptionRules.shouldBlock(
                AppContextHolder.getApplication(),
                ChannelInfo.getChannel()
            )) {
            return true
        }
        if (isSystemPropUnsafe()) {
            return false
        }

        if (DeviceInfo.isTestBuild()) {
            return true
        }

        // The brand is lowercased with Locale.US and must equal one of two decoded names exactly,
        // unlike the substring matching in matchesKnownDeviceModel.
        return if (Build.BRAND.lowercase(Locale.US) == NativeStringDecryptor.decryptToString(byteArrayOf(), 210)
            || Build.BRAND.lowercase(Locale.US) == NativeStringDecryptor.decryptToString(byteArrayOf(), 147)
        ) {
            true
        } else {
            val context = AppContextHolder.getApplication()

            // An active Wi-Fi network also gives true; only without it does the method log and
            // return false.
            if (NetworkUtils.isWifiNetworkActive(context))
                return true

            Logger2.logVerboseLegacy(NativeStringDecryptor.decryptToString(byteArrayOf(), 25), decodeString(byteArrayOf(), 83))
            false
        }
    }
}
