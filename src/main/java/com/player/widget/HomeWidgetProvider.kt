package com.player.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jra.crypto.NativeStringDecryptor
import app.login.config.AppConfig
import app.login.model.BookInfo
import ad.cpu.feed.ItemListModel
import app.ui.timer.SleepTimer
import app.widget.pin.WidgetUpdater
import app.ui.notification.WidgetViews
import app.codec.decode.decodeString
import java.util.concurrent.atomic.AtomicReference

class HomeWidgetProvider : AppWidgetProvider() {
    
    companion object {
        private val stateRef = AtomicReference<ItemListModel?>(ItemListModel())

        @JvmField
        val KEY_PRIMARY: String = decodeString(byteArrayOf(), 56)

        @JvmField
        val KEY_SECONDARY: String = decodeString(byteArrayOf(), 73)

        @JvmField
        val KEY_TERTIARY: String = decodeString(byteArrayOf(), 48)
        
        fun getState(): ItemListModel {
            return stateRef.get() ?: run {
                val newModel = ItemListModel()
                stateRef.set(newModel)
                newModel
            }
        }
        
        fun setItems(itemList: List<BookInfo>) {
            getState().updateItems(itemList)
        }
        
        fun setMode(mode: Int) {
            getState().setMode(mode)
        }
        
        fun setLabel(title: String?) {
            getState().setTitle(title ?: "")
        }

        /** Sets the text the widget shows (the web page clears it when opened from the widget's search). */
        fun updateState(text: String) {
            setLabel(text)
        }

        /** The widget's list state, as WidgetService reads it. */
        fun currentState(): ItemListModel = getState()

        /** Puts the loaded items (null when none loaded) in the widget's state. */
        fun updateItems(itemList: List<BookInfo>?) {
            getState().updateItems(itemList)
        }
    }
    
    /**
     * Called when the size or options of a widget instance change.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        AppConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 15),
            decodeString(byteArrayOf(), 213)
        )
    }
    
    /**
     * Called when one or more instances of this widget are removed from the host.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        AppConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 161),
            decodeString(byteArrayOf(), 77)
        )
    }
    
    /**
     * Called when the last instance of this widget is removed from the host.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        AppConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 26),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 184)
        )
        SleepTimer.stopAll()
    }
    
    /**
     * Called when the first instance of this widget is placed on the host.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        AppConfig.logDebug(
            decodeString(byteArrayOf(), 210),
            decodeString(byteArrayOf(), 159)
        )
        SleepTimer.scheduleDefaultStop()
    }
    
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        
        if (context == null || intent == null) return
        
        val action = intent.action ?: return
        AppConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 238),
            StringBuilder().append(decodeString(byteArrayOf(), 222)).append(action).toString()
        )
        
        // Handle the provider's own action
        val customAction = decodeString(byteArrayOf(), 14)
        if (action == customAction) {
            val state = getState()
            // With no items, switch to mode 1 and refresh the widgets
            if (state.getItems()?.isEmpty() != false) {
                setMode(1)
                WidgetUpdater.updateWidgets()
                WidgetUpdater.notifyWidgetDataChanged()
            }
            
            SleepTimer.scheduleStop()
        }
    }
    
    /**
     * Called when the widget is restored from backup.
     */
    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        AppConfig.logDebug(
            decodeString(byteArrayOf(), 4),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 142)
        )
    }
    
    /**
     * Called when a batch of widgets need to be updated.
     */
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        AppConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 3),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 88)
        )
        
        if (context == null || appWidgetManager == null || appWidgetIds == null) return
        
        appWidgetIds.forEach { widgetId ->
            val widgetViews = WidgetViews()
            widgetViews.refresh()
            appWidgetManager.updateAppWidget(widgetId, widgetViews)
        }
    }
}
