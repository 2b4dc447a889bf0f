package app.wxlogin

sealed class LoginState {
    object Guest : LoginState()
    object LoggedIn : LoginState()

    /** The vault's media tabs use the same two states: photos are Guest, videos LoggedIn. */
    companion object {
        val Picture: LoginState get() = Guest
        val Video: LoginState get() = LoggedIn
    }
}
