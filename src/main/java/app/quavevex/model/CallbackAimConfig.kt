/*
 * Gson model that pairs a callback_aim_template string with the AimModule entries listed under
 * modules.
 */
package app.quavevex.model

import com.google.gson.annotations.SerializedName

class CallbackAimConfig {
    @SerializedName("callback_aim_template") var callbackAimTemplate: String = ""
    @SerializedName("modules") var modules: List<AimModule> = emptyList()

    val order: String get() = callbackAimTemplate

    /**
     * Yields one moduleType per module in list order, an empty list when modules is empty, and
     * never null despite the nullable type.
     */
    fun getCategoryCodes(): List<String>? = modules.map { it.moduleType }
}
