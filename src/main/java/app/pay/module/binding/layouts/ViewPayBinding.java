/*
 * Binds one pay-way row. Its root LinearLayout is itself a PayWayBinding field, so slot 0 goes to
 * llPayRoot rather than to a separate mboundView0 field. Slots 1 to 3 hold the icon, the name and
 * the selection mark. Nothing is bound, so only the dirty flag changes.
 */
package app.pay.module.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.base.core.bus.databinding.PayWayBinding;

import com.sirenroomps.player.R;

/**
 * Binding of lm2, view_pay (PayWayBinding): the row is the root, with its icon, name and selection mark.
 */
public class ViewPayBinding extends PayWayBinding {
    /**
     * Slot 0 is the root and gets no id entry; the three ids fill slots 1 to 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pay_icon, 1);
        sViewsWithIds.put(R.id.pay_name, 2);
        sViewsWithIds.put(R.id.pay_select, 3);
    }

    public ViewPayBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 4 slots: the root plus three ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private ViewPayBinding(DataBindingComponent component, View view, Object[] bindings) {
        // bindings[0], the root, is passed on as the row field instead of being kept here.
        super(component, view, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        // The tag is cleared through the superclass field, since that field holds the root.
        this.llPayRoot.setTag(null);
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
            // Flag 1 means a rebind is due, and executeBindings resets it.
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
        return true;
    }
}
