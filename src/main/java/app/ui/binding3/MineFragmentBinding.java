/*
 * Binds a screen whose NestedScrollView root holds a ConstraintLayout, two included layouts with
 * their own bindings, a RecyclerView and a text view. mapBindings fills six slots and creates the
 * included bindings in slots 2 and 3. The private constructor casts the slots, registers both
 * children as contained and marks everything dirty. Bits 1 and 2 of pendingFlags record changes
 * reported by the two observed children, and bit 4 records a full invalidate. Pending checks,
 * invalidation, lifecycle owners and executeBindings all pass through to both children.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.headbg.view.HeadBgBaseBinding;

import com.sirenroomps.player.R;

public class MineFragmentBinding extends RecyclerBaseBinding {
    /**
     * Marks the view in slot 1 as the parent of two included layouts, which are placed into slots
     * 2 and 3.
     */
    @Nullable
    public static final IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NestedScrollView scrollView;
    public long pendingFlags = -1L;

    public MineFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        this(bindingComponent, rootLayout, ViewDataBinding.mapBindings(bindingComponent, rootLayout, 6, includes, viewIds));
    }

    // The views are looked up once and handed over here.
    private MineFragmentBinding(DataBindingComponent bindingComponent, View rootLayout, Object[] bindings) {
        // Passes 2 as the observed-field count, one for each child binding; setContainedBinding
        // then routes each child's rebind requests to this binding.
        super(bindingComponent, rootLayout, 2, (HeadBgBaseBinding) bindings[2], (RecyclerView) bindings[5], (TextView) bindings[4], (BottomContentBaseBinding) bindings[3]);
        this.setContainedBinding(this.commonHeadBinding);
        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.bottomBinding);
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

        // The children are checked outside the lock, so a dirty child makes this binding report
        // pending work even when its own flags are zero.
        if (this.commonHeadBinding.hasPendingBindings()) {
            return true;
        } else if (this.bottomBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind; bits 1 and 2 are left for the child-change paths.
            this.pendingFlags = 4L;
        }

        this.commonHeadBinding.invalidateAll();
        this.bottomBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a change for local field 1 with field id 0 sets bit 2 and returns true; any
        // other field id returns false and leaves the flags alone.
        switch (localFieldId) {
            case 0:
                return this.onChangeHeadBinding((BottomContentBaseBinding) object, fieldId);
            case 1:
                return this.onChangePt((HeadBgBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHeadBinding(BottomContentBaseBinding boundPtBinding_, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.pendingFlags |= 1L;
            }

            return true;
        }
    }

    private boolean onChangePt(HeadBgBaseBinding ptBinding_, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.pendingFlags |= 2L;
            }

            return true;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.commonHeadBinding.setLifecycleOwner(lifecycleOwner);
        this.bottomBinding.setLifecycleOwner(lifecycleOwner);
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

        // Own flags are cleared first, then each child runs its pending bindings: head first, then
        // bottom.
        executeBindingsOn(this.commonHeadBinding);
        executeBindingsOn(this.bottomBinding);
    }

    static {
        // Six slots, matching the count passed to mapBindings.
        includes = new IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"view_common_head_bg", "view_mine_head"}, new int[]{2, 3}, new int[]{R.layout.yt3, R.layout.z6g});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.dsk, 4);
        viewIds.put(R.id.beg, 5);
    }
}
