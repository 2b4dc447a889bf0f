package app.tabs.fragments

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.event.model.SettingsStore
import app.ad.config.TabConfigs
import app.ui.page.FragmentPage
import app.codec.decode.decodeString
import app.tabs.fragments.view.TabCustomView
import com.google.android.material.tabs.TabLayout
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.core.Observable

object TabFragmentHelper {

    @JvmField
    val tag: String = decodeString(byteArrayOf(), 37)

    /**
     * Returns the *list index* of the item with the given [position], or -1.
     */
    private fun indexOfPosition(
        list: List<FragmentPage>,
        position: Int
    ): Int {
        var idx = 0
        for (o in list) {
            if (o.position == position) return idx
            idx++
        }
        return -1
    }

    /**
     * Returns the first item whose [position] equals the given one, or null.
     */
    private fun findItemByPosition(
        list: List<FragmentPage>,
        position: Int
    ): FragmentPage? {
        for (o in list) {
            if (o.position == position) return o
        }
        return null
    }

    /**
     * Returns the first [TabConfigs.TabItem] whose [TabConfigs.TabItem.type] equals the given [type], or null.
     *
     * Usage:
     * val item = TabFragmentHelper.findTabByName(list, type)
     */
    fun findTabByName(
        list: List<TabConfigs.TabItem?>,
        type: String
    ): TabConfigs.TabItem? {
        for (o in list) {
            if (o?.type == type) return o
        }
        return null
    }

    /**
     * Returns only items that are enabled and already have an instantiated fragment.
     *
     * Usage:
     * val visible = TabFragmentHelper.filterAvailable(list)
     */
    fun filterAvailable(list: List<FragmentPage>): List<FragmentPage> {
        val out = list.toMutableList()
        val it = out.iterator()
        while (it.hasNext()) {
            val o = it.next()
            if (!o.isEnabled || o.fragment == null) {
                it.remove()
            }
        }
        return out
    }

