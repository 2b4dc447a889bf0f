/*
 * Binds a layout whose only view is its root TextView. The id table stays empty, and mapBindings
 * gets one slot, which holds the root. The binding extends ViewDataBinding directly, with nothing
 * bound. The dirty flag goes from set to cleared, and back when invalidateAll runs.
 */
package app.pay.module.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * Binding of bkj, item_pay_head_text: a single text view, which no code binds fields of.
 */
public class PayHeadTextBinding extends ViewDataBinding {
    /**
     * Never filled, so mapBindings looks up no ids and fills only slot 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView mboundView0;

    public PayHeadTextBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 1 slot: the root text view alone.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, sViewsWithIds));
    }

    private PayHeadTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.mboundView0 = (TextView) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the view.
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing bound, running the bindings only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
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
        return true;
    }
}
