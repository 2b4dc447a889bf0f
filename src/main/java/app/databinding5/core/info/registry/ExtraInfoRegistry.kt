package app.databinding5.core.info.registry

import app.databinding5.Resource.ExtraInfoSource
import kotlin.jvm.JvmStatic

/**
 * The registered sources of report extras (SdkManager adds the session's at login); a source is kept once.
 */
class ExtraInfoRegistry private constructor() {
    private val sources = ArrayList<ExtraInfoSource>()

    @Synchronized
    fun register(source: ExtraInfoSource) {
        if (!sources.contains(source)) sources.add(source)
    }

    companion object {
        private val sharedInstance by lazy { ExtraInfoRegistry() }

        @JvmStatic
        fun getInstance(): ExtraInfoRegistry = sharedInstance
    }
}
