package app.event.dispatch

import app.log.AppLogger

/** The event pipeline's log switch. */
class Logger2 {
    object SwitchManager {
        /** The switch's level; -1 while it is off. */
        @JvmStatic
        var level: Int = -1

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            AppLogger.settings.consoleEnabled = enabled
        }
    }
}
