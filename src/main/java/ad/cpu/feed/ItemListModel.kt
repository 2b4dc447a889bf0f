/*
 * Holds a capped book list with title, label and display mode; updateItems sets the items, derives
 * the mode from them, then refreshes the label from the first book's thumbnail URL.
 */
package ad.cpu.feed

import app.login.model.BookInfo

class ItemListModel {
    private var items: List<BookInfo>? = null
    private var title = ""
    private var mode = MODE_DEFAULT
    private var label = ""

    fun getItems(): List<BookInfo>? = items

    fun setItems(items: List<BookInfo>?) {
        this.items = items
    }

    fun gettitle(): String = title

    fun setTitle(title: String) {
        this.title = title
    }

    fun getlabel(): String = label

    fun setLabel(label: String) {
        this.label = label
    }

    fun getMode(): Int = mode

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun updateLabel() {
        // Label becomes empty when items is null or empty, or the first thumbnail URL is null.
        label = items?.getOrNull(0)?.getThumbUrl().orEmpty()
    }

    fun updateItems(newItems: List<BookInfo>?) {
        // A longer list becomes a subList view of its first MAX_ITEMS entries, not a copy; for
        // example, 12 books keep indices 0 to 7.
        val resolvedItems =
            if ((newItems?.size ?: 0) > MAX_ITEMS) newItems?.subList(0, MAX_ITEMS) else newItems
        mode = if (resolvedItems.isNullOrEmpty()) MODE_EMPTY else MODE_LIST
        items = resolvedItems
        updateLabel()
    }

    companion object {
        const val MODE_DEFAULT = 1
        const val MODE_EMPTY = 2
        const val MODE_LIST = 3
        const val MAX_ITEMS = 8
    }
}
