/*
 * Holds font-scale settings along with a registry of event callbacks. Font level and the scale
 * LiveData belong to FontScaleManager, so every instance reads and writes the same values. Fields,
 * listeners and the session result are kept per instance.
 */
package ads.core.fragment

import androidx.appcompat.widget.fontscale.FontScaleManager
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.codec.decode.decodeString
import app.login.model.EventCallback
import app.login.model.FontScaleItem
import app.login.model.LoginSession
import app.network.response.Response2
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class FontScaleSettings {
    val fontScaleLiveData: MutableLiveData<Float>
    /**
     * The setter is private, so callers can change the map's contents but cannot replace the map
     * itself.
     */
    var listeners: MutableMap<String, MutableList<EventCallback>> =
        ArrayMap<String, MutableList<EventCallback>>()
        private set
    var target: FontScaleItem? = null
    val resultLiveData: MutableLiveData<Response2<LoginSession>> = MutableLiveData<Response2<LoginSession>>()
    var levelIndex: Int = 0
    var autoScale: Boolean = true
    var isAnimationEnabled: Boolean = true
    /**
     * 3 × 60 × 1000 = 180000 ms.
     */
    var timeoutMillis: Long = 3 * 60 * 1000L // 3 分钟超时
    var isPersistent: Boolean = true
    var minLevel: Int = 1
    var maxLevel: Int = 3
    /**
     * Starts equal to maxLevel.
     */
    var defaultLevel: Int = 3 // 默认等级
    var label: String = ""

    init {
        // Takes the manager's own LiveData object, so observers here see the manager's updates.
        this.fontScaleLiveData = FontScaleManager.instance.fontScaleLiveData
    }

    /**
     * Null when nothing has been posted yet or the posted response carries no data.
     */
    val currentItem: LoginSession?
        get() = resultLiveData.value?.data

    /**
     * Returns this so calls can be chained, for example with addListener.
     */
    fun withFontLevel(fontLevel: Int): FontScaleSettings {
        FontScaleManager.instance.fontLevel = fontLevel
        return this
    }

    fun getFontLevel(): Int {
        return FontScaleManager.instance.fontLevel
    }

    /**
     * Creates the list the first time a type is used; adding the same callback twice keeps both
     * entries.
     */
    fun addListener(eventType: String, listener: EventCallback): FontScaleSettings {
        var eventListeners = listeners.get(eventType)
        if (eventListeners == null) {
            eventListeners = ArrayList<EventCallback>()
            listeners.put(eventType, eventListeners)
        }
        eventListeners.add(listener)
        return this
    }

    /**
     * Drops every callback for the type at once; an unknown type changes nothing.
     */
    fun removeListener(eventType: String) {
        listeners.remove(eventType)
    }

    /**
     * Hands back the stored list itself, so changes to it show up in the registry.
     */
    fun getListenersFor(eventType: String): MutableList<EventCallback>? {
        return listeners.get(eventType)
    }

    companion object {
        private val sharedInstance: FontScaleSettings by lazy { FontScaleSettings() }

        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 63)

        @JvmStatic
        fun getInstance(): FontScaleSettings {
            return sharedInstance
        }
    }
}
