/*
 * Adapts an ActivityHost to the AdContainer interface. Closing and parent lookups go to the host.
 * The object remembers the last value given to onDataReady so that canHandle can match against it,
 * and it finds the Activity by walking the contexts of the host's parent view.
 */
package ad.view.nativead

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import app.session.container.AdContainer
import ads.core.loader.host.ActivityHost

class AdContainerWrapper(private val container: ActivityHost) : AdContainer {

    private var target: Any? = null

    override fun close() {
        return container.close()
    }

    /**
     * Compares with equals against the stored target. Before onDataReady is called the target is
     * null, so any input returns false.
     */
    override fun canHandle(input: Any): Boolean {
        return target == input
    }

    override fun getParent(): ViewGroup? {
        return container.parent
    }

    fun getContainer(): ActivityHost {
        return container
    }

    override fun getActivity(): Activity? {
        // Returns null when there is no parent view, or when the context chain reaches an
        // Application or Service first.
        return parent?.context?.findActivity()
    }

    override fun onDataReady(data: Any) {
        this.target = data
    }

    // Walks the ContextWrapper chain; an Application or Service context has no Activity.
    fun Context.findActivity(): Activity? {
        var current: Context? = this
        while (current != null) {
            if (current is Activity) {
                return current
            }

            if (current is Application || current is Service) {
                return null
            }

            // A context that is not a ContextWrapper has no base context, so the walk stops with
            // null.
            current = if (current is ContextWrapper) {
                current.baseContext
            } else {
                null
            }
        }
        return null
    }

}
