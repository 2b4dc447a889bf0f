/*
 * Keeps, for each event name, a count plus first and last timestamps in the settings store. The
 * value is a JSON array stored under a key built from a prefix and the event name. On each call,
 * handle reads the stored state, increments the count, sets windowStart only when it is unset, and
 * always moves lastTime. It then writes the state back.
 */
package app.events.throttle

import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.data.storage.PreferenceStore
import app.event.dispatch.BaseEvent
import app.settings2.Settings2 as LogTagHolder
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor

/**
 * 事件计数状态写入处理器
 *
 * 功能：根据事件更新存储中该事件的计数与首末时间
 */
class RateStateWriter : TaskHandler() {
    private val prefs: PreferenceStore
        get() = DatabaseProvider.settingsStore

    override fun handle(event: BaseEvent) {
        // 获取事件名称和存储键
        val eventName = event.name
        val key = StringBuilder().append(decodeString(byteArrayOf(), 195)).append(eventName).toString()

        // 读取现有状态
        val stateJson = prefs.getString(key, "") ?: ""
        val rateState = RateState()

        // If the stored text is malformed, parsing or readJson throws. Fields read before the
        // failure keep their values, the rest stay zero, and the write below overwrites the bad
        // entry.
        try {
            if (stateJson.isNotEmpty()) {
                val jsonElement = JsonParser.parseString(stateJson)
                jsonElement?.let { rateState.readJson(it) }
            }
        } catch (e: Throwable) {
            // 忽略解析错误，使用默认值
        }

        // 更新状态
        rateState.count += 1
        val currentTime = event.timestamp

        // 窗口开始时间未设置时，设为当前时间
        if (rateState.windowStart < 1000L) {
            rateState.windowStart = currentTime
        }
        rateState.lastTime = currentTime

        // 写入更新后的状态并记录日志
        try {
            val updatedJson = rateState.toJson()
            prefs.putString(key, updatedJson)
            LogTagHolder.debug(key, updatedJson)
        } catch (error: Throwable) {
            LogTagHolder.error(
                decodeString(byteArrayOf(), 52),
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 69)}$key]",
                error
            )
        }
    }
}
