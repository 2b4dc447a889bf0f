/*
 * Pauses image requests while the grid scrolls fast and resumes them when it slows, so thumbnails
 * for cells flying past aren't fetched.
 */
package app.media.picker

import com.bumptech.glide.Glide as ApiClient
import com.luck.picture.lib.interfaces.OnRecyclerViewScrollStateListener
import com.luck.picture.lib.widget.RecyclerPreloadView

class ScrollStateListener(private val view: RecyclerPreloadView) : OnRecyclerViewScrollStateListener {

    override fun onScrollFast() {
        ApiClient.with(view.context).pauseRequests()
    }

    override fun onScrollSlow() {
        ApiClient.with(view.context).resumeRequests()
    }
}
