/*
 * Gson model for a versioned strategy that holds a list of CallbackAimConfig groups.
 */
package app.quavevex.model

import com.google.gson.annotations.SerializedName

class StrategyRule {
    @SerializedName("callback_aim_module_array")
    var callbackAimModuleArray: List<CallbackAimConfig> = emptyList()

    @SerializedName("strategy_id")
    var strategyId: Int = 0

    @SerializedName("strategy_ver")
    var strategyVer: Int = 0

    /**
     * Returns the stored list itself rather than a copy or a transformed array.
     */
    fun makeCategoryArray(): List<CallbackAimConfig> = callbackAimModuleArray
}
