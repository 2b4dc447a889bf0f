/*
 * Shows a tab strip over a view pager whose pages are list screens built from a fetched list of
 * string pairs. readArguments stores the position and source name, tells the module dispatcher the
 * screen was created, and starts a fetch. The view model's result comes back to handleTabsState,
 * which fills the lazily built pager adapter and styles each tab, or shows the error view when no
 * tabs have ever loaded. Tab selection, resume and view destruction each report the source name to
 * the dispatcher.
 */
package app.ui.tabs

import ads.core.fragment.FontScaleSettings
import app.login.config.AppConfig
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.codec.decode.decodeString
import app.list.ui.ListFragment
import app.login.model.StringPair
import app.module.lifecycle.ModuleDispatcher
import app.module.lifecycle.PopupMenuHelper
import app.network.response.Response2
import app.pages.repository.PrefetchCache
import app.ui.base.binding.BaseFragment
import app.ui.databinding.AppContext
import com.google.android.material.tabs.TabLayout
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class TabsFragment : BaseFragment<AppContext, ListViewModel>() {

    /**
     * Stays -1 until readArguments replaces it; the same value is passed to fetchTabs and compared
     * with the font-scale level index when the view is destroyed.
     */
    private var tabIndex = -1
    private var sourceName: String = ""
    /**
     * Built on the first read of pagerAdapter, so one adapter instance serves every reload and
     * view recreation for this fragment object.
     */
    private val adapterLazy = lazy { TabsPagerAdapter(childFragmentManager) }

    inner class TabSelectedListener(private val viewPager: ViewPager) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab ?: return
            viewPager.currentItem = tab.position
            // Sends the source name with the selected tab's first value, or an empty string when
            // the adapter holds no tab list.
            ModuleDispatcher.dispatchEvent(sourceName, pagerAdapter.getTabs()?.get(tab.position)?.first ?: "")
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 143)
        private val ARG_POSITION = decodeString(byteArrayOf(), 155)
        private val ARG_SOURCE = decodeString(byteArrayOf(), 166)

        fun newInstance(position: Int, sourceName: String) = TabsFragment().apply {
            arguments = Bundle().apply {
                // These key expressions must match the ones in readArguments, which reads the
                // values back.
                putInt(decodeString(byteArrayOf(), 28), position)
                putString(NativeStringDecryptor.decryptToString(byteArrayOf(), 230), sourceName)
            }
        }
    }

    private fun loadTabs() {
        AppConfig.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 245),
            decodeString(byteArrayOf(), 107) + this
        )
        // The spinner is shown and the error view hidden before fetching, so a retry from the
        // error view returns to the loading state.
        binding.loadingView.visibility = View.VISIBLE
        binding.errorState.errorView.visibility = View.GONE
        viewModel.fetchTabs(tabIndex)
    }

    private val pagerAdapter: TabsPagerAdapter
        get() = adapterLazy.value

    private fun updateTabs(tabs: List<StringPair>) {
        // The adapter is attached only on the first non-empty result, so the pager has no pages
        // until tabs arrive.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = pagerAdapter
        }
        // notifyDataSetChanged makes the linked tab layout rebuild its tabs, so styling must run
        // after this call.
        pagerAdapter.setTabs(tabs)
        setupTabViews()
    }

    private fun setupTabViews() {
        // Walks the layout's tab count and skips any index that has no tab or no matching adapter
        // entry.
        repeat(binding.tabLayout.tabCount) { index ->
            binding.tabLayout.getTabAt(index)?.let { tab ->
                pagerAdapter.getTabs()?.get(index)?.let { item ->
                    tab.text = item.first
                    tab.customView = PopupMenuHelper.createStyledTextView(requireContext(), item)
                }
            }
        }
    }

    /**
     * A successful non-empty list replaces the tabs; a failure or an empty list shows the error
     * view only if no tabs were loaded before. For example, after a first load of three tabs, a
     * failed retry keeps those three tabs and shows no error.
     */
    private fun handleTabsState(response: Response2<List<StringPair>>) {
        binding.loadingView.visibility = View.GONE

        val success = response.isSuccess
        
        if (success) {
            val tabs = response.data
            if (tabs != null && tabs.isNotEmpty()) {
                updateTabs(tabs)
                return
            }
        }

        if (pagerAdapter.getTabs().isNullOrEmpty()) {
            binding.errorState.errorView.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int = R.layout.rk0

    override fun createViewModel(): ListViewModel {
        return ViewModelProvider(this, TabsViewModelFactory()).get(ListViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.tabsResult.observe(viewLifecycleOwner, ::handleTabsState)
    }

    override fun readArguments() {
        // Falls back to 0 when the fragment has no arguments.
        tabIndex = arguments?.getInt(decodeString(byteArrayOf(), 28)) ?: 0
        sourceName = arguments?.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 230), "") ?: ""
        // Creation is dispatched before the first fetch starts.
        ModuleDispatcher.dispatchCreate(sourceName)
        loadTabs()
    }

    override fun bindViews() {
        val tabLayout = binding.tabLayout
        tabLayout.addOnTabSelectedListener(TabSelectedListener(binding.viewPager))
        tabLayout.setupWithViewPager(binding.viewPager)
        // Tapping the error view retries the fetch.
        binding.errorState.errorView.setOnClickListener {
            loadTabs()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ModuleDispatcher.dispatchDestroy(sourceName)
        // The prefetch entry is cleared only when this fragment's index equals the current
        // font-scale level index.
        if (tabIndex == FontScaleSettings.getInstance().levelIndex) {
            PrefetchCache.instance.clearEntry()
        }
    }

    override fun onResume() {
        super.onResume()
        ModuleDispatcher.dispatchResume(sourceName)
    }

    /**
     * With this behaviour only the visible page reaches the resumed state; the other pages stop at
     * started.
     */
    private inner class TabsPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private var tabs: List<StringPair>? = null

        fun getTabs(): List<StringPair>? {
            return tabs
        }

        /**
         * Reports zero pages until setTabs has been called.
         */
        override fun getCount(): Int = tabs?.size ?: 0

        override fun getItem(position: Int): Fragment {
            val tabName = tabs?.get(position)
            // Each page is a list screen for this fragment's source name and the pair at that
            // position.
            return ListFragment.newInstance(sourceName, tabName)
        }

        fun setTabs(list: List<StringPair>) {
            tabs = list
            // The whole list is swapped at once, so a full refresh is needed.
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }
    }
}
