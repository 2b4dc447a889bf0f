/*
 * Starts MainActivity for every handled intent without reading the incoming intent, returning 0
 * from handleIntent and -1 from resolveIntent.
 */
package app.databinding6

import android.content.Context
import android.content.Intent
import app.service.intent.IntentHandler
import com.nordavan.main.MainActivity

class SplashRouter : IntentHandler {
    override fun handleIntent(ctx: Context, intent: Intent?): Int {

        ctx.startActivity(Intent(ctx, MainActivity::class.java))

        return 0
    }

    override fun resolveIntent(context: Context, intent: Intent?): Int {
        return -1
    }
}
