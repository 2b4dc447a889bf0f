package app.coroutines.dispatch

import analytics.event.model.SettingsReader

/**
 * Hands one code source the value that the server's settings hold under its code: [run] reads it
 * and calls [CodeSourceListener.onValue] when the settings have one (-1 means none).
 */
class CodeFlowTask private constructor(private val listener: CodeSourceListener) : Runnable {

    /** A source of a code: the settings key it listens to, its current level, and what it does with a value. */
    interface CodeSourceListener {
        fun getCode(): String

        fun getPriority(): Int

        fun onValue(value: Int)
    }

    fun interface Factory {
        fun create(listener: CodeSourceListener): CodeFlowTask
    }

    override fun run() {
        val value = SettingsReader.getInt(listener.getCode(), -1)
        if (value != -1) {
            listener.onValue(value)
        }
    }

    companion object {
        @JvmField
        val factory: Factory = Factory { CodeFlowTask(it) }
    }
}
