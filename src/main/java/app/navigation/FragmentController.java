/*
 * Contract for a fragment source that emits Fragments through an Observable, binds to a lifecycle,
 * refreshes, destroys and returns its Fragment.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;

public interface FragmentController {

    Observable<Fragment> observeFragments();

    void bindLifecycle(LifecycleOwner owner);

    void refresh();

    void destroy();

    Fragment getFragment();
}
