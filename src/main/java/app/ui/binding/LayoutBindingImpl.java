/*
 * Data-binding implementation for activity_toolbar, whose LinearLayout root includes the bhl title
 * bar and holds the fragment frame. mapBindings fills three slots: the root in 0, the included bhl
 * binding in 1 as sIncludes declares, and the frame in 2 from sViewsWithIds. The included binding
 * is registered as contained and as local field 0. Invalidation, pending checks, execution and the
 * lifecycle owner are all passed on to it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sirenroomps.player.R;

/**
 * Binding of activity_toolbar (LayoutBinding): the included title bar (bhl) in slot 1 and the
 * fragment frame in slot 2.
 */
public class LayoutBindingImpl extends LayoutBinding {
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    static {
        sIncludes = new IncludedLayouts(3);
        // The include sits inside the view in slot 0, the root, and its binding is placed in slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"bhl"}, new int[]{1}, new int[]{R.layout.bhl});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container, 2);
    }

    public LayoutBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private LayoutBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (FrameLayout) bindings[2], (ToolbarLayoutBinding) bindings[1]);
        this.setContainedBinding(this.toolbarLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Even when this binding's own flags are clear, pending work may still sit in the included
        // title bar.
        return this.toolbarLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, value 2. A change on local field 0 with field id 0 then adds bit 0, so
            // the flags read 3 until executeBindings clears them.
            this.mDirtyFlags = 2L;
        }
        this.toolbarLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding uses the same owner.
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
