/*
 * Host that places ads straight into a given ViewGroup. It holds no Activity, remembers the last
 * onResult target for isHandled, and its close does nothing.
 */
package app.ads.host

import android.app.Activity
import android.view.ViewGroup
import ads.core.loader.host.ActivityHost as Host
import app.codec.decode.decodeString

class ViewGroupHost constructor(private val group: ViewGroup) : Host {
    private var target: Any? = null

    override fun isHandled(target: Any): Boolean {
        return this.target == target
    }

    override fun getParent(): ViewGroup? {
        return group
    }

    override fun onResult(target: Any) {
        this.target = target
    }

    override fun close() {
    }

    override fun getActivity(): Activity? {
        // No Activity is held, so callers that need one get null.
        return null
    }


    companion object {
        @JvmField
        val KEY_NAME: String = decodeString(ByteArray(0), 222)
    }
}
