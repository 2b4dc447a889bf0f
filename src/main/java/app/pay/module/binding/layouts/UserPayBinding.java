/*
 * Binds the user pay page, including the pay_head layout as a child binding. mapBindings fills
 * slot 1 with that included binding, slots 2 to 5 with the goods list, the two pay-way rows and
 * the open text, and slot 0 with the root. The head is observed as local field 0 and registered as
 * a contained binding. Executing, invalidating and pending checks go through this binding first
 * and then through the head.
 */
package app.pay.module.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.pay.binding.PayFragmentBinding;
import app.pay.binding.PayHeadBinding;
import com.cn.xs.lib_bus.pay.view.PayWayView;

import com.sirenroomps.player.R;

/**
 * Binding of bxq, fragment_user_pay (PayFragmentBinding): the included head (pay_head) in slot 1, the goods
 * grid, the two pay-method rows and the open button.
 */
public class UserPayBinding extends PayFragmentBinding {
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // 6 matches the slot count. setIncludes(0, ...) says the include sits under the root
        // (index 0) and binds pay_head into slot 1.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"pay_head"}, new int[]{1}, new int[]{R.layout.pay_head});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pay_goods, 2);
        sViewsWithIds.put(R.id.pay_wechat, 3);
        sViewsWithIds.put(R.id.pay_alipay, 4);
        sViewsWithIds.put(R.id.tv_open_vip, 5);
    }

    public UserPayBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // Passing sIncludes lets mapBindings create the pay_head binding in slot 1 instead of just
        // a view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private UserPayBinding(DataBindingComponent component, View view, Object[] bindings) {
        // localFieldCount 1 reserves local field 0 for the included head binding.
        super(component, view, 1, (PayHeadBinding) bindings[1], (RecyclerView) bindings[2], (PayWayView) bindings[3], (PayWayView) bindings[4], (TextView) bindings[5]);
        // Registers the head binding as a child, so its changes reach this binding through
        // onFieldChange.
        this.setContainedBinding(this.clPayHead);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Clears this binding's flag first, then runs the head's pending bindings.
        executeBindingsOn(this.clPayHead);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding or the head has work; the head is asked only when this
        // flag is 0.
        return this.clPayHead.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full invalidation. Bit 0 is kept for changes to the head; after one,
            // the flags go from 2 to 3.
            this.mDirtyFlags = 2L;
        }
        // The head is invalidated too, so a full rebind reaches both layouts.
        this.clPayHead.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change to local field 0 (the head) with field id 0 marks this binding dirty. Any
        // other pair returns false and schedules nothing.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
