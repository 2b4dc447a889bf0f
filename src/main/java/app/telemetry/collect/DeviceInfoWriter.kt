/*
 * Builds device properties for a JsonObject payload by parsing a StaticProps record's stored
 * props, adding model, brand, device info, IP location, timezone and advertising identifiers, and
 * then copying the result into the payload. Because the properties go into the parsed object
 * first, a later addProperty with the same key replaces an earlier one.
 */
package app.telemetry.collect

import android.os.Build
import app.codec.decode.decodeString
import app.analytics.sink.AppManager
import app.db.events.JsonUtils
import app.db.events.store.StaticProps
import app.network.util2.SystemInfoHelper
import app.device.network.DeviceInfo
import com.google.gson.JsonObject
import com.jra.crypto.NativeStringDecryptor

class DeviceInfoWriter {

    fun writeDeviceInfo(info: StaticProps, payload: JsonObject) {
        val manager = AppManager
        val suffix = manager.appState.triple
        // The return value is discarded, and the call is made before any property is collected.
        manager.appState.requireContext()

        // Properties are collected first, then copied into the payload
        val collected = JsonUtils.parseObject(info.props)
        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 188), suffix.first)
        collected.addProperty(decodeString(byteArrayOf(), 107), Build.MODEL)
        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 86), Build.BRAND)
        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 232), DeviceInfo.getInfo())

        collected.addProperty(decodeString(byteArrayOf(), 248), info.ip)
        collected.addProperty(decodeString(byteArrayOf(), 94), info.ipCountry)
        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 248), info.ipRegion)
        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 188), info.ipCity)

        // Timezone
        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 106), SystemInfoHelper.getTimeZoneDisplayName())
        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 166), SystemInfoHelper.getTimeZoneOffsetHours())

        collected.addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 69), info.oaid)
        collected.addProperty(decodeString(byteArrayOf(), 47), info.gaid)

        // JsonObject.add replaces an existing member with the same key, so collected values
        // overwrite same-named entries already in the payload.
        for (key in collected.keySet()) {
            val value = collected.get(key)
            if (value != null) payload.add(key, value)
        }
    }
}
