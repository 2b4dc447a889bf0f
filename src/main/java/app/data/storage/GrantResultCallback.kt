/*
 * Lazily opens a Room key-value database and exposes a shared IO coroutine scope. The database,
 * its DAO and the scope are each built once, on first use of dao or scope. getEntryValue reads a
 * stored long through the DAO on the calling thread.
 */
package app.data.storage

import androidx.room.Room
import app.codec.decode.decodeString
import app.keyboard.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import com.app.database.KeyValueDatabase
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

object GrantResultCallback {
    private val scopeLazy = lazy {
        CoroutineHolder()
    }
    val scope get() = scopeLazy.value

    private val daoLazy = lazy {
        // Reading this forces databaseLazy, so the first dao access opens the database.
        databaseLazy.value.kvDao()
    }
    val dao get() = daoLazy.value

    private val placeholderLazy = lazy {
        Placeholder()
    }

    /**
     * Multi-instance invalidation and the KvMigration12 migration are registered before build.
     */
    private val databaseLazy: Lazy<KeyValueDatabase> = lazy {
        Room.databaseBuilder(
            AppContextHolder.getApplication(),
            KeyValueDatabase::class.java,
            decodeString(byteArrayOf(), 187)
        ).enableMultiInstanceInvalidation().addMigrations(KvMigration12()).build()
    }

    init {
        // Result unused; the call is kept for its side effects in the decryptor.
        NativeStringDecryptor.decryptToString(byteArrayOf(), 215)
    }

    /**
     * Falls back to default when findByKey returns null; for example, a missing key with default 0
     * yields 0.
     */
    fun getEntryValue(key: String, default: Long): Long = dao.findByKey(key)?.longValue ?: default

    class Placeholder

    class CoroutineHolder {
        val dispatcher: CoroutineDispatcher = Dispatchers.IO
        /**
         * A plain Job, not a supervisor, so one failing child cancels the job and every coroutine
         * in scope.
         */
        val job: CompletableJob = Job()
        val context: CoroutineContext = dispatcher + job
        val scope: CoroutineScope = CoroutineScope(context)
    }
}
