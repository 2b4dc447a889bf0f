package app.network.util2

import android.content.Context
import android.os.Build
import java.util.TimeZone

/** Local time and app version for the event records. */
object SystemInfoHelper {

    /** [utcMillis] shifted by the default time zone's offset at that moment. */
    fun utcToLocal(utcMillis: Long): Long = utcMillis + TimeZone.getDefault().getOffset(utcMillis)

    /** The installed package's version code and version name ("" when unknown). */
    fun getAppVersionInfo(context: Context): Pair<Long, String> {
        val info = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
            ?: return Pair(0L, "")
        val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
        return Pair(code, info.versionName ?: "")
    }

    fun getTimeZoneDisplayName(): String = TimeZone.getDefault().displayName

    /** The default time zone's offset from UTC now, in whole hours. */
    fun getTimeZoneOffsetHours(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000
}
