/*
 * Data-binding implementation for the zka layout, with no variables, no ids and no includes, so
 * mapBindings is given one slot, which holds the root. It keeps only a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of zka (EmptyLayoutBinding): the root view only.
 */
public class LayoutBinding17 extends EmptyLayoutBinding {
    public long mDirtyFlags = -1L;

    public LayoutBinding17(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    private LayoutBinding17(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        ((View) bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes a local field count of 0, so no observed field ever reports a
        // change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
