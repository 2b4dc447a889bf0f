package app.ui.notification

import android.widget.RemoteViews
import app.keyboard.AppContextHolder
import app.login.model.BookInfo
import ad.cpu.feed.ItemListModel
import com.sirenroomps.player.R

/**
 * One row of the home widget's list (WidgetService.ViewFactory.getViewAt): the item's caption while the state
 * holds a list, else an empty row.
 */
class SongRemoteViews : RemoteViews(AppContextHolder.getContext().packageName, R.layout.widget_list_item) {

    fun update(position: Int, item: BookInfo?, mode: Int) {
        val text = if (mode == ItemListModel.MODE_LIST) item?.caption else null
        setTextViewText(R.id.widget_item_title, text ?: "")
    }
}
