/*
 * Shows a paged, keyword-scoped list in a RecyclerView with pull-to-refresh, load-more and a retry
 * view. Gestures in initView call loadFirstPage or loadNextPage, which ask the repository for a
 * page. observeViewModel feeds the repository's two LiveData streams into handlePageResult, which
 * replaces the rows, and handleRefreshResult, which appends them. Each request and result is
 * reported to ModuleDispatcher under the keyword. The item argument must be read in initData
 * before the first getRepository call, because the repository is created once with whatever item
 * holds at that moment.
 */
package app.list.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.refresh.XSwipeRefreshLayout
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.codec.decode.decodeString
import app.login.config.AppConfig
import app.login.model.StringPair
import app.keyboard.ThemeColors
import app.network.response.Response2
import app.ui.base.binding.BaseFragment
import app.ui.databinding.ListBinding
import ad.cpu.feed.BaseItem
import ad.cpu.feed.ItemEntry
import app.ui.tabs.ListViewModel
import app.main.feature.home.list.tabs.viewmodel.ListViewModelFactory
import app.module.lifecycle.ModuleDispatcher
import app.module.lifecycle.PopupMenuHelper
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class ListFragment : BaseFragment<ListBinding, ListViewModel>() {
    private var item: StringPair? = null
    /**
     * Created on first use by getRepository and reused afterwards.
     */
    private var repository: ListRepository? = null // 当前Fragment绑定的数据源

    /**
     * Built on first access, which needs an attached activity and a view lifecycle. The handlers
     * receive the value keyword holds at that moment, so any access before initData passes them an
     * empty string.
     */
    private val adapter: XMultiTypeAdapter by lazy {
        XMultiTypeAdapter().apply {
            // 注册列表项处理器
            PopupMenuHelper.registerBasicHandlers(requireActivity(), this)
            PopupMenuHelper.setupHandlers(requireActivity(), viewLifecycleOwner, this, keyword)
        }
    }
    // 列表关键字，来自arguments
    private var keyword: String = ""


    /**
     * 加载更多的列表数据到adapter
     * @param newList 新一页数据
     */
    private fun appendItems(newList: List<Any>?) {
        AppConfig.logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 248), decodeString(byteArrayOf(), 83))
        // A null or empty page is taken as the end of the list, and the NO_MORE state stops
        // further load requests.
        if (newList.isNullOrEmpty()) {
            // 空数据标记为无更多数据
            binding.refreshLayout.setLoadState(XSwipeRefreshLayout.LoadState.NO_MORE)

        } else {
            binding.refreshLayout.setLoadState(XSwipeRefreshLayout.LoadState.NORMAL)
            // 数据转换：增量构建
            adapter.addList(getRepository().buildItems(requireContext(),false,newList))
        }

    }

    /**
     * Handles the first-page stream. The spinner stops whatever the outcome, and the retry view
     * appears only when nothing is shown yet, so an empty or failed reload leaves the old rows
     * visible.
     */
    private fun handlePageResult(result: Response2<BaseItem>) {
        binding.refreshLayout.isRefreshing = false
        if (result.isSuccess) {
            val mumu = result.data
            val child = result.data?.children
            mumu?.label = keyword
            if (child.isNullOrEmpty()) {
                if (adapter.realList.isEmpty()) {
                    binding.emptyLayout.retryView.visibility = View.VISIBLE
                }

            } else {
                // The children are reordered by sortDefaultFirst before they replace the current
                // rows.
                replaceItems(PopupMenuHelper.sortDefaultFirst(child))
            }
        } else {
            AppConfig.logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 254), NativeStringDecryptor.decrypt(byteArrayOf(), 153) + result.code + decodeString(byteArrayOf(), 158) + result.message)
            if (adapter.realList.isEmpty()) {
                binding.emptyLayout.retryView.visibility = View.VISIBLE
            }

        }
        // The true flag marks a first-page result and pairs with dispatchFlag(keyword, 1, true) in
        // loadFirstPage.
        ModuleDispatcher.dispatchOptions(keyword,1,true,result.isSuccess)
    }

    /**
     * Handles the next-page stream. It leaves the refresh spinner alone, since loadNextPage never
     * starts it.
     */
    private fun handleRefreshResult(result: Response2<BaseItem>) {
        val mumu = result.data
        mumu?.label = keyword
        val child = result.data?.children
        // a failed page is not the end of the list: the footer stays open for another try
        if (result.isSuccess) appendItems(child) else binding.refreshLayout.setLoadState(XSwipeRefreshLayout.LoadState.NORMAL)
        // The false flag pairs with dispatchFlag(keyword, 1, false) in loadNextPage.
        ModuleDispatcher.dispatchOptions(keyword,1,false,result.isSuccess)
    }

    private fun replaceItems(newList: List<Any>) {
        AppConfig.logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 158), NativeStringDecryptor.decrypt(byteArrayOf(), 77))
        // The adapter is attached here, so the list stays without an adapter until the first
        // non-empty first page arrives.
        if(binding.recyclerView.adapter == null) binding.recyclerView.adapter = adapter
        // 遍历列表，释放所有ItemEntry里的Badge
        for (mItem in adapter.realList) {
            if (mItem is ItemEntry) {
                val iOS = mItem.badge
                iOS?.close()
            }
        }
        // The true flag asks buildItems for a full rebuild of the rows.
        adapter.setList(getRepository().buildItems(requireContext(),true,newList))
    }

    private fun loadFirstPage() {
        ModuleDispatcher.dispatchFlag(keyword,1,true)
        // The retry view is hidden before the request, so it is shown again only by a new failure
        // or empty result.
        binding.emptyLayout.retryView.visibility = View.GONE
        // A pull gesture has already turned the spinner on, and this check starts it only for the
        // retry button and the initial load.
        if (binding.refreshLayout.isRefreshing.not()) {
            binding.refreshLayout.isRefreshing = true
        }
        // item is passed to every fetch, so it scopes pages as well as the repository.
        getRepository().fetchPage(keyword, true, item)
    }
    private fun loadNextPage() {
        ModuleDispatcher.dispatchFlag(keyword,1,false)
        // No spinner is shown here, because load-more relies on the footer state set in
        // appendItems.
        getRepository().fetchPage(keyword, false, item)
    }

    override fun observeViewModel() {

        val repo = getRepository()
        // These observers are tied to the view lifecycle, and the ViewModel is scoped to the
        // activity. A recreated view may therefore get the last stored result again.
        repo.pageResult().observe(viewLifecycleOwner) { result -> handlePageResult(result) }
        repo.refreshResult().observe(viewLifecycleOwner) { result -> handleRefreshResult(result) }


    }

    override fun initData() {
        // The key lookup matches newInstance, and a missing key gives an empty keyword.
        keyword = arguments?.getString(decodeString(byteArrayOf(), 237), "") ?: ""
        item = arguments?.getParcelable(NativeStringDecryptor.decrypt(byteArrayOf(), 248))
        AppConfig.logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 54), decodeString(byteArrayOf(), 254) + this)
        // 仅当当前绑定数据源无数据时，才加载首屏
        if (getRepository().pageResult().value == null) {
            loadFirstPage()
        }


    }

    override fun initView() {
        binding.emptyLayout.retryView.visibility = View.GONE
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), ThemeColors.getDefaultThemeColorRes(requireContext())))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(requireContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL))
        binding.refreshLayout.setOnRefreshListener {
            loadFirstPage()
        }
        binding.refreshLayout.setOnLoadListener {
            loadNextPage()
        }

        binding.emptyLayout.retryView.setOnClickListener {
            loadFirstPage()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // Reported once per touch drag, not for fling settling or programmatic scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 上报用户滚动列表
                    ModuleDispatcher.dispatchKeyValue(keyword, item?.first ?: "")
                }
            }
        })


    }

    companion object Factory {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 144)
        private val LOG_TAG = NativeStringDecryptor.decrypt(byteArrayOf(), 231)
        private val EXTRA_KEY = NativeStringDecryptor.decrypt(byteArrayOf(), 11)
        /**
         * 创建新实例
         * @param keyword 核心关键字
         * @param item 可为null
         */
        fun newInstance(keyword: String, item: StringPair? = null): ListFragment {
            // Stores keyword and item under the same keys initData reads back. When item is null
            // no entry is written, so getParcelable returns null.
            return ListFragment().apply {
                arguments = Bundle().apply {
                    putString(decodeString(byteArrayOf(), 237),keyword)
                    item?.let { putParcelable(NativeStringDecryptor.decrypt(byteArrayOf(), 248), it) }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.sa3
    // 实现抽象方法：创建ViewModel（与Activity绑定）
    override fun createViewModel(): ListViewModel {
        // Scoped to the activity, so sibling fragments share one ViewModel, and each keeps its own
        // data only through createRepository(item).
        return ViewModelProvider(
            requireActivity(),
            ListViewModelFactory()
        ).get(ListViewModel::class.java)
    }


    // 封装：获取当前绑定的数据源
    private fun getRepository(): ListRepository {
        // Created at most once, so a later change to item does not replace the repository.
        if (repository == null) {
            repository = viewModel.createRepository(item)
        }
        return repository!!
    }

}
