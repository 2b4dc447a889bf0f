/*
 * Hosts the news widget inside a tab and shows it once the SDK is ready. newInstance stores the
 * tab index and news id in the arguments; readArguments restores them, shows the news container
 * and asks the view model to fetch its id and start SDK init. The fragment watches SdkBootstrap's
 * init state: when it turns true, the container is hidden and the widget fragment is placed into
 * the child container. When it is false, init is started again with the cached id.
 */
package app.news.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.keyboard.FragmentUtils
import app.module.lifecycle.SdkBootstrap
import app.ui.base.binding.BaseFragment
import app.ui.databinding.EditFragment
import com.jra.crypto.BbPzER
import com.sirenroomps.player.R

class NewsTabFragment : BaseFragment<EditFragment, NewsFragmentProvider>() {

    private var tabIndex = 0
    private var newsId = ""

    companion object {
        @JvmField
        val TAG_PUBLIC = oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 128)
        private val TAG_PRIVATE_A = BbPzER.Ooooo00(byteArrayOf(), 244)
        private val TAG_PRIVATE_B = BbPzER.Ooooo00(byteArrayOf(), 100)

        fun newInstance(tabIndex: Int, newsId: String): NewsTabFragment {
            return NewsTabFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones used in readArguments, or the values fall
                    // back to their defaults.
                    putInt(BbPzER.Ooooo00(byteArrayOf(), 175), tabIndex)
                    putString(BbPzER.Ooooo00(byteArrayOf(), 104), newsId)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.q78

    override fun createViewModel(): NewsFragmentProvider {
        // Scoped to this fragment, so each tab has its own provider and cachedId.
        return ViewModelProvider(this).get(NewsFragmentProvider::class.java)
    }

    override fun observeState() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        SdkBootstrap.initState.observe(viewLifecycleOwner) { onLoginStateChanged(it) }
    }

    override fun readArguments() {
        // A missing argument keeps the current index, 0 by default.
        tabIndex = arguments?.getInt(BbPzER.Ooooo00(byteArrayOf(), 175), tabIndex) ?: tabIndex
        newsId = arguments?.getString(BbPzER.Ooooo00(byteArrayOf(), 104), "") ?: ""
        binding.newsContainer.visibility = View.VISIBLE
        viewModel.fetchNewsId()
    }

    override fun initViews() {
    }

    private fun onLoginStateChanged(initialized: Boolean) {
        if (initialized) {
            showNewsTab()
        } else {
            // cachedId may still be null here if fetchNewsId has not loaded an id yet.
            SdkBootstrap.initSdk(requireContext(), viewModel.cachedId)
        }
    }

    private fun showNewsTab() {
        binding.newsContainer.visibility = View.GONE
        // tabIndex is passed as the tab mode, so index 1 selects the single-tab widget.
        val fragment = viewModel.createFragment(tabIndex)
        FragmentUtils.replaceFragment(childFragmentManager, fragment, R.id.bhk)
    }
}
