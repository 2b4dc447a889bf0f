package app.media.privacy

import app.image.loader.ApiClient
import com.luck.picture.lib.interfaces.OnRecyclerViewScrollStateListener
import com.luck.picture.lib.widget.RecyclerPreloadView

class ScrollPauseListener(private val recyclerView: RecyclerPreloadView) : OnRecyclerViewScrollStateListener {
    /**
     * Pauses image requests for this view's context while scrolling fast; onScrollSlow resumes
     * them.
     */
    override fun onScrollFast() {
        ApiClient.requestManager(recyclerView.context).pauseRequests()
    }

    override fun onScrollSlow() {
        ApiClient.requestManager(recyclerView.context).resumeRequests()
    }

}
