/*
 * RxJava Consumer that calls the listener with its captured view on each accept.
 */
package app.navigation2

import android.view.View
import io.reactivex.rxjava3.functions.Consumer

class OnceClickConsumer(private val listener: (View)->Unit, private val view: View): Consumer<Unit> {
    override fun accept(t: Unit) {
        listener.invoke(view)
    }
}
