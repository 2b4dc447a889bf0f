/*
 * Hosts a child fragment that PreviewViewModel builds for the path a subclass names, with a
 * loading view shown while it waits. Each resume logs the path, shows the loading view and asks
 * the view model for the fragment. The callback then either places the fragment in the container
 * or hides the content and shows the response message. The view model is scoped to the activity,
 * so every preview fragment in that activity shares one instance.
 */
package app.ui.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.codec.decode.decodeString
import app.fragment.nav.AppLog
import app.fragment.nav.FragmentNavigator
import app.lifecycle.BaseBindingFragment
import app.network.response.Response2
import app.ui.binding.PreviewBinding
import com.jra.crypto.NativeStringDecryptor

abstract class PreviewBaseFragment : BaseBindingFragment<PreviewBinding>() {
    /**
     * Lazy so that requireActivity runs only on first use, after the fragment is attached; keyed
     * to the activity rather than this fragment.
     */
    private val viewModelLazy = lazy { ViewModelProvider(requireActivity()).get(
        PreviewViewModel::class.java) }

    abstract val sourcePath: String

    /**
     * Subclasses return true to make adView visible as soon as the binding is inflated; by default
     * it stays gone.
     */
    open fun showsLoadingOnCreate(): Boolean = false

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): PreviewBinding {
        val inflated = PreviewBinding.inflate(inflater, group, false)
        if (showsLoadingOnCreate()) {
            inflated.adView.visibility = View.VISIBLE
        } else {
            inflated.adView.visibility = View.GONE
        }
        return inflated
    }

    private val viewModel: PreviewViewModel
        get() = viewModelLazy.value

    /**
     * Loads on every resume, not only the first, so coming back to the page requests the child
     * fragment again.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        loadData()
    }

    private fun loadData() {
        AppLog.warn(decodeString(byteArrayOf(), 220), decodeString(byteArrayOf(), 112) + sourcePath)
        showLoading()
        val viewModel = viewModel
        val activity = requireActivity()
        viewModel.requestFragment(activity, sourcePath) {
            // the load outlives a page that has left meanwhile; the next resume loads again
            if (view != null) showResult(it)
        }
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Both branches hide the loading view; a response with no data counts as failure, and its
     * message, or an empty text if there is none, replaces the content.
     */
    private fun showResult(response: Response2<Fragment>) {
        val fragment = response.data
        if (fragment != null) {
            hideLoading()
            val container = binding.fragmentContainer.id
            // The child goes into childFragmentManager, so it lives and dies with this fragment.
            FragmentNavigator.showFragment(childFragmentManager, fragment, container)
        } else {
            hideLoading()
            val contentView = binding.contentView
            contentView.visibility = View.GONE
            val messageText = response.message ?: ""
            binding.messageView.text = messageText
        }
        return
    }

    companion object {
        @JvmField
        val TAG: String


init {
    // Runs once, when the companion object is first used, so TAG is fixed from then on.
    val decrypted = NativeStringDecryptor.decryptToString(byteArrayOf(), 242)
    TAG = decrypted
}

    }

}
