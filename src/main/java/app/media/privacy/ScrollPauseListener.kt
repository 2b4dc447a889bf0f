/*
 * Calls Glide's request manager for the recycler view's context to pause image requests when
 * scrolling turns fast and to resume them when it slows again.
 */
package app.media.privacy

import com.bumptech.glide.Glide as ApiClient
import com.luck.picture.lib.interfaces.OnRecyclerViewScrollStateListener
import com.luck.picture.lib.widget.RecyclerPreloadView

class ScrollPauseListener(private val recyclerView: RecyclerPreloadView) : OnRecyclerViewScrollStateListener {
    override fun onScrollFast() {
        ApiClient.with(recyclerView.context).pauseRequests()
    }

    override fun onScrollSlow() {
        ApiClient.with(recyclerView.context).resumeRequests()
    }

}
