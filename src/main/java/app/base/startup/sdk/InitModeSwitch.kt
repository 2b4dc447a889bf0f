package app.base.startup.sdk

/** When enabled, the start only prepares the SDK and leaves its init for later. Off unless set. */
class InitModeSwitch private constructor() {
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic
        val instance: InitModeSwitch by lazy { InitModeSwitch() }
    }
}
