package app.ui.password.listener

/**
 * Receives the text typed into the password input.
 */
interface PasswordInputListener {
    /**
     * 回调键入内容
     * @param content
     */
    fun onInput(content: String)
}
