/*
 * Maps posts into book entries for a keyed group and handles their clicks. populate builds one
 * BookInfo per post, each with a ClickBinder as observer and the given owner, then stores the list
 * and owner on the group. A click launches a web view with the item's caption and cover, then
 * dispatches a start event; the web view's boolean result is logged and dispatches init.
 */
package ad.cpu.feed

import android.view.View
import app.codec.decode.decodeString
import app.keyboard.AppContextHolder
import app.network.response.ResultCallback
import app.login.config.AppConfig
import app.login.model.BookInfo
import app.login.model.StringPair
import app.login.model.ViewLayout
import app.module.lifecycle.ModuleDispatcher
import com.jra.crypto.NativeStringDecryptor
import com.obvara.WebViewActivity

class PageGroup(override val key: String) : BaseItem(key) {

    fun populate(owner: StringPair?, entries: List<PostInfo>) {
        val result = entries.map { entry ->
            BookInfo().apply {
                caption   = entry.title
                edition   = ""
                title     = entry.forumId
                author    = entry.path
                tags      = entry.getImageList()
                cover     = entry.userId
                placeholder = decodeString(byteArrayOf(), 34)
                observer = ClickBinder(this)
                pair      = owner
                // pages is 1 when the tags list has at least one entry and 0 otherwise; null tags
                // count as 0.
                pages     = if ((tags?.size ?: 0) > 0) 1 else 0
            }
        }
        children = result
        this.owner = owner
    }

    // Attaches the click handling of one item to the views of its layout.
    inner class ClickBinder(val item: BookInfo) : ResultCallback<ViewLayout> {
        /**
         * Starts as the app-wide context and is replaced by the layout anchor's context in accept,
         * so clicks before that use the app context.
         */
        private var context = AppContextHolder.context

        private val clickListener = View.OnClickListener { v ->
            onClick(this@ClickBinder, this@PageGroup, v)
        }

        private fun onConfirm(group: PageGroup, b: ClickBinder, result: Boolean) {
            AppConfig.logDebug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 156),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 82) + result
            )
            ModuleDispatcher.dispatchInit(group.label, b.context, b.item)
        }

        private fun onClick(b: ClickBinder, group: PageGroup, v: View) {
            WebViewActivity.start(
                b.context,
                b.item.caption ?: "",
                b.item.cover ?: "",
                1
            ) {
                onConfirm(group, b, it)
            }
            // Start is dispatched right after the launch call, whatever the web view later
            // reports; only the callback leads to onConfirm.
            ModuleDispatcher.dispatchStart(group.label, b.context, b.item)
        }

        override fun accept(layout: ViewLayout) {
            context = layout.anchor.context
            for (h in layout.above) {
                h.setOnClickListener(clickListener)
            }
        }
    }
}
