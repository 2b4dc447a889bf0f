package app.ui.page

import androidx.fragment.app.Fragment
import app.analytics.limit.EventReporter
import io.reactivex.rxjava3.core.Observable

/**
 * The kotlin base class for defining a fragment page.
 * Every page has a title and a label, and may hold the fragment it shows.
 */
abstract class FragmentPage {
    var title = ""

    abstract val label: String

    abstract val pageType: Int

    abstract val pageId: Int

    /** Reports this page's label as a named event. */
    open fun logTitle() {
        EventReporter.trackNamedEvent(label)
    }

    var fragment: Fragment? = null

    /** The page's logical tab position, by which the tab helper finds it. */
    var position: Int = 0

    abstract fun createFragment(): Fragment
    abstract fun observeFragments(): Observable<Fragment>

    open val isSelectable: Boolean
        get() = true

    open val isEnabled: Boolean
        get() = true
}
