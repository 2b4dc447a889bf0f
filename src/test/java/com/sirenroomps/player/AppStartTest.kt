/*
 * Checks what the process start leaves behind once Robolectric has created App from the manifest.
 * These are the application holders, MMKV and WorkManager, the routed TaskRegistry entries, the
 * manifest-declared plugins with their order, and two DRouter routes. Everything is read after the
 * fact from singletons and the package manager, so a single test covers it all.
 */
package com.sirenroomps.player

import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import androidx.work.WorkManager
import app.core.task.TaskRegistry
import com.calrinex.ui.activity.ContainerActivity
import com.didi.drouter.store.RouterStore
import com.nordavan.main.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import plugin.manager.ModuleLifecycle
import plugin.manager.PluginManager
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// the process start, as the manifest names it: holders, process init, routed tasks and routes.
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartFillsHoldersAndRunsInitializers() {
        val application: Application = RuntimeEnvironment.getApplication()
        // Proves Robolectric built the manifest's App class, so everything below ran through its
        // start.
        assertSame(App::class.java, application.javaClass)
        // Each holder must hold this exact instance, not a copy or a different Context.
        assertSame(application, app.lifecycle.AppContextHolder.application)
        assertSame(application, app.keyboard.AppContextHolder.getApplication())
        assertSame(application, app.utils.AppContextHolder.getApplication())
        assertSame(application, app.wxlogin.WxConfigStore.innerApp)
        assertNotNull(MMKV.getRootDir())
        assertNotNull(WorkManager.getInstance(application))
        // the routed TaskRegistry.Task services ran and filled the registry once
        assertFalse(TaskRegistry.getInstance().items.isEmpty())
        // The registry's item count must equal the count loadEntries reports.
        assertEquals(TaskRegistry.getInstance().items.size, TaskRegistry.getInstance().loadEntries())
        // all nine manifest plugins were loaded, highest priority first
        val metaData = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        // Plugin class names are the meta-data keys whose value equals string qlk; keys that are
        // not loadable classes are dropped.
        val named = metaData.keySet().filter { metaData.getString(it) == application.getString(R.string.qlk) }
            .filter { runCatching { Class.forName(it) }.isSuccess }
        @Suppress("UNCHECKED_CAST")
        val plugins = PluginManager::class.java.getDeclaredField("plugins")
            .apply { isAccessible = true }.get(PluginManager.instance) as List<ModuleLifecycle>
        assertEquals(9, named.size)
        // Comparing as sets ignores order, which the next line checks on its own.
        assertEquals(named.toSet(), plugins.map { it.javaClass.name }.toSet())
        // sortedByDescending is stable, so this holds only if the list already runs from highest
        // priority to lowest.
        assertEquals(plugins.sortedByDescending { it.priority }, plugins)
        // routes are found through DRouter's tables
        assertEquals(MainActivity::class.java.name,
            RouterStore.getRouterMetas(Uri.parse("/main/path")).single().activityClassName)
        assertEquals(ContainerActivity::class.java.name,
            RouterStore.getRouterMetas(Uri.parse("/ccontainer/parent")).single().activityClassName)
    }
}
