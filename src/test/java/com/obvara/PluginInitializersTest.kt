/*
 * Calls two initializers directly, with the application and a main-process flag, and checks the
 * shared singletons they change: the loader held by PreloadImageLoader and the services held by
 * AdRegistry. The registry is shared across tests, so the tests remove entries under the looked-up
 * name before they register anything. The gate test also removes its gate at the end.
 */
package com.obvara

import android.app.Application
import ads.banner.view.ServiceContract
import ads.core.image.NullImageLoader
import ads.core.image.PreloadImageLoader
import app.ads.bidding.ad.AdItem
import app.ads.lifecycle.AdRegistry
import app.ads.model2.AnalyticsEvent
import app.ads.model2.TypedValue2
import app.binding3.ReadyGate
import app.ui.image.bridge.GlideBitmapLoader
import com.jra.crypto.NativeStringDecryptor
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Two of the manifest plugins, called the way PluginManager calls them. The ad platform's name that
// ConfigInitializer looks for is a hidden string; the test asks the stand-in for it under the same key.
@RunWith(RobolectricTestRunner::class)
class PluginInitializersTest {
    private val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Minimal service that records the TypedValue2 given to setImageLoader and never creates a
     * bridge.
     */
    private class Service(private val name: String) : ServiceContract {
        var initialized: TypedValue2? = null
        override fun setImageLoader(p0: TypedValue2) { initialized = p0 }
        override fun getName(): String = name
        override fun createBridge(p0: AnalyticsEvent): AdItem? = null
    }

    @Test
    fun trackerInitializerPutsTheGlideLoaderInPlaceOnTheMainProcessOnly() {
        val images = PreloadImageLoader.getInstance()
        images.loader = NullImageLoader()
        // With false as the last argument the loader stays null; with true the Glide loader
        // replaces it.
        TrackerInitializer().onInit(application, application, false)
        assertTrue(images.loader is NullImageLoader)
        TrackerInitializer().onInit(application, application, true)
        assertTrue(images.loader is GlideBitmapLoader)
    }

    @Test
    fun configInitializerWrapsTheNamedServiceInAReadyGate() {
        val registry = AdRegistry.getInstance()
        val name = NativeStringDecryptor.decrypt(byteArrayOf(), 13)
        // Clears entries left by earlier tests so single() below sees only this service.
        registry.getAll().filter { it.name == name }.forEach { registry.remove(it) }
        val service = Service(name)
        registry.register(service)

        // Outside the main process the registered service stays in place as it is.
        ConfigInitializer().onStart(application, false)
        assertSame(service, registry.getAll().single { it.name == name })

        // In the main process the service is replaced by a ReadyGate under the same name.
        ConfigInitializer().onStart(application, true)
        val gate = registry.getAll().single { it.name == name }
        assertTrue(gate is ReadyGate)
        // The registry finds services by the platform name that a TypedValue2 carries second.
        assertSame(gate, registry.find(TypedValue2("app-id", name, "")))
        // Removing the gate leaves the shared registry without this name for other tests.
        registry.remove(gate)
    }

    @Test
    fun configInitializerOnlyLogsWhenTheServiceIsMissing() {
        val registry = AdRegistry.getInstance()
        val name = NativeStringDecryptor.decrypt(byteArrayOf(), 13)
        registry.getAll().filter { it.name == name }.forEach { registry.remove(it) }
        // With no service under the name, onStart in the main process adds nothing and does not
        // throw.
        ConfigInitializer().onStart(application, true)
        assertTrue(registry.getAll().none { it.name == name })
    }
}
