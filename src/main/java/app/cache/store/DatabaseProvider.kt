/*
 * Holds process-wide shared objects: one Gson instance, a named child of MmkvStore for settings,
 * and a single Room database. The database is built on first DAO access from the holder's context
 * wrapped in AppContextWrapper, with two migrations registered, and each DAO getter asks that one
 * instance for its DAO.
 */
package app.cache.store

import android.content.Context
import androidx.room.Room
import app.ad.cache.db.AdEventDao
import app.ad.cache.db.AdPreMigration1To2
import app.ad.cache.db.CacheDao
import app.ad.cache.db.CacheMigration2To3
import app.codec.decode.decodeString
import app.data.storage.MmkvStore
import app.data.storage.PreferenceStore
import app.utils.AppContextHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.app.database.AppDatabase2

/**
 * 数据库提供者，用于创建和管理 Room 数据库实例。
 */
object DatabaseProvider {
    val gson: Gson = GsonBuilder().create()

    val settingsStore: PreferenceStore =
        MmkvStore.instance.child(decodeString(byteArrayOf(), 107))

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still build the database
     * only once.
     */
    private val databaseLazy: Lazy<AppDatabase2> = lazy {
        buildDatabase(AppContextWrapper(AppContextHolder.getContext()))
    }

    private val database: AppDatabase2
        get() = databaseLazy.value

    /**
     * 构建 Room 数据库实例，添加必要的迁移操作以支持升级。
     */
    private fun buildDatabase(context: Context): AppDatabase2 {
        return Room.databaseBuilder(
            context,
            AppDatabase2::class.java,
            decodeString(byteArrayOf(), 57),
        )
            .addMigrations(AdPreMigration1To2())
            .addMigrations(CacheMigration2To3())
            .build()
    }

    val commonDao: CacheDao
        get() = database.commonDao()

    val adDao: AdEventDao
        get() = database.adDao()
}
