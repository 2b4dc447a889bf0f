package app.wxlogin

sealed class LoginState {
    object Guest : LoginState()
    object LoggedIn : LoginState()
}
