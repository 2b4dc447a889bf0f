/*
 * Produces the child fragment for a preview page, either from a tab lookup or, for one special
 * path, from FontScaleController. requestFragment picks the route: the special path answers at
 * once on the calling thread, and any other path launches a coroutine that runs loadFragment and
 * passes its result to the callback. Apart from cancellation, failures never reach the caller as
 * exceptions; they become a Response2 that carries only a message.
 */
package app.ui.preview

import ads.core.fragment.FontScaleController
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.codec.decode.decodeString
import app.network.response.Response2
import app.network.response.ResultCallback
import app.tabs.fragments.TabFragmentHelper
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirstOrNull

class PreviewViewModel : ViewModel() {

    /**
     * A path with no matching tab returns a message response at once; otherwise it suspends on the
     * observable that TabFragmentHelper builds for that tab.
     */
    private suspend fun loadFragment(
        activity: FragmentActivity,
        sourcePath: String
    ): Response2<Fragment> {
        var fingerprint: Response2<Fragment>? = null
        val helper = TabFragmentHelper
        val modelConfig = helper.getTabByName(sourcePath)
            ?: return Response2.createWithDefaults(message = NativeStringDecryptor.decryptToString(byteArrayOf(), 36))
        val observable = helper.createFragmentObservable(activity, modelConfig)
        try {
            // Suspends until the first emission; if the observable completes without emitting, the
            // result is null and a message response is built instead.
            val jtem: Fragment? = observable.awaitFirstOrNull()
            if (jtem != null) {
                fingerprint = Response2.of(jtem)
            } else {
                fingerprint = Response2.createWithDefaults(message = NativeStringDecryptor.decryptToString(byteArrayOf(), 121))
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops when its scope ends, instead of
            // being reported as a load error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            fingerprint = Response2.createWithDefaults(message = decodeString(byteArrayOf(), 11))
        }
        return fingerprint ?: Response2.createWithDefaults(message = decodeString(byteArrayOf(), 170))
    }

    private fun loadFragmentWithCallback(
        activity: FragmentActivity,
        sourcePath: String,
        callback: ResultCallback<Response2<Fragment>>,
    ) {
        // Looks up a stored fragment by index 0 and a fixed name; if one is found, it goes to the
        // callback straight away.
        val cachedFragment = FontScaleController.getInstance().getFragmentById(0, decodeString(byteArrayOf(), 117))
        if (cachedFragment != null) {
            callback.accept(Response2.of(cachedFragment))
            return
        }
        callback.accept(
            Response2.createWithDefaults(
                message = decodeString(byteArrayOf(), 28)
            )
        )
        return
    }

    fun requestFragment(
        activity: FragmentActivity,
        sourcePath: String,
        callback: ResultCallback<Response2<Fragment>>,
    ) {
        // Only this one path takes the synchronous route; every other path goes through the
        // coroutine below.
        if (sourcePath == decodeString(byteArrayOf(), 48)) {
            loadFragmentWithCallback(activity, sourcePath, callback)
            return
        }
        // Launched in the activity's lifecycleScope, so destroying the activity cancels the load,
        // and the callback is then never called.
        activity.lifecycleScope.launch {
            val result = loadFragment(activity, sourcePath)
            callback.accept(result)
        }
        return
    }

    companion object {

        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 44)

    }

}
