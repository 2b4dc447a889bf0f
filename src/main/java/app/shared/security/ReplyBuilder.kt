package app.shared.security

import android.content.Intent
import app.net.form.ResultDispatcher

/** Hands an Intent that WeChat sent back to the dispatcher; true when it was WeChat's and the Activity may close. */
interface ReplyBuilder {
    fun shouldClose(intent: Intent, dispatcher: ResultDispatcher): Boolean
}
