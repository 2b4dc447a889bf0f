/*
 * Loads lifecycle modules whose class names come from manifest meta-data keys and forwards
 * application lifecycle events to them. initialize builds the list once through loadPlugins, which
 * collects the matching keys, creates each class by reflection and orders the modules by
 * descending priority. Later dispatch calls walk that shared list in the same order. The dispatch
 * methods do nothing until initialize has stored a non-null list, so initialize must run first.
 * Main-process status is looked up on each initialize and dispatchOnStart call and passed to every
 * module.
 */
package plugin.manager

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.codec.decode.decodeString
import app.hash.ExemptionRules
import app.hash.Marker
import app.keyboard.ProcessNameResolver
import app.keyboard.ValueStore
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class PluginManager {
    
    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 195)
        
        /**
         * Lazy with the default synchronized mode, so the single instance is created once, on
         * first access.
         */
        val instance: PluginManager by lazy {
            PluginManager()
        }
    }
    
    /**
     * Null until initialize runs, and it stays null if no meta-data was found; each dispatch
     * method then skips all modules.
     */
    private var plugins: List<ModuleLifecycle>? = null
    
    fun initialize(application: Application, context: Context, basePackage: String) {
        plugins = loadPlugins(context, basePackage)
        
        val isMainProcess = ProcessNameResolver.isMainProcess(application)
        plugins?.forEach { module ->
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 175),
                NativeStringDecryptor.decrypt(byteArrayOf(), 166) + isMainProcess +
                    decodeString(byteArrayOf(), 173) + module
            )
            // Modules receive onInit in sorted order, highest priority first.
            module.onInit(application, context, isMainProcess)
        }
    }
    
    fun dispatchAppCreate(application: Application) {
        plugins?.forEach { module ->
            module.onAppCreate(application)
        }
    }
    
    fun dispatchOnStart(application: Application) {
        val isMainProcess = ProcessNameResolver.isMainProcess(application)
        plugins?.forEach { module ->
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 144),
                decodeString(byteArrayOf(), 151) + isMainProcess +
                    decodeString(byteArrayOf(), 86) + module
            )
            module.onStart(application, isMainProcess)
        }
    }
    
    fun dispatchStop(application: Application) {
        plugins?.forEach { module ->
            module.onStop(application)
        }
    }
    
    fun dispatchTrimMemory(application: Application, level: Int) {
        plugins?.forEach { module ->
            module.onTrimMemory(application, level)
        }
    }
    
    /**
     * Builds the module list from the given class names, skipping blocked plugins,
     * sorted by descending priority. A failure midway returns what was collected so far.
     */
    private fun loadPlugins(context: Context, basePackage: String): List<ModuleLifecycle>? {
        var result: List<ModuleLifecycle>? = null
        try {
            val classes = scanPluginClasses(context)
            var classNames = classes?.map { it.name }?.toMutableList()
            
            // scanPluginClasses always returns null, so the meta-data lookup is the path every
            // call takes.
            if (classNames.isNullOrEmpty()) {
                classNames = findKeysByMetaValue(context)
            }
            
            if (classNames == null) {
                ValueStore.logDebug(
                    decodeString(byteArrayOf(), 212),
                    NativeStringDecryptor.decrypt(byteArrayOf(), 250)
                )
                return null
            }
            
            val pluginList = mutableListOf<ModuleLifecycle>()
            // result points at the list before it is filled, so an exception inside the loop
            // returns the modules added so far, unsorted.
            result = pluginList
            
            classNames.forEach { className ->
                val pluginInstance = instantiatePlugin(className)
                if (pluginInstance != null) {
                    // shouldBlock is given only context and basePackage, never className, and it
                    // is consulted only for classes that are a Marker; classes that are not a
                    // Marker go straight to instantiateModule.
                    if (ExemptionRules.shouldBlock(context, basePackage)) {
                        ValueStore.logDebug(
                            NativeStringDecryptor.decrypt(byteArrayOf(), 211),
                            NativeStringDecryptor.decrypt(byteArrayOf(), 115) + className
                        )
                        return@forEach
                    }
                }
                
                // A second, separate instance is constructed here, so a class that is also a
                // Marker has its no-arg constructor run twice.
                instantiateModule(className)?.let {
                    pluginList.add(it)
                }
            }
            
            if (pluginList.isNotEmpty()) {
                // sortedWith is stable, so equal priorities keep their list order; priorities 1,
                // 5, 3 come out as 5, 3, 1.
                result = pluginList.sortedWith(compareByDescending { it.priority })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
    
    // No class scanning is done; callers fall back to the manifest meta-data.
    private fun scanPluginClasses(context: Context): List<Class<*>>? {
        return null
    }
    
    /**
     * Returns the meta-data keys whose value equals R.string.qlk.
     */
    private fun findKeysByMetaValue(context: Context): MutableList<String>? {
        var result: MutableList<String>? = null
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            // Without any meta-data this returns null, which makes loadPlugins return null too.
            val metaData = appInfo.metaData ?: run {
                ValueStore.logDebug(
                    decodeString(byteArrayOf(), 14),
                    NativeStringDecryptor.decrypt(byteArrayOf(), 116)
                )
                return null
            }
            
            val targetValue = context.getString(R.string.qlk)
            val matchedKeys = mutableListOf<String>()
            // Set before the loop, so a failure while scanning keys returns the keys matched so
            // far.
            result = matchedKeys
            
            metaData.keySet().forEach { key ->
                if ((metaData[key]?.toString() ?: "") == targetValue) {
                    matchedKeys.add(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
    
    private fun instantiatePlugin(className: String): Marker? {
        return try {
            val interfaceClass = Marker::class.java
            val implClass = Class.forName(className)
            
            if (interfaceClass.isAssignableFrom(implClass)) {
                // getDeclaredConstructor() needs a no-argument constructor; a missing or
                // inaccessible one throws, is caught below and yields null.
                implClass.getDeclaredConstructor().newInstance() as? Marker
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    private fun instantiateModule(className: String): ModuleLifecycle? {
        return try {
            val interfaceClass = ModuleLifecycle::class.java
            val implClass = Class.forName(className)
            
            // Classes that do not implement ModuleLifecycle are dropped without failing the rest
            // of the load.
            if (interfaceClass.isAssignableFrom(implClass)) {
                implClass.getDeclaredConstructor().newInstance() as? ModuleLifecycle
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
