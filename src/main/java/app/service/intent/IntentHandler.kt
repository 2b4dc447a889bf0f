package app.service.intent

import android.content.Context
import android.content.Intent

/** Where the launch goes next; returns -1 when it does not handle the intent. */
interface IntentHandler {
    fun handleIntent(ctx: Context, intent: Intent?): Int

    fun resolveIntent(context: Context, intent: Intent?): Int

    class DefaultIntentHandler : IntentHandler {
        override fun handleIntent(ctx: Context, intent: Intent?): Int = -1

        override fun resolveIntent(context: Context, intent: Intent?): Int = -1
    }
}
