/*
 * Gives the event-cache code one Room database, built lazily, with its three DAOs, plus a
 * coroutine dispatcher and worker scope taken from the SDK container singleton. The database is
 * opened on the first DAO request using the container's context, so the container must be set up
 * before any get…Dao call. The dispatcher and scope getters read the container on each call and
 * never touch the database.
 */
package app.db.events

import android.content.Context
import androidx.room.Room
import app.analytics.sink.AppManager as SdkContainer
import app.db.events.store.EventDao
import app.db.events.store.Migration1To2
import app.db.events.store.Migration2To3
import app.db.events.store.StaticPropDao
import app.db.events.store.UserDao
import com.app.database.AppDatabase
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

object CacheDatabaseHolder {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * database.
     */
    private val appDatabase by lazy {
        buildDatabase(SdkContainer.getInstance().context)
    }

    private fun buildDatabase(context: Context): AppDatabase {
        // When an older database file is opened, Room applies the migrations in sequence, 1 to 2
        // and then 2 to 3.
        return Room.databaseBuilder(
            context, AppDatabase::class.java, NativeStringDecryptor.decryptToString(byteArrayOf(), 121)
        )
            .addMigrations(Migration1To2())
            .addMigrations(Migration2To3())
            .build()
    }

    fun getDispatcher(): CoroutineDispatcher {
        return SdkContainer.getInstance().settings.dispatcher()
    }

    fun getEventDao(): EventDao {
        return appDatabase.eventDao()
    }

    fun getUserDao(): UserDao {
        return appDatabase.userDao()
    }

    fun getStaticPropDao(): StaticPropDao {
        return appDatabase.staticPropsDao()
    }

    fun getScope(): CoroutineScope {
        return SdkContainer.getInstance().workerScope()
    }

}
