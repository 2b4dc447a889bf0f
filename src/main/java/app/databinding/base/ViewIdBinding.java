package app.databinding.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings whose layouts bind no variables: maps the views with the given ids (the
 * layout's own views, in the order given) and has nothing to rebind.
 */
public abstract class ViewIdBinding extends ViewDataBinding {
    private final Object[] views;

    protected ViewIdBinding(@Nullable DataBindingComponent component, View root, int... ids) {
        super(component, root, 0);
        SparseIntArray indexes = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) indexes.put(ids[i], i + 1);
        views = mapBindings(component, root, ids.length + 1, null, indexes);
        root.setTag(null);
        setRootTag(root);
    }

    /** The view of the i-th id given to the constructor. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int i) {
        return (T) views[i + 1];
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
