package app.databinding5.Resource

import app.databinding5.Resource.report.sink.ReportConfig
import kotlin.jvm.JvmStatic

/**
 * A source of extra key/values that go with the analytics reports; SdkManager registers one in
 * app.databinding5.core.info.registry.ExtraInfoRegistry when its session starts.
 */
fun interface ExtraInfoSource {
    fun getExtraInfo(): Map<String, String>

    companion object {
        /** The session's source: the report extras put in ReportConfig at start, read when asked. */
        @JvmStatic
        fun injectSession(): ExtraInfoSource = ExtraInfoSource { HashMap(ReportConfig.instance.extras) }
    }
}
