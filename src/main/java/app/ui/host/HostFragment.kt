/*
 * Hosts one child fragment chosen from a login session result and shows an empty view when there
 * is none. newInstance stores a source index and display name in the arguments, and readArguments
 * reads them back under the same keys. observeState passes each FontScaleSettings result to
 * render, which swaps the tracked child through FragmentUtils. onDestroyView removes that child
 * again. The view model is scoped to the activity, so other fragments of that activity share it.
 */
package app.ui.host

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ads.core.fragment.FontScaleSettings
import app.codec.decode.decodeString
import app.keyboard.FragmentUtils
import app.list.ui.ListFragment
import app.login.config.AppConfig
import app.login.model.LoginSession
import app.network.response.Response2
import app.news.widget.NewsTabFragment
import app.ui.base.binding.BaseFragment
import app.ui.databinding.CacheStore
import app.ui.tabs.TabsFragment
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class HostFragment : BaseFragment<CacheStore, ServiceLauncher>() {
    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 241)
        private val KEY_SOURCE = decodeString(byteArrayOf(), 210)
        private val LOG_TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 180)

        fun newInstance(sourceIndex: Int, displayName: String): HostFragment {
            val args = Bundle().apply {
                // These keys must match readArguments, or the reads fall back to 0 and an empty
                // label.
                putInt(decodeString(byteArrayOf(), 254), sourceIndex)
                putString(decodeString(byteArrayOf(), 43), displayName)
            }
            return HostFragment().apply { arguments = args }
        }
    }

    private var position: Int = 0
    private var label: String = ""
    /**
     * Tracks the child added last so it can be removed before a replacement or when the view is
     * torn down.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.wwx

    override fun createViewModel(): ServiceLauncher {
        return ViewModelProvider(requireActivity()).get(ServiceLauncher::class.java)
    }

    override fun observeState() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so render is
        // not called on a destroyed view.
        FontScaleSettings.getInstance().resultLiveData.observe(viewLifecycleOwner) { render(it) }
    }

    override fun readArguments() {
        // Missing arguments give position 0 and an empty label.
        position = arguments?.getInt(decodeString(byteArrayOf(), 254), 0) ?: 0
        label = arguments?.getString(decodeString(byteArrayOf(), 43), "") ?: ""
    }

    override fun showEmpty() { binding.emptyView.setVisibility(View.VISIBLE) }

    override fun onDestroyView() {
        super.onDestroyView()
        removeCurrentFragment()
    }

    // Picks the child fragment for the session; without one the empty view stays shown.
    private fun render(response: Response2<LoginSession>) {
        val target: Fragment? = when (response.isSuccess) {
            false -> null
            else -> when (val session = response.data) {
                null -> {
                    AppConfig.logDebug(NativeStringDecryptor.decryptToString(byteArrayOf(), 215), decodeString(byteArrayOf(), 98))
                    null
                }
                else -> when {
                    // A matching clientId wins over position, so position 1 with that client still
                    // gets NewsTabFragment. Otherwise position 1 gets ListFragment with no item,
                    // and every other position gets TabsFragment.
                    session.clientId == decodeString(byteArrayOf(), 231) -> NewsTabFragment.newInstance(position, label)
                    position == 1 -> ListFragment.newInstance(label, item = null)
                    else -> TabsFragment.newInstance(position, label)
                }
            }
        }

        if (target != null) {
            // Removing the old child first leaves at most one tracked child in the container.
            removeCurrentFragment()
            currentFragment = target
            binding.emptyView.setVisibility(View.GONE)
            FragmentUtils.replaceFragment(childFragmentManager, target, R.id.bhk)
        } else {
            binding.emptyView.setVisibility(View.VISIBLE)
        }
    }

    private fun removeCurrentFragment() {
        currentFragment?.let { FragmentUtils.removeFragment(childFragmentManager, it) }
        // Clearing the field makes a later call, such as onDestroyView after render, do nothing.
        currentFragment = null
    }
}
