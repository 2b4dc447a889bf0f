/*
 * Finds ModuleInitializer2 implementations through LoaderFacade, orders them by priority, and runs
 * them in two phases on one lazily created instance. init must come first, because it loads and
 * stores the module list and calls onInit on each module. dispatchCreate then calls onCreate on
 * that same list and clears it. Both phases tell each module whether the current process is the
 * main one, worked out again on every call.
 */
package app.startup

import android.app.Application
import android.content.Context
import app.codec.decode.decodeString
import app.imageload.init.LoaderFacade
import app.log.ScopedLogger
import app.settings2.Settings2
import app.utils.ProcessNames
import com.jra.crypto.NativeStringDecryptor

class ModuleInitializer private constructor() {
    
    /**
     * This is null until init runs and is set to empty after dispatchCreate, so a second
     * dispatchCreate does nothing.
     */
    private var modules: List<ModuleInitializer2>? = null
    
    companion object {
        @JvmField
        val defaultTag: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 180)
        private val lazyInstance: kotlin.Lazy<ModuleInitializer> =
            kotlin.lazy { ModuleInitializer() }
        @JvmStatic
        val instance: ModuleInitializer by lazyInstance
    }
    
    private fun loadModules(context: Context): List<ModuleInitializer2> {
        val modules = (LoaderFacade.newTarget(ModuleInitializer2::class.java).instances)
        return sortModules(modules)
    }
    
    // Highest priority first.
    private fun sortModules(modules: List<ModuleInitializer2>): List<ModuleInitializer2> {
        // The sort is stable, so modules with equal priority keep the loader's order, and
        // priorities 1, 5, 3 run as 5, 3, 1.
        return modules.sortedByDescending { it.priority }
    }
    
    fun init(app: Application, context: Context) {
        modules = loadModules(context)
        val isMainProcess = ProcessNames.isMainProcess(app)
        
        modules?.forEach { module ->
            Settings2.debug(
                decodeString(byteArrayOf(), 169),
                decodeString(byteArrayOf(), 6) + isMainProcess + NativeStringDecryptor.decryptToString(byteArrayOf(), 84) + module
            )
            module.onInit(app, context, isMainProcess)
        }
    }
    
    fun dispatchCreate(app: Application) {
        val isMainProcess = ProcessNames.isMainProcess(app)
        
        modules?.forEach { module ->
            Settings2.debug(
                decodeString(byteArrayOf(), 52),
                decodeString(byteArrayOf(), 217) + isMainProcess + decodeString(byteArrayOf(), 137) + module
            )
            module.onCreate(app, isMainProcess)
        }
        
        modules = emptyList()
    }
}
