/*
 * Password flow states; only the set-password prompt carries a non-empty message.
 */
package app.wxlogin

sealed class PasswordState(msg: String) {
    object Empty : PasswordState("")
    object SetPasswordPrompt : PasswordState("设置密码, 成功后进入输入密码页面")
    object Unset : PasswordState("")
    object Cleared : PasswordState("")
}
