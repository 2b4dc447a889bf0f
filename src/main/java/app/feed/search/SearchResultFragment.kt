/*
 * Shows search results as a pull-to-refresh list backed by FeedViewModel. newInstance puts the
 * keyword and optional channel id in a Bundle, and readArgumentsAndLoad reads them back and starts
 * the first load; later loads come from the search button, the swipe gesture or the retry button.
 * Results arrive on two LiveData streams: refresh results replace the adapter's list, and
 * load-more results append to it and set the footer's load state. Each result is also reported to
 * ModuleDispatcher with the channel id, the value 2, a refresh-or-more flag and the success flag.
 */
package app.feed.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.refresh.XSwipeRefreshLayout
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ad.cpu.feed.BaseItem
import ad.cpu.feed.ItemEntry
import ads.core.common.Logger2
import app.codec.decode.decodeString
import app.keyboard.ThemeColors
import app.keyboard.WindowStyler
import app.login.config.AppConfig
import app.module.lifecycle.ModuleDispatcher
import app.module.lifecycle.PopupMenuHelper
import app.network.response.Response2
import app.ui.base2.FragmentBase
import app.ui.databinding.SearchResultBinding
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class SearchResultFragment : FragmentBase<SearchResultBinding, FeedViewModel>() {

    companion object {
        private val PRELOADED_TEXT = NativeStringDecryptor.decryptToString(byteArrayOf(), 78)
        private val PRELOADED_EXTRA = NativeStringDecryptor.decryptToString(byteArrayOf(), 227)

        /**
         * The keyword is always stored; without a channel id its key is absent, so
         * readArgumentsAndLoad reads "" for it.
         */
        fun newInstance(keyword: String, channelId: String?): SearchResultFragment {
            val args = Bundle()
            args.putString(NativeStringDecryptor.decryptToString(byteArrayOf(), 194), keyword)
            // The channel id is stored only when one is given
            if (channelId != null) {
                args.putString(decodeString(byteArrayOf(), 72), channelId)
            }
            return SearchResultFragment().apply { arguments = args }
        }
    }

    // ==================== 适配器 ====================

    private val adapter: XMultiTypeAdapter by lazy {
        // Built on first access, so it needs an attached activity and an existing view lifecycle;
        // the popup handlers get the channel id read at that moment.
        XMultiTypeAdapter().apply {
            PopupMenuHelper.registerBasicHandlers(requireActivity(), this)
            PopupMenuHelper.setupHandlers(requireActivity(), viewLifecycleOwner, this, viewModel.getChannelId())
        }
    }

    // ==================== 刷新与加载 ====================

    private fun startRefresh() {
        // Hides the retry button, turns the spinner on only if it is not already on, and marks the
        // view model as loading.
        ModuleDispatcher.dispatchFlag(viewModel.getChannelId(), 2, true)
        binding.errorState.retryButton.visibility = View.GONE
        if (!binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = true
        viewModel.setLoading(true)
    }

    private fun stopLoading() {
        // Counterpart of startRefresh: sends the same flag as false and clears the loading state.
        ModuleDispatcher.dispatchFlag(viewModel.getChannelId(), 2, false)
        viewModel.setLoading(false)
    }

    /**
     * The spinner is cleared first whatever the outcome. A success with items replaces the list
     * after sortDefaultFirst; an empty success or a failure keeps the current rows, and retry
     * appears only when the adapter holds none, so a failure over 10 shown rows leaves them and
     * keeps retry hidden.
     */
    private fun handleRefreshResult(result: Response2<BaseItem>) {
        binding.swipeRefresh.isRefreshing = false
        if (result.isSuccess) {
            result.data?.label = viewModel.getChannelId()
            val list = result.data?.children
            if (!list.isNullOrEmpty()) {
                replaceItems(PopupMenuHelper.sortDefaultFirst(list))
            } else {
                if (adapter.getRealList().isEmpty()) binding.errorState.retryButton.visibility = View.VISIBLE
            }
        } else {
            AppConfig.logDebug(
                decodeString(byteArrayOf(), 10),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 159) + result.code + NativeStringDecryptor.decryptToString(byteArrayOf(), 213) + result.message
            )
            if (adapter.getRealList().isEmpty()) binding.errorState.retryButton.visibility = View.VISIBLE
        }
        // true here marks a refresh, against false in handleLoadMoreResult.
        ModuleDispatcher.dispatchOptions(viewModel.getChannelId(), 2, true, result.isSuccess)
    }

    private fun handleLoadMoreResult(result: Response2<BaseItem>) {
        result.data?.label = viewModel.getChannelId()
        // a failed page is not the end of the list: the footer stays open for another try
        if (result.isSuccess) appendItems(result.data?.children) else binding.swipeRefresh.setLoadState(XSwipeRefreshLayout.LoadState.NORMAL)
        ModuleDispatcher.dispatchOptions(viewModel.getChannelId(), 2, false, result.isSuccess)
    }

    // ==================== 列表管理 ====================

    private fun appendItems(list: List<*>?) {
        AppConfig.logDebug(NativeStringDecryptor.decryptToString(byteArrayOf(), 198), decodeString(byteArrayOf(), 85))
        // A null or empty page sets NO_MORE so the footer stops asking; otherwise the footer
        // returns to NORMAL and the rows built with buildItems(false, …) are appended.
        if (list.isNullOrEmpty()) {
            binding.swipeRefresh.setLoadState(XSwipeRefreshLayout.LoadState.NO_MORE)
        } else {
            binding.swipeRefresh.setLoadState(XSwipeRefreshLayout.LoadState.NORMAL)
            adapter.addList(viewModel.buildItems(false, list))
        }
    }

    private fun replaceItems(list: List<*>) {
        AppConfig.logDebug(decodeString(byteArrayOf(), 88), NativeStringDecryptor.decryptToString(byteArrayOf(), 34))
        // The adapter is attached only on the first non-empty refresh, so before that the list has
        // no adapter.
        if (binding.recyclerView.adapter == null) binding.recyclerView.adapter = adapter
        // Each old ItemEntry has its badge closed before the rows are swapped; other entries are
        // skipped by the safe cast.
        adapter.getRealList().forEach { (it as? ItemEntry)?.badge?.close() }
        adapter.setList(viewModel.buildItems(true, list))
    }

    // ==================== 基类方法 ====================

    override fun readArgumentsAndLoad() {
        // Missing arguments or keys both give "".
        val name = arguments?.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 194), "") ?: ""
        val channelId = arguments?.getString(decodeString(byteArrayOf(), 72), "") ?: ""
        binding.searchInput.setText(channelId)
        // The spinner is shown before loading so the first refresh result can clear it.
        binding.swipeRefresh.isRefreshing = true
        viewModel.load(name, channelId)
    }

    override fun setupViews() {

        activity?.window?.let { WindowStyler.makeImmersive(it) }


        binding.errorState.retryButton.visibility = View.GONE

        binding.searchButton.setOnClickListener { search() }

        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), ThemeColors.getDefaultThemeColorRes(requireContext()))
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        binding.swipeRefresh.setOnRefreshListener { startRefresh() }
        // Pulling for more only sends the flag as false and clears loading.
        binding.swipeRefresh.setOnLoadListener { stopLoading() }

        binding.errorState.retryButton.setOnClickListener { startRefresh() }
    }

    override fun observeData() {
        // Both observers follow the view lifecycle, so no result reaches a destroyed binding.
        viewModel.refreshResult.observe(viewLifecycleOwner) { result -> handleRefreshResult(result) }
        viewModel.loadMoreResult.observe(viewLifecycleOwner) { result -> handleLoadMoreResult(result) }
    }

    override fun createViewModel(): FeedViewModel =
        ViewModelProvider(this, ViewModelFactory()).get(FeedViewModel::class.java)

    override fun getLayoutId() = R.layout.v54

    // A new search for the text in the search box, under the screen's module name.
    private fun search() {
        binding.swipeRefresh.isRefreshing = true
        // The spinner goes on here and is cleared by handleRefreshResult or left for the next
        // result.
        viewModel.search(viewModel.getChannelId(), binding.searchInput.text.toString())
    }
}
