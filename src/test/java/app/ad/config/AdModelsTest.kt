/*
 * Checks three parts of the ad config layer: the SDK switch that AdConfigBase reads from its
 * cached values, the JSON field names that AnnotatedFieldNamingStrategy gives AdConfig, and the
 * Room database that holds ad records. The naming test changes the names by writing page data
 * straight into SessionSyncManager's live data, so the strategy's result depends on that shared
 * state at the time the Gson instance is built.
 */
package app.ad.config

import analytics.event.model.ActivityInfo2
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.api.model.ApiResponse
import app.api.repository.SessionSyncManager
import app.codec.decode.decodeString
import app.product.env.state.ProductConfig
import com.app.database.AdRecorderDatabase
import com.google.gson.GsonBuilder
import com.jra.crypto.NativeStringDecryptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// ad config models: the SDK switch per product environment, JSON names of aliased fields from the server's
// settings; the ad record table opens.
@RunWith(RobolectricTestRunner::class)
class AdModelsTest {
    /**
     * Its loadConfig only copies a fixed map into cachedValues, so isSdkEnabled reads prepared
     * switch values without any server.
     */
    private class Switches(private val values: Map<String, String>) : AdConfigBase() {
        override fun loadConfig() = cachedValues.putAll(values)
    }

    @Test
    fun sdkSwitchFollowsTheProductEnvironment() {
        // This hidden text is the value the first assertion expects to turn the switch on.
        val on = NativeStringDecryptor.decryptToString(byteArrayOf(), 154)
        // a plain device reads the switch under its own system's name
        val device = ProductConfig.deviceInfo().systemName
        assertTrue(Switches(mapOf(device to on)).apply { loadConfig() }.isSdkEnabled())
        // The same key with "0" turns it off.
        assertFalse(Switches(mapOf(device to "0")).apply { loadConfig() }.isSdkEnabled())
        // a borrowed build reads its own switch
        ProductConfig.borrowEnabled = true
        // Both the key and the value are hidden texts.
        val borrowed = Switches(mapOf(decodeString(byteArrayOf(), 74) to NativeStringDecryptor.decryptToString(byteArrayOf(), 224)))
        assertTrue(borrowed.apply { loadConfig() }.isSdkEnabled())
        ProductConfig.borrowEnabled = false
        // The values stay loaded, yet the answer is now false, so the check reads
        // ProductConfig.borrowEnabled at call time, not at load time; resetting the flag also
        // keeps it from leaking into other tests.
        assertFalse(borrowed.isSdkEnabled())
    }

    /**
     * Suppresses the warning from casting the reflected field to its generic live-data type.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun aliasedFieldsTakeTheirJsonNameFromTheServersSettings() {
        // Each call builds a new Gson, because Gson caches a type's field names per instance; a
        // reused one would keep the names from before the page data changed.
        val gson = { GsonBuilder().setFieldNamingStrategy(AnnotatedFieldNamingStrategy()).create() }
        // With no page data yet, slotOne is read under its own name.
        assertEquals("a", gson().fromJson("""{"slotOne":"a"}""", AdConfig::class.java).slotOne)
        (SessionSyncManager::class.java.getDeclaredField("pageDataMutable").apply { isAccessible = true }
            .get(SessionSyncManager.instance) as MutableLiveData<ApiResponse<ActivityInfo2>>).value =
            ApiResponse(ApiResponse.CODE_SUCCESS, null, ActivityInfo2(level = 1, values = mapOf("s1" to "x9")))
        // Once the page data maps s1 to x9, slotOne is read from the key x9.
        assertEquals("b", gson().fromJson("""{"x9":"b"}""", AdConfig::class.java).slotOne)
    }

    @Test
    fun adRecordTableOpens() {
        // The in-memory database lives only until close; main-thread queries are allowed because
        // the test runs on the main thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AdRecorderDatabase::class.java)
            .allowMainThreadQueries().build()
        db.openHelper.writableDatabase.execSQL("INSERT INTO adRecord DEFAULT VALUES")
        // The first row of a fresh table gets id 1.
        db.openHelper.readableDatabase.query("SELECT id FROM adRecord").use { assertTrue(it.moveToFirst()); assertEquals(1, it.getInt(0)) }
        // Building the DAO shows that it can be made against the opened schema.
        db.adRecorderDao()
        db.close()
    }
}
