/*
 * Adapts a Boolean consumer to take NavResult values: NavResult.Success becomes true and any other
 * result becomes false.
 */
package app.media.privacy

import androidx.core.util.Consumer
import app.nav.result.NavResult

class ResultToBooleanConsumer(private val consumer: Consumer<Boolean>) : Consumer<NavResult> {
    override fun accept(result: NavResult) {
        if (result == NavResult.Success) {
            consumer.accept(true)
        } else {
            consumer.accept(false)
        }
    }
}
