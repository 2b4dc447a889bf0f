package com.sirenroomps.player

import dalvik.system.DexFile
import java.io.File
import java.util.Collections
import java.util.Enumeration
import java.util.zip.ZipFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test host (a Robolectric shadow, named in robolectric.properties) standing in for the device's dex reader: on a
 * device, ARouter lists the classes of the app's dex files to find the route and service tables that ship in its
 * jars (its own interceptor service among them); here the app's classes are the test class path's, so their names
 * are listed from it (less the framework's jar, which a device keeps out of the app's dex).
 */
@Implements(DexFile::class)
class DexFileHost {
    @Implementation
    protected fun __constructor__(fileName: String?) {
    }

    @Implementation
    protected fun entries(): Enumeration<String> = Collections.enumeration(classNames)

    @Implementation
    protected fun close() {
    }

    companion object {
        private val classNames: List<String> by lazy {
            System.getProperty("java.class.path").split(File.pathSeparator).map(::File).flatMap { entry ->
                when {
                    entry.isDirectory -> entry.walk().filter { it.extension == "class" }
                        .map { it.relativeTo(entry).path }.toList()
                    entry.extension == "jar" && !entry.name.startsWith("android-all") ->
                        ZipFile(entry).use { zip -> zip.entries().toList().map { it.name } }
                    else -> emptyList()
                }
            }.filter { it.endsWith(".class") }.map { it.removeSuffix(".class").replace('/', '.').replace('\\', '.') }
        }
    }
}
