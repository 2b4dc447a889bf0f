/*
 * Root-only binding with no variables and no child views. mapBindings fills a single slot with the
 * root, and the constructor takes it as a FrameLayout, clears its layout tag, registers itself on
 * the root and requests a first binding pass. LayoutBinder2 reuses this whole path through its
 * constructor, so a change here changes both layouts.
 */
package app.binding2.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout v23, which app.binding2.BindingMapper maps. No code in the tree names a view of v23 or its abstract
 * binding, so this binds only the root.
 */
public class LayoutBinder1 extends ViewDataBinding {
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    public LayoutBinder1(@Nullable DataBindingComponent component, @NonNull View view) {
        // One slot and no id table, so only the root is looked up.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    private LayoutBinder1(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Reports every variable as accepted while storing nothing.
        return true;
    }
}