    /**
     * Broadcasts both position and custom value.
     *
     * Usage:
     * TabFragmentHelper.sendPositionBroadcast(context, 2, 7)
     */
    fun sendPositionBroadcast(context: Context, position: Int, customValue: Int) {
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 111)).append(position)
        app.util.log.AppLog.logWarning(
            decodeString(byteArrayOf(), 149),
            builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 9)).append(customValue).toString()
        )
        val intent = Intent(NativeStringDecryptor.decryptToString(byteArrayOf(), 120)).apply {
            putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 126), position)
            putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 15), customValue)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Sets the enabled state for the TabCustomView at [position]. Logs a warning and returns if not found.
     *
     * Usage:
     * TabFragmentHelper.setCustomViewEnabled(tabLayout, raw, 2, false)
     */
    fun setCustomViewEnabled(tabLayout: TabLayout, raw: List<FragmentPage>, position: Int, enabled: Boolean) {
        val tab = getTabForPosition(tabLayout, raw, position)
        if (tab == null) {
            app.util.log.AppLog.logWarning(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 87),
                decodeString(byteArrayOf(), 71) + position
            )
            return
        }
        val v = tab.customView
        if (v is TabCustomView) v.setEnabledState(enabled)
    }

    /**
     * Returns the Tab corresponding to a logical [position] in the current list, or null if not found.
     *
     * Usage:
     * val tab = TabFragmentHelper.getTabForPosition(tabLayout, raw, 2)
     */
    fun getTabForPosition(tabLayout: TabLayout, raw: List<FragmentPage>, position: Int): TabLayout.Tab? {
        val idx = indexOfPosition(raw, position)
        if (idx < 0) {
            app.util.log.AppLog.logWarning(decodeString(byteArrayOf(), 86), NativeStringDecryptor.decryptToString(byteArrayOf(), 52) + position)
            return null
        }
        return tabLayout.getTabAt(idx)
    }

    /**
     * Instantiates fragments for enabled tabs that don't have a fragment yet.
     *
     * Usage:
     * TabFragmentHelper.loadFragments(raw)
     */
    fun loadFragments(raw: List<FragmentPage>) {
        app.util.log.AppLog.logWarning(NativeStringDecryptor.decryptToString(byteArrayOf(), 249), NativeStringDecryptor.decryptToString(byteArrayOf(), 179))
        for (o in raw) {
            if (!o.isEnabled) {
                app.util.log.AppLog.logWarning(decodeString(byteArrayOf(), 16), decodeString(byteArrayOf(), 58) + o.title + NativeStringDecryptor.decryptToString(byteArrayOf(), 237))
                continue
            }
            if (o.fragment != null) continue
            var fragment: androidx.fragment.app.Fragment? = null
            try {
                fragment = o.createFragment()
                if (fragment == null) {
                    // Observable fallback
                    val obs = o.observeFragments()
                    if (obs != null) {
                        val f = obs.blockingFirst()
                        fragment = f
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            o.fragment = fragment
        }
        app.util.log.AppLog.logWarning(NativeStringDecryptor.decryptToString(byteArrayOf(), 172), decodeString(byteArrayOf(), 31))
    }

    /**
     * Returns a TabItem by name from the configured tabs (tab1..tab4).
     *
     * Usage:
     * val item = TabFragmentHelper.getTabByName(name)
     */
    fun getTabByName(name: String): TabConfigs.TabItem? {
        return findTabByName(getDefaultTabs(), name)
    }

    /**
     * Returns the configured tabs (tab1..tab4); missing entries are null.
     *
     * Usage:
     * val defaults = TabFragmentHelper.getDefaultTabs()
     */
    fun getDefaultTabs(): MutableList<TabConfigs.TabItem?> {
        val out = mutableListOf<TabConfigs.TabItem?>()
        out.add(SettingsStore.getConfigHolder()?.tabConfigs?.tab1)
        out.add(SettingsStore.getConfigHolder()?.tabConfigs?.tab2)
        out.add(SettingsStore.getConfigHolder()?.tabConfigs?.tab3)
        out.add(SettingsStore.getConfigHolder()?.tabConfigs?.tab4)
        return out
    }

    /**
     * Broadcast visibility by position.
     *
     * Usage:
     * TabFragmentHelper.sendVisibilityBroadcast(context, 1, true)
     */
    fun sendVisibilityBroadcast(context: Context, position: Int, visible: Boolean) {
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 57)).append(position)
        app.util.log.AppLog.logWarning(
            decodeString(byteArrayOf(), 124),
            builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 24)).append(visible).toString()
        )
        val intent = Intent(decodeString(byteArrayOf(), 22)).apply {
            putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 171), position)
            putExtra(decodeString(byteArrayOf(), 66), visible)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Builds an Observable<Fragment> for a logical tab item.
     *
     * Usage:
     * val d = TabFragmentHelper.createFragmentObservable(this, item).subscribe { f -> }
     */
    fun createFragmentObservable(activity: FragmentActivity, item: TabConfigs.TabItem, autoLoad: Boolean = true): Observable<Fragment> {
        return when (item.type) {
            decodeString(byteArrayOf(), 27) -> {
                if (app.binding.layout.SdkManager.isDisabled()) {
                    io.reactivex.rxjava3.core.Observable.error(IllegalStateException(decodeString(byteArrayOf(), 44)))
                } else {
                    app.fragment.route.FragmentLoader(item, activity, autoLoad, false).load()
                }
            }
            decodeString(byteArrayOf(), 145) -> {
                if (activity is app.lifecycle.CachedViewFragment) {
                    app.fragment.route.FragmentRouter(activity, item).loadFragment()
                } else {
                    io.reactivex.rxjava3.core.Observable.error(
                        IllegalStateException(
                            NativeStringDecryptor.decryptToString(byteArrayOf(), 164))
                    )
                }
            }
            else -> {
                io.reactivex.rxjava3.core.Observable.error(
                    IllegalStateException(
                        decodeString(byteArrayOf(), 209)
                    )
                )
            }
        }
    }

    /**
     * Updates the custom value for the TabCustomView at [position]. Logs a warning and returns if not found.
     *
     * Usage:
     * TabFragmentHelper.setCustomViewValue(tabLayout, raw, 2, 7)
     */
    fun setCustomViewValue(tabLayout: TabLayout, raw: List<FragmentPage>, position: Int, value: Int) {
        val tab = getTabForPosition(tabLayout, raw, position)
        if (tab == null) {
            app.util.log.AppLog.logWarning(
                decodeString(byteArrayOf(), 241),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 110) + position
            )
            return
        }
        val v = tab.customView
        if (v is TabCustomView) v.setValue(value)
    }
}
