/*
 * Shows one tab of private media in a RecyclerView: photos for Guest mode and videos for LoggedIn.
 * On first resume it wires up the adapter, click handling and scroll listener. It then observes
 * the matching database table and the shared view model's item lists, selection mode, select-all
 * and delete signals. Each of these is bound to the view lifecycle, so the observers stop when the
 * view is destroyed.
 */
package app.media.privacy

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.base3.BaseFragment
import app.ui.binding3.AbstractPreloadBinding
import app.wxlogin.LoginState
import com.app.database.PrivacyDatabase
import com.sirenroomps.player.R

class PrivacyMediaListFragment() : BaseFragment<AbstractPreloadBinding, MediaViewModel>
    (R.layout.ndu) {

    // The mode is kept in the arguments, so that a page the system rebuilds (through the no-argument
    // constructor) keeps its tab.
    constructor(mode: LoginState) : this() {
        // Only LoggedIn is stored as true; every other mode reads back as Guest.
        arguments = Bundle().apply { putBoolean("video", mode == LoginState.LoggedIn) }
    }

    /**
     * requireArguments throws when no arguments are set, so a page made directly with the
     * no-argument constructor has no mode.
     */
    val mode: LoginState
        get() = if (requireArguments().getBoolean("video")) LoginState.LoggedIn else LoginState.Guest

    /**
     * The JvmName renames the property getter so it does not clash with the explicit getAdapter
     * method below on the JVM.
     */
    @get:JvmName("adapterLazy")
    val adapter by lazy(PrivacyControllerFactory(this))

    fun getAdapter(): MediaItemAdapter = adapter

    /**
     * The view model comes from the activity, so both tabs share one MediaViewModel; this is how a
     * click on one tab can read the other tab's items.
     */
    override fun createViewModel(): MediaViewModel {
        return ViewModelProvider(requireActivity()).get(MediaViewModel::class.java)
    }

    override fun onFirstResume() {
        // 配置RecyclerView
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // 配置空视图
        adapter.setEmptyView(R.layout.vix)

        // 配置动画
        if (recyclerView.getItemAnimator() != null) {
            (recyclerView.getItemAnimator() as SimpleItemAnimator)
                .setSupportsChangeAnimations(false)
            // Change animations are switched off and then the animator is removed, so
            // notifyItemChanged after a selection toggle redraws the row with no animation.
            recyclerView.setItemAnimator(null)
        }

        // 配置滚动停止/播放监听器
        recyclerView.setOnRecyclerViewScrollStateListener(ScrollPauseListener(recyclerView))

        // 配置点击监听器
        adapter.setOnItemClickListener(
                MediaItemClickHandler(
                        this
                )
        )

        // 观察数据
        if (mode == LoginState.Guest) {
            // The photo tab (Guest) reads the photo table; the video tab reads the video table.
            PrivacyDatabase.getPhotoDao().loadAll().observe(
                    viewLifecycleOwner,
                    MediaListObserver3(
                            this
                    )
            )
        } else {
            PrivacyDatabase.getVideoDao().loadAll().observe(
                    viewLifecycleOwner,
                    MediaListObserver(
                            this
                    )
            )
        }

        // 观察全选状态
        viewModel.selectAll.observe(
                viewLifecycleOwner,
                SelectAllObserver(
                        this
                )
        )

        // 观察照片列表
        viewModel.photoItems()
            .observe(viewLifecycleOwner, MediaListObserver4(this))

        // 观察视频列表
        viewModel.videoItems()
            .observe(viewLifecycleOwner, MediaListObserver2(this))

        // 观察选择模式
        viewModel.selectionMode()
            .observe(viewLifecycleOwner, SelectionObserver(this))

        // 观察删除结果
        viewModel.deleteResult.observe(
                viewLifecycleOwner,
                MediaObserver(
                        this
                )
        )

        // 观察批量删除
        viewModel.deleteSelected.observe(
                viewLifecycleOwner,
                DeleteSelectedObserver(
                        this
                )
        )
    }

    companion object
}
