/*
 * Shows the user's local pictures or videos in a three-column grid, lets them tick items, and on
 * the complete button hands the items to a background lock job. onViewReady sets the media type
 * from TimedCache, and onFirstResume wires the grid to the adapter, registers three observers on
 * the view model and starts LoadMediaTask. The view model is the shared hub: the lock jobs receive
 * it, and LockMediaJob reports through flagLiveData, which LockResultObserver turns into finishing
 * the activity.
 */
package app.media.picker

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ads.util.TimedCache
import app.navigation2.bindClick
import app.ads.log.Logger2.debug
import app.ui.base3.BaseFragment
import app.ui.base3.BaseViewModel
import app.ui.binding3.ListPageBinding
import app.wxlogin.LoginState as MediaType
import app.wxlogin.dp2px
import app.pay.tracking.MainPage
import app.pay.tracking.TrackablePage.PageEventTracker.trackButtonClick
import com.didi.drouter.annotation.Router
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.sirenroomps.player.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Router(path = "/load/media/content/path")
class ListFragment : BaseFragment<ListPageBinding, PictureViewModel>(R.layout.ejn) {
    /**
     * Defaults to Picture; any other MediaType is treated as video below.
     */
    private var mediaType: MediaType = MediaType.Picture
    /**
     * The lazy adapter copies mediaType at first access, so a later change to mediaType never
     * reaches an adapter already built.
     */
    val adapter: MediaSelectAdapter by lazy { MediaSelectAdapter(mediaType) }

    /**
     * Scoped to this fragment, so the view model and its running jobs survive configuration
     * changes but not the fragment.
     */
    override fun createViewModel(): PictureViewModel {
        return ViewModelProvider(this)[PictureViewModel::class.java]
    }

    override fun onFirstResume() {
        val recyclerView = binding.recyclerView

        //取消动画
        val animator = recyclerView.itemAnimator
        // With the animator removed, toggling a tick rebinds the cell in place without a change
        // animation.
        if (animator != null) {
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerView.itemAnimator = null
        }

        // The span count of 3 must match the 3 given to the spacing decoration, or the gaps fall
        // out of line.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter
        adapter.setItemSelectListener(ItemSelectListener(this))
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, dp2px(2F), true))
        recyclerView.setOnRecyclerViewScrollStateListener(ScrollStateListener(recyclerView))

        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed, and the
        // fragment is never reached after that.
        viewModel.countLiveData.observe(viewLifecycleOwner, CompleteCountObserver(this))
        viewModel.listLiveData.observe(viewLifecycleOwner, ListObserver(this))
        viewModel.flagLiveData.observe(viewLifecycleOwner, LockResultObserver(this))

        binding.tvComplete.bindClick {
            // The ticked list is only checked for emptiness; the jobs get the full adapter.data,
            // and LockMediaJob does its own ticked filter.
            val list = adapter.data.filter { it.selected }
            if (list.isEmpty()) {
                debug("select empty file to lock")
                return@bindClick
            }

            if (mediaType == MediaType.Picture) {
                debug("start lock image")
                // requireContext is called on the click rather than inside the IO coroutine, which
                // may run after the fragment is detached.
                val context = requireContext()
                val items = adapter.data
                if (items.isNotEmpty()) {
                    // Runs off the main thread in viewModelScope, so the lock work is cancelled
                    // only when the view model is cleared.
                    viewModel.viewModelScope.launch(Dispatchers.IO) { LockImagesTask(items, viewModel, context).lockImages() }
                }
            } else {
                debug("start lock video")
                val context = requireContext()
                val items = adapter.data
                if (items.isNotEmpty()) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) { LockMediaJob(items, viewModel, context).run() }
                }
            }
        }

        // The weak reference keeps LoadMediaTask from holding the activity alive after it
        // finishes.
        val weakActivity = WeakReference(requireActivity())
        val isPic = mediaType == MediaType.Picture

        if (isPic) {
            debug("load media isPic")
        } else {
            debug("load media isVideo")
        }

        viewModel.viewModelScope.launch { LoadMediaTask(weakActivity, isPic, viewModel).load() }
    }

    override fun onViewReady() {
        trackButtonClick(MainPage, "c_param1" to "enter_choose")

        //顶部栏
        binding.ivBack.bindClick { requireActivity().finish() }
        // Both back and cancel close the picker without locking anything.
        binding.tvCancel.bindClick { requireActivity().finish() }

        // Keeps the current MediaType unless the cache holds one under this key.
        mediaType = TimedCache.instance?.remove("media_type") as? MediaType ?: mediaType
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
