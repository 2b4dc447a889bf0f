package app.quavevex.model

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

// Gson models: the @SerializedName mapping of a representative model round-trips.
class StrategyModelJsonTest {
    @Test
    fun aimModuleReadsAndWritesItsSnakeCaseNames() {
        val json = "{\"module_type\":\"m\",\"module_rules\":[{\"prop_key\":\"k\",\"prop_compare_type\":\"gt\"," +
            "\"threshold\":\"3\"}],\"event_type\":\"e\",\"event_name\":\"n\",\"iterative_num\":2," +
            "\"window_periods\":[\"1d\"],\"computing_time\":5}"
        val gson = Gson()
        val module = gson.fromJson(json, AimModule::class.java)
        assertEquals("m", module.moduleType)
        assertEquals("gt", module.moduleRules.single().propCompareType)
        assertEquals("3", module.moduleRules.single().threshold)
        assertEquals(2, module.iterativeNum)
        assertEquals(listOf("1d"), module.windowPeriods)
        assertEquals(5, module.computingTime)
        assertEquals(JsonParser.parseString(json), gson.toJsonTree(module))
    }
}
