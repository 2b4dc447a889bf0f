/*
 * Shows a splash ad in this fragment's container and reports how it ended as integer codes through
 * the presenter. When the activity is created, it logs an event, starts a five-second timer and
 * observes the shared ad request result. A result cancels the timer. Success passes the container
 * to the ad controller; failure emits -3 and removes the fragment. Later ad events emit -1, -2 or
 * -3, and the last two also remove the fragment. Callers receive the codes by subscribing to
 * observeContainer, which also places this fragment over the content view.
 */
package app.splash.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ads.core.loader.ControllerFacade
import app.ad.view.model.StatePayload
import ads.core.loader.RequestConfig
import app.network.response.Response2
import app.ads.splash.binding.EditFragment
import app.binding.layout.EventReporter
import app.codec.decode.decodeString
import app.logging.Logger2 as LogWriter
import app.ui.binding.dialog.IntFragmentResult
import app.lifecycle.BaseBindingFragment
import app.lib.common.base.ui.timer.FieldReader
import ui.viewutil.removeFromParent
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.core.Observable

class SplashFragment : BaseBindingFragment<EditFragment>() {

    /**
     * Kept so that a request result arriving first can cancel the timeout.
     */
    private var countdownTimer: FieldReader.Scheduler2? = null

    /**
     * Created lazily because it is bound to this fragment.
     */
    private val presenter: IntFragmentResult by lazy { IntFragmentResult(this) }

    /**
     * The returned Observable carries the codes emitted later, so subscribe before the ad
     * finishes.
     */
    fun observeContainer(fragmentManager: FragmentManager): Observable<Int> {
        return presenter.replaceFragment(
            fragmentManager,
            android.R.id.content,
            decodeString(byteArrayOf(), 178),
            this
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventReporter.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 100))
        // Stop waiting for the ad after 5 seconds
        countdownTimer = FieldReader(fragmentLifecycleScope).schedule(5000L) {
            onCountdownFinished()
        }
        // This observes the view lifecycle, so no results are delivered after onDestroyView.
        observeAdResult()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): EditFragment {
        return EditFragment.inflate(inflater, container, false)
    }

    private fun observeAdResult() {
        RequestConfig.getInstance()
            .resultLiveData
            .observe(viewLifecycleOwner) { this.handleAdStatus(it) }
    }

    private fun handleAdStatus(response: Response2<*>) {
        // Cancelling first stops the timeout from also emitting -3 and removing the fragment a
        // second time.
        countdownTimer?.cancel()
        if (response.isSuccess) {
            showSplashAd()
        } else {
            presenter.emit(-3)
            removeFragment()
        }
    }

    private fun showSplashAd() {
        ControllerFacade.getInstance().showInGroup(
            decodeString(byteArrayOf(), 144),
            binding.container,
            viewLifecycleOwner
        ) { handleAdEvent(it) }
    }

    private fun handleAdEvent(state: StatePayload<*>) {
        LogWriter.logTrace(decodeString(byteArrayOf(), 238) + state.type)
        // Ad event types are matched by their ordinal
        when (state.type.ordinal) {
            // The background turns white and the placeholder image is removed, but the fragment
            // stays.
            3 -> {
                binding.container.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                removeFromParent(binding.imageView)
            }

            4 -> {
                // Here only -1 is emitted, and the fragment is not removed.
                presenter.emit(-1)
            }

            7 -> {
                presenter.emit(-3)
                removeFragment()
            }

            // This case logs an error and reports -2, unlike the -3 used for the other failures.
            8 -> {
                LogWriter.logError(NativeStringDecryptor.decryptToString(byteArrayOf(), 49))
                presenter.emit(-2)
                removeFragment()
            }
        }
    }

    /**
     * This runs only if no request result arrived within 5000 ms.
     */
    private fun onCountdownFinished() {
        LogWriter.logTrace(decodeString(byteArrayOf(), 236))
        presenter.emit(-3)
        removeFragment()
    }

    /**
     * getParentFragmentManager throws when the fragment is not attached, so that case is caught
     * and skipped. commitAllowingStateLoss lets the removal happen even after state has been
     * saved.
     */
    private fun removeFragment() {
        var fragmentManager: FragmentManager? = null
        try {
            fragmentManager = getParentFragmentManager()
        } catch (e: Exception) {
        }
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SplashFragment {
            // The arguments bundle is empty, so the fragment reads no settings from it.
            val args = Bundle()
            val fragment = SplashFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
