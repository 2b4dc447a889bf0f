/*
 * Concrete binding for the ad prompt layout. The constructor maps the inflated tree into four
 * slots (root at 0, the three id'd views at 1 to 3), passes slots 1 to 3 to the abstract holder
 * and keeps slot 0 itself. With no variables or observed fields, the dirty flag is its only state:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

public class PromptDialogBindingImpl extends PromptDialogBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        // These slot numbers are the indexes the private constructor casts, so changing one means
        // changing the matching cast.
        sViewsWithIds.put(R.id.prompt_content_frame, 1);
        sViewsWithIds.put(R.id.prompt_loading, 2);
        sViewsWithIds.put(R.id.prompt_cancel, 3);
    }

    public PromptDialogBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Four slots: the root plus the three mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private PromptDialogBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[1], (ProgressBar) bindings[2], (ImageView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        // Replaces the all-ones start value with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so running a rebind only clears the flag.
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
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
