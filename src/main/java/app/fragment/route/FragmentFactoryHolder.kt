package app.fragment.route

import androidx.fragment.app.Fragment
import app.ad.config.AdConfig

/**
 * Where the content SDK's fragment factory is registered for [FragmentLoader]; with none registered the loader's
 * pages fail.
 */
object FragmentFactoryHolder {
    @JvmStatic
    var factory: Factory? = null

    /** Makes the content page of [kind] (0 for a hosting Activity, 1 for a tab) for the request. */
    fun interface Factory {
        fun apply(kind: Int, params: FragmentParams): Fragment?
    }

    class FragmentParams(val request: AdConfig, val cache: Boolean, val preload: Boolean) {
        var retained: Boolean = false
    }
}
