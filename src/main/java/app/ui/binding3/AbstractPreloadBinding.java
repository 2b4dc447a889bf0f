/*
 * Keeps a single RecyclerPreloadView as the public final recyclerView field; a subclass hands it
 * to this constructor, which first passes the shared arguments on to ViewDataBinding.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.luck.picture.lib.widget.RecyclerPreloadView;

public abstract class AbstractPreloadBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerPreloadView recyclerView;

    public AbstractPreloadBinding(Object component, View rootView, int localFieldCount,
                                     RecyclerPreloadView recyclerView) {
        super(component, rootView, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
