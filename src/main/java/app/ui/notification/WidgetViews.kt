package app.ui.notification

import android.content.Intent
import android.widget.RemoteViews
import app.keyboard.AppContextHolder
import com.player.widget.HomeWidgetProvider
import com.sirenroomps.player.R
import com.talmetec.WidgetService

/**
 * The home widget's views (HomeWidgetProvider.onUpdate, WidgetUpdater.updateWidgets): the title of the widget's
 * state and the list (R.id.mor) whose rows WidgetService gives.
 */
class WidgetViews : RemoteViews(AppContextHolder.getContext().packageName, R.layout.widget_list) {

    fun refresh() {
        val context = AppContextHolder.getContext()
        setTextViewText(R.id.widget_title, HomeWidgetProvider.getState().gettitle())
        setRemoteAdapter(R.id.mor, Intent(context, WidgetService::class.java))
    }
}
