/*
 * Stores key-value entries in a Room database, with typed put and get functions on the object and
 * two wrappers that run the same functions off the calling thread: RxKvStore through Single and
 * Maybe on the io scheduler, and CoroutineKvStore through withContext on Dispatchers.IO. The
 * database and its dao are built lazily, so whichever path first touches dao opens the database.
 * Each put builds a new KvEntity with one typed field and both timestamps set, upserts it and
 * returns it. Each get looks up one row by key and falls back to a default when the lookup yields
 * null.
 */
package app.data.dao

import android.content.Context
import androidx.room.Room
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import com.google.gson.Gson
import com.app.database.LegacyKeyValueDatabase
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString

object CacheStore {
    /**
     * Resolved from AppContextHolder on every access rather than cached, so AppContextHolder must
     * be ready before putObject is given a value that is not a CharSequence.
     */
    private val gson: Gson get() = AppContextHolder.component.gson()
    /**
     * Read only when the database is first built.
     */
    private val context: Context get() = AppContextHolder.application
    /**
     * Runs once, on the first read of database. enableMultiInstanceInvalidation lets Room pass
     * table invalidations between instances of the same database, and KvMigration1To2 is applied
     * when an existing version-1 database is opened.
     */
    private val databaseLazy = lazy {
        Room.databaseBuilder(context, LegacyKeyValueDatabase::class.java, decodeString(byteArrayOf(), 178))
            .enableMultiInstanceInvalidation().addMigrations(KvMigration1To2()).build()
    }
    private val database by databaseLazy
    /**
     * The first access of dao builds the database, which is disk I/O. Calling the plain functions
     * below from the main thread therefore does that work on the main thread, while the wrappers
     * move it to IO threads.
     */
    private val daoLazy by lazy { database.kvDao() }
    val dao get() = daoLazy
    /**
     * rx() and rxStore both return this one instance, created on first use.
     */
    private val rxStoreLazy = lazy { RxKvStore() }
    val rxStore: RxKvStore get() = rxStoreLazy.value
    fun rx(): RxKvStore = rxStore
    private val coroutineStoreLazy = lazy { CoroutineKvStore() }
    val coroutineStore get() = coroutineStoreLazy.value
    @JvmField val storeName: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 255)

    /**
     * Each method wraps the work in a deferred source, so nothing runs until subscription, and
     * then it runs on the io scheduler. An exception from the dao reaches the subscriber as
     * onError.
     */
    class RxKvStore() {
        private val ioScheduler: Scheduler get() = Schedulers.io()
        fun getStringRx(key:String):Single<String> {
            return Single.fromCallable{getStringSync(key)}
            .subscribeOn(ioScheduler)
        }
        private fun getStringSync(key:String):String {
            return getString(key)
        }
        fun getBooleanRx(key:String, default:Boolean=false):Single<Boolean> {
            return Single.fromCallable{getBooleanSync(key, default)}
            .subscribeOn(ioScheduler)
        }
        fun getLongRx(key:String, default:Long=0L):Single<Long> {
            return Single.fromCallable{getLongSync(key, default)}
            .subscribeOn(ioScheduler)
        }
        fun getIntRx(key:String, default:Int=0):Single<Int> {
            return Single.fromCallable{getIntSync(key, default)}
            .subscribeOn(ioScheduler)
        }
        fun putStringRx(key:String, value:String):Single<KvEntity> {
            return Single.fromCallable{putStringSync(key, value)}
            .subscribeOn(ioScheduler)
        }
        fun containsRx(key:String):Single<Boolean> {
            return Single.fromCallable{containsSync(key)}
            .subscribeOn(ioScheduler)
        }
        private fun containsSync(key:String):Boolean {
            return containsKey(key)
        }
        // Uses Maybe.create instead of Single.fromCallable because RxJava 3 turns a null from
        // fromCallable into an error, whereas here a missing key completes empty.
        fun getEntryRx(key:String):Maybe<KvEntity> {
            return Maybe.create<KvEntity>{emitter -> emitEntry(key, emitter)}
            .subscribeOn(ioScheduler)
        }
        fun putObjectRx(key:String, value:Any):Single<KvEntity> {
            return Single.fromCallable{putObjectSync(key, value)}
            .subscribeOn(ioScheduler)
        }
        private fun getBooleanSync(key:String, default:Boolean):Boolean {
            return getBoolean(key, default)
        }
        fun putIntRx(key:String, value:Int):Single<KvEntity> {
            return Single.fromCallable{putIntSync(key, value)}
            .subscribeOn(ioScheduler)
        }
        private fun putIntSync(key:String, value:Int):KvEntity {
            return putInt(key, value)
        }
        private fun getIntSync(key:String, default:Int):Int {
            return getInt(key, default)
        }
        private fun putBooleanSync(key:String, value:Boolean):KvEntity {
            return putBoolean(key, value)
        }
        private fun getLongSync(key:String, default:Long):Long {
            return getLong(key, default)
        }
        private fun putLongSync(key:String, value:Long):KvEntity {
            return putLong(key, value)
        }
        fun putBooleanRx(key:String, value:Boolean):Single<KvEntity> {
            return Single.fromCallable{putBooleanSync(key, value)}
            .subscribeOn(ioScheduler)
        }
        fun putLongRx(key:String, value:Long):Single<KvEntity> {
            return Single.fromCallable{putLongSync(key, value)}
            .subscribeOn(ioScheduler)
        }
        private fun putObjectSync(key:String, value:Any):KvEntity {
            return putObject(key, value)
        }
        // The lookup always runs, but a subscriber that has already disposed gets no signal. A
        // found row gives onSuccess, and a missing row gives onComplete.
        private fun emitEntry(key:String, emitter:MaybeEmitter<KvEntity>) {
            val entity=getEntry(key)
            if(!emitter.isDisposed) {
                if(entity != null) emitter.onSuccess(entity)
                else emitter.onComplete()
            }
        }
        private fun putStringSync(key:String, value:String):KvEntity {
            return putString(key, value)
        }
    }
    /**
     * Each suspend function switches to a context built from Dispatchers.IO and this instance's
     * job, runs the matching plain function there, and resumes the caller on its own dispatcher
     * with the result.
     */
    class CoroutineKvStore() {
        val dispatcher:CoroutineDispatcher=Dispatchers.IO
        private val job:CompletableJob=Job();private val context:CoroutineContext=dispatcher + job
        private val scope=CoroutineScope(context)
        suspend fun getStringSuspend(key:String):String {
            return withContext(context) { getString(key)}
        }
        suspend fun putIntSuspend(key:String, value:Int):KvEntity {
            return withContext(context){putInt(key,value)}
        }
        suspend fun putLongSuspend(key:String, value:Long):KvEntity {
            return withContext(context) { putLong(key, value)}
        }
        suspend fun putObjectSuspend(key:String, value:Any):KvEntity {
            return withContext(context) { putObject(key, value)}
        }
        suspend fun getLongSuspend(key:String, default:Long=0L):Long {
            return withContext(context) { getLong(key, default)}
        }
        suspend fun containsSuspend(key:String):Boolean {
            return withContext(context) { containsKey(key)}
        }
        suspend fun getIntSuspend(key:String, default:Int=0):Int {
            return withContext(context) { getInt(key, default)}
        }
        suspend fun putStringSuspend(key:String, value:String):KvEntity {
            return withContext(context){putString(key,value)}
        }
        suspend fun getEntrySuspend(key:String):KvEntity? {
            return withContext(context) { getEntry(key)}
        }
        suspend fun getBooleanSuspend(key:String, default:Boolean=false):Boolean {
            return withContext(context) { getBoolean(key, default)}
        }
        suspend fun putBooleanSuspend(key:String, value:Boolean):KvEntity {
            return withContext(context) { putBoolean(key, value)}
        }
    }
    // Joins the parts with ':'; the suffix is left out when null or empty.
    @JvmStatic fun buildKey(store:String, key:String, suffix:String?=null):String {
        // For example, ("a", "b") and ("a", "b", "") both give "a:b", while ("a", "b", "c") gives
        // "a:b:c". Colons inside the parts are not escaped, so ("a:b", "c") and ("a", "b:c") yield
        // the same key.
        return if(suffix.isNullOrEmpty()) "$store:$key" else "$store:$key:$suffix"
    }
    // Hex of the input's hash code as four big-endian bytes.
    @JvmStatic fun encodeHex(input:String):String {
        // For example, "a" has hash code 97, which gives the bytes 00 00 00 61 and the string
        // "00000061". ushr keeps the sign bits, so a hash code of -1 gives "ffffffff". The output
        // is always eight hex characters, and different inputs with equal hash codes produce the
        // same string.
        val hashCode=input.hashCode()
        return byteArrayOf(
            (hashCode ushr 24).toByte(),
            (hashCode ushr 16).toByte(),
            (hashCode ushr 8).toByte(),
            hashCode.toByte()
        ).toByteString().hex()
    }
    /**
     * Returns null when no row has this key. It runs on the calling thread.
     */
    fun getEntry(key:String):KvEntity? {
        return dao.findByKey(key)
    }
    /**
     * Both timestamps get the same current time, so writing over an existing key also sends a new
     * createdAt.
     */
    fun putString(key:String, value:String):KvEntity {
        val currentTimeMillis=System.currentTimeMillis()
        val entity=KvEntity(key).apply{
            text=value
            createdAt=currentTimeMillis
            updatedAt=currentTimeMillis
        }
        dao.upsert(entity)
        return entity
    }
    // Deletes the row for the key; true when a row was removed.
    fun containsKey(key:String):Boolean {
        return dao.delete(KvEntity(key)) > 0
    }
    fun putInt(key:String, value:Int):KvEntity {
        val currentTimeMillis=System.currentTimeMillis()
        val entity=KvEntity(key).apply{
            intValue=value
            createdAt=currentTimeMillis
            updatedAt=currentTimeMillis
        }
        dao.upsert(entity)
        return entity
    }
    fun putLong(key:String, value:Long):KvEntity {
        val currentTimeMillis=System.currentTimeMillis()
        val entity=KvEntity(key).apply{
            longValue=value
            createdAt=currentTimeMillis
            updatedAt=currentTimeMillis
        }
        dao.upsert(entity)
        return entity
    }
    /**
     * CharSequence values are stored as their plain text, and other values as Gson JSON. For
     * example, 5 is stored as "5", while the string x is stored as "x", without quotes. Read the
     * value back with getString.
     */
    fun putObject(key:String, value:Any):KvEntity {
        val json:String=if(value is CharSequence) value.toString() else gson.toJson(value)
        return putString(key, json)
    }
    /**
     * A missing row gives the default. The same holds for getInt and getBoolean.
     */
    fun getLong(key:String, default:Long=0L):Long {
        return dao.findByKey(key)?.longValue ?: default
    }
    fun getInt(key:String, default:Int=0):Int {
        return dao.findByKey(key)?.intValue ?: default
    }
    /**
     * A missing key returns an empty string, so this cannot tell a missing key from a stored empty
     * text. getEntry can tell them apart.
     */
    fun getString(key:String):String {
        return dao.findByKey(key)?.text ?: ""
    }
    fun putBoolean(key:String, value:Boolean):KvEntity {
        val currentTimeMillis=System.currentTimeMillis()
        val entity=KvEntity(key).apply{
            isFlag=value
            createdAt=currentTimeMillis
            updatedAt=currentTimeMillis
        }
        dao.upsert(entity)
        return entity
    }
    fun getBoolean(key:String, default:Boolean=false):Boolean {
        return dao.findByKey(key)?.isFlag ?: default
    }
}
