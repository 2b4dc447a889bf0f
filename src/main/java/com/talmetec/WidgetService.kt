/*
 * Supplies the rows of a home-screen collection widget. The service gives each bound intent a
 * ViewFactory. The factory copies mode and items from HomeWidgetProvider.currentState() in
 * onCreate and again in onDataSetChanged, then builds one SongRemoteViews per position from that
 * snapshot.
 */
package com.talmetec

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.codec.decode.decodeString
import app.login.config.AppConfig
import app.login.model.BookInfo
import app.ui.notification.SongRemoteViews
import com.jra.crypto.NativeStringDecryptor
import com.player.widget.HomeWidgetProvider

class WidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ViewFactory(this) // 在Service内部将自己的引用传进去
    }

    class ViewFactory(private val context: Context) : RemoteViewsFactory {
        companion object {
            @JvmField
            val TAG = decodeString(byteArrayOf(), 103)
        }

        /**
         * A snapshot of the list, null until onCreate reads the provider state.
         */
        private var items: List<BookInfo>? = null
        private var mode = 0

        override fun getViewAt(position: Int): RemoteViews {
            // getOrNull yields null for positions past the list end or while items is null, and
            // update receives that null.
            val item = items?.getOrNull(position)
            AppConfig.logDebug(decodeString(byteArrayOf(), 223), decodeString(byteArrayOf(), 185) + item)
            return SongRemoteViews().apply {
                update(position, item, mode)
            }
        }

        override fun onCreate() {
            AppConfig.logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 217), NativeStringDecryptor.decrypt(byteArrayOf(), 80))
            HomeWidgetProvider.currentState().let {
                mode = it.getMode()
                items = it.getItems()
            }
        }

        override fun onDataSetChanged() {
            AppConfig.logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 57), decodeString(byteArrayOf(), 2))
            // Reading the state again here, and not only in onCreate, lets a refreshed widget show
            // the new list and mode.
            HomeWidgetProvider.currentState().let {
                mode = it.getMode()
                items = it.getItems()
            }
        }

        override fun onDestroy() {
            AppConfig.logDebug(NativeStringDecryptor.decrypt(byteArrayOf(), 58), NativeStringDecryptor.decrypt(byteArrayOf(), 226))
        }

        override fun getCount(): Int {
            // Reports eight rows whatever the list size, so with three items, positions 3 to 7 get
            // null entries.
            return 8
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1   // 如果你只有一种类型的子项，这里就返回1
        }

        override fun hasStableIds(): Boolean {
            // Ids are plain positions, so the same id can refer to a different item after the list
            // changes.
            return false
        }
    }
}
