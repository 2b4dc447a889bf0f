package app.ui.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * What the consent dialogs' hand-written bindings share: the root is linked to its binding, and a rebind puts the
 * bound values in the views ({@link #bindViews}). Their variables are set through setters, not by id.
 */
public abstract class ConsentLayoutBinding extends ViewDataBinding {
    private boolean pending = true;

    protected ConsentLayoutBinding(Object component, View root) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    protected static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, layoutId, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** Puts the bound values in the views. */
    protected abstract void bindViews();

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pending = false;
        }
        bindViews();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pending = true;
        }
        requestRebind();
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
