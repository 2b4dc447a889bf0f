package app.navigation2

import android.view.View
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// the Rx click adaptor: each emission of a click stream calls the listener with the bound view.
@RunWith(RobolectricTestRunner::class)
class OnceClickConsumerTest {

    @Test
    fun eachEmissionCallsTheListenerWithTheView() {
        val view = View(RuntimeEnvironment.getApplication())
        val clicked = mutableListOf<View>()
        Observable.just(Unit, Unit).subscribe(OnceClickConsumer({ clicked.add(it) }, view))
        assertEquals(listOf(view, view), clicked)
    }
}
