package app.network.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build

/**
 * Objeto que provee utilidades para interactuar con los paquetes de aplicaciones instalados.
 * Su función principal es abstraer la complejidad de [PackageManager], proporcionando métodos centralizados
 * para acceder a los metadatos de las aplicaciones (nombre, ícono, versión).
 */
object PackageHelper {

    /**
     * Obtiene el ícono asociado a la aplicación.
     */
    fun getAppIcon(
        context: Context,
        packageInfo: PackageInfo
    ): Drawable? = try {
        packageInfo.applicationInfo!!.loadIcon(context.packageManager)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * Determina el código de versión de [PackageInfo].
     * En SDK 28 o posteriores utiliza el código de versión de 64 bits.
     */
    fun getVersionCode(
        context: Context,
        packageInfo: PackageInfo
    ): Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
    } else {
        @Suppress("DEPRECATION")
        packageInfo.versionCode.toLong()
    }

    /**
     * Recupera la etiqueta visible de la aplicación mediante [ApplicationInfo.loadLabel].
     */
    fun getAppLabel(
        context: Context,
        packageInfo: PackageInfo
    ): CharSequence = try {
        packageInfo.applicationInfo!!.loadLabel(context.packageManager)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }

    /**
     * Identifica el [PackageInfo.versionName].
     */
    fun getVersionName(
        context: Context,
        packageInfo: PackageInfo
    ): String = packageInfo.versionName ?: ""

    /**
     * Obtiene la etiqueta de un paquete por su nombre, o vacía si no está instalado.
     */
    fun getAppLabelByName(
        context: Context,
        packageName: String
    ): CharSequence = try {
        getAppLabel(context, context.packageManager.getPackageInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }

    /**
     * Obtiene el código de versión de un paquete por su nombre, o 0 si no está instalado.
     */
    fun getVersionCodeByName(
        context: Context,
        packageName: String
    ): Long = try {
        getVersionCode(context, context.packageManager.getPackageInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        0L
    }

    /**
     * Obtiene el nombre de versión de un paquete por su nombre, o vacío si no está instalado.
     */
    fun getVersionNameByName(
        context: Context,
        packageName: String
    ): String = try {
        getVersionName(context, context.packageManager.getPackageInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }

    /**
     * Obtiene el ícono de un paquete por su nombre, o null si no está instalado.
     */
    fun getAppIconByName(
        context: Context,
        packageName: String
    ): Drawable? = try {
        getAppIcon(context, context.packageManager.getPackageInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * Lista los paquetes instalados, excluyendo opcionalmente la propia aplicación
     * y las aplicaciones del sistema.
     */
    fun listInstalledPackages(
        context: Context,
        includeSelf: Boolean = false,
        includeSystemApps: Boolean = false
    ): List<PackageInfo> {
        val packages = mutableListOf<PackageInfo>()

        for (packageInfo in context.packageManager.getInstalledPackages(0)) {
            val appInfo = packageInfo?.applicationInfo ?: continue
            val isSelf = packageInfo.packageName == context.packageName

            if (!includeSelf && isSelf)
                continue
            if (!includeSystemApps && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
                continue

            packages.add(packageInfo)
        }

        return packages
    }

    /**
     * Lee el [PackageInfo] de un archivo APK, o null si la ruta no es válida o la lectura falla.
     */
    fun getArchivePackageInfo(
        context: Context,
        apkPath: String
    ): PackageInfo? {
        if (!FileUtils.isRegularFileAt(apkPath))
            return null

        return try {
            val packageManager = context.packageManager ?: return null
            @Suppress("DEPRECATION")
            packageManager.getPackageArchiveInfo(apkPath, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Indica si el paquete está habilitado; false si no se puede consultar.
     */
    fun isPackageEnabled(context: Context, packageName: String): Boolean {
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: Exception) {
            false
        }
    }

    fun getOwnAppLabel(
        context: Context
    ): CharSequence =
        getAppLabelByName(context, context.packageName)

    fun getOwnVersionCode(
        context: Context
    ): Long =
        getVersionCodeByName(context, context.packageName)

    fun getOwnVersionName(
        context: Context
    ): String =
        getVersionNameByName(context, context.packageName)
}
