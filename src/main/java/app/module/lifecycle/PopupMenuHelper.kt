package app.module.lifecycle

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import androidx.lifecycle.LifecycleOwner
import ads.core.loader.view.ViewProvider
import app.feed.adapter.ContainerAdapter
import app.feed.adapter.FeedAdapter
import app.feed.adapter.ListItemAdapter
import app.feed.adapter.PlaylistAdapter
import app.feed.adapter.SongListAdapter
import app.feed.adapter.TrackAdapter
import app.login.model.BookInfo
import app.login.model.StringPair
import ad.cpu.feed.ItemEntry
import app.network.response.ResultCallback

/**
 * What the feed screens share: the tab title views, the item binders of their lists and the order of a page's
 * items.
 */
object PopupMenuHelper {

    /** A tab's title view: the channel's name, centred. */
    fun createStyledTextView(context: Context, item: StringPair): View = TextView(context).apply {
        text = item.first
        gravity = Gravity.CENTER
    }

    /** The card kinds the feed gives its items (BookInfo.pages), in the order of their binders below. */
    private val cardKinds = listOf(0, 1, 3, 4, 5)

    /** Registers the feed items' card binders, chosen by each item's card kind (an unknown kind: the text card). */
    fun registerBasicHandlers(activity: Activity, adapter: XMultiTypeAdapter) {
        val binders = listOf(ListItemAdapter(), TrackAdapter(), PlaylistAdapter(), FeedAdapter(), SongListAdapter())
        adapter.register(BookInfo::class.java, binders) { _, item -> cardKinds.indexOf(item.pages).coerceAtLeast(0) }
    }

    /** Registers the binders that need the screen's lifecycle: the ad card of the ad entries the list puts in. */
    fun setupHandlers(activity: Activity, owner: LifecycleOwner, adapter: XMultiTypeAdapter, moduleName: String) {
        adapter.register(ItemEntry::class.java, ContainerAdapter(owner, ResultCallback { }))
    }

    /** A page's items in the order the feed gave them. */
    fun sortDefaultFirst(list: List<BookInfo>): List<Any> = list.toList()

    /** The ad slot's own renders; the slots use the loader's default ones. */
    fun createRandomItem(position: Int): ViewProvider? = null

    fun createRender(position: Int): ViewProvider? = null
}
