/*
 * Binds a ConstraintLayout screen with one included layout, a status bar view, a title bar and a
 * PhotoView. mapBindings fills five slots and creates the included layout's binding in slot 1. The
 * private constructor casts the slots, registers that child as contained and marks both levels
 * dirty. Only the child is observed: a change with field id 0 sets bit 1 and invalidateAll sets
 * bit 2, while lifecycle owners and rebinds are forwarded to the child.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cn.xs.tool.view.StatusBarView;
import com.cn.xs.tool.view.XSTitleBar;
import com.luck.picture.lib.photoview.PhotoView;
import com.sirenroomps.player.R;

public class PhotoPreviewBinding extends PhotoViewBinding {
    /**
     * The included layout sits inside slot 0 and is bound into slot 1.
     */
    @Nullable
    public static final IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long pendingFlags = -1L;

    public PhotoPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        this(bindingComponent, rootLayout, ViewDataBinding.mapBindings(bindingComponent, rootLayout, 5, includes, viewIds));
    }

    // The views are looked up once and handed over here.
    private PhotoPreviewBinding(DataBindingComponent bindingComponent, View rootLayout, Object[] bindings) {
        // One observed field, the child binding; setContainedBinding lets the child's rebind
        // requests reach this binding.
        super(bindingComponent, rootLayout, 1, (AbstractPlayerBinding) bindings[1], (PhotoView) bindings[4], (StatusBarView) bindings[2], (XSTitleBar) bindings[3]);
        this.setContainedBinding(this.toolbarBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(rootLayout);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }

        // Own flags are read under the lock and the child's state outside it, so a dirty child
        // alone reports pending work.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2 rather than OR-ing, then invalidates the child so both
            // levels rebind.
            this.pendingFlags = 2L;
        }

        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, and a notification for any other id is ignored. Example:
        // local field 0 with field id 0 sets bit 1 and returns true.
        return localFieldId != 0 ? false : this.onChangeToolbarBinding((AbstractPlayerBinding) object, fieldId);
    }

    private boolean onChangeToolbarBinding(AbstractPlayerBinding toolbarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.pendingFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }

        // Runs the child's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(this.toolbarBinding);
    }

    static {
        includes = new IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"item_preview_video_layout"}, new int[]{1}, new int[]{R.layout.pwa});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.slc, 2);
        viewIds.put(R.id.co2, 3);
        viewIds.put(R.id.xyi, 4);
    }
}
