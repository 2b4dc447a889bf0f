package app.fragment.route

import androidx.fragment.app.Fragment
import app.ad.config.TabConfigs
import app.lifecycle.CachedViewFragment
import io.reactivex.rxjava3.core.Observable

/**
 * Loads a tab's content page for an Activity that hosts it: the content SDK's page through [FragmentLoader], the
 * host's kind (the factory's kind 0, where the tab helper's own loads ask for kind 1).
 */
class FragmentRouter(private val activity: CachedViewFragment, private val item: TabConfigs.TabItem) {
    fun loadFragment(): Observable<Fragment> = FragmentLoader(item, activity, true, true).load()
}
