package app.module.lifecycle

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import androidx.lifecycle.LifecycleOwner
import ads.core.loader.view.ViewProvider
import app.feed.adapter.ListItemAdapter
import app.login.model.BookInfo
import app.login.model.StringPair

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

    /** Registers the feed items' card binder. */
    fun registerBasicHandlers(activity: Activity, adapter: XMultiTypeAdapter) {
        adapter.register(BookInfo::class.java, ListItemAdapter())
    }

    /** Registers the binders that need the screen's lifecycle and its module name; the ad slot has none here. */
    fun setupHandlers(activity: Activity, owner: LifecycleOwner, adapter: XMultiTypeAdapter, moduleName: String) {
    }

    /** A page's items in the order the feed gave them. */
    fun sortDefaultFirst(list: List<BookInfo>): List<Any> = list.toList()

    /** The ad slot's own renders; the slots use the loader's default ones. */
    fun createRandomItem(position: Int): ViewProvider? = null

    fun createRender(position: Int): ViewProvider? = null
}
