/*
 * Implements TrackingListener. Data events go to the shared event sink, the client info reply is
 * built from SdkManager's config, and status reports are logged as warnings or errors according to
 * the state code.
 */
package app.analytics.impl

import app.databinding5.SdkManager
import app.databinding5.Resource.report.sink.SharedEventSink
import ads.core.common.PrefixedLogger
import app.logging.Logger2
import sdk.tracking.callback.TrackingListener
import app.net.model.ClientInfo2
import com.jra.crypto.NativeStringDecryptor

class EventLogger : TrackingListener {
    override fun onData(
        event: String,
        payload: Map<String, String>?
    ) {
        val mapper = SharedEventSink.instance
        // A null payload is passed on as an empty map, so the sink never receives null.
        mapper.logWithExtras(event, payload ?: emptyMap())
    }

    override fun getResult(): ClientInfo2 {

        val config = SdkManager.getInstance().config
        return ClientInfo2(
            deviceId = config.deviceId,
            osVersion = config.osVersion,
            appVersion = config.appVersion,
            channel = config.channel
        )
    }

    override fun onStatus(
        state: Int,
        tag: String,
        message: String
    ) {
        // Only state 0 logs as a warning; every other value, including negatives, logs as an error
        // under a different decrypted logger name.
        when (state) {
            0 -> {
                val logger = Logger2.loggerFor(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 3)
                )
                logger.warn(tag, message);
            }
            else -> {

                val logger = Logger2.loggerFor(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 101)
                )
                logger.error(tag, message);
            }
        }
    }
}
