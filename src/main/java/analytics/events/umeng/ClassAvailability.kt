package analytics.events.umeng

import app.codec.decode.decodeString

internal class ClassAvailability private constructor() {

    companion object {

        // Checked on every call; any failure while loading counts as unavailable.
        @JvmStatic
        fun isAvailable(): Boolean = runCatching {
            Class.forName(decodeString(byteArrayOf(), 236))
        }.isSuccess
    }
}
