/*
 * Adds network type, device id, token and app version entries to a caller-supplied payload map,
 * reading from AppManager's shared app state and SystemInfoHelper; every key is decoded at runtime
 * rather than written as a literal.
 */
package app.telemetry.collect

import android.content.Context
import app.codec.decode.decodeString
import app.analytics.sink.AppManager
import app.db.events.PrefsStore
import app.network.util2.NetworkMonitor
import app.network.util2.SystemInfoHelper
import com.jra.crypto.NativeStringDecryptor

class DeviceIdentifierCollector {

    fun addDeviceIdentifiers(context: Context, payload: MutableMap<String, Any>) {
        val manager = AppManager
        val suffix = manager.appState.triple

        // Network type
        payload[decodeString(byteArrayOf(), 36)] =
            NetworkMonitor.getNetworkTypeName(manager.appState.context)

        payload[decodeString(byteArrayOf(), 149)] =
            manager.appState.eventRecord.deviceId

        payload[decodeString(byteArrayOf(), 36)] =
            manager.appState.eventRecord.token

        // App version
        val versionInfo = SystemInfoHelper.getAppVersionInfo(context)
        val packageSuffix = suffix.third
        // A null or empty third element of the triple, such as "", selects versionInfo.second; any
        // other value is written under a different key.
        if (packageSuffix == null || packageSuffix.isEmpty()) {
            payload[decodeString(byteArrayOf(), 85)] = versionInfo.second
        } else {
            payload[decodeString(byteArrayOf(), 65)] = suffix.third
        }
        // This entry is written in both branches and uses the first element of the version info.
        payload[NativeStringDecryptor.decryptToString(byteArrayOf(), 136)] = versionInfo.first
    }
}
