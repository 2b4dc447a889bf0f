/*
 * Binds the pay_head layout, which has no variables. The static table maps three view ids to
 * binding slots 1 to 3. mapBindings fills a four-slot array with the root at slot 0, and the
 * constructor passes slots 1 to 3 to PayHeadBinding. invalidateAll sets the dirty flag to 1, so
 * hasPendingBindings reports true until executeBindings clears it; nothing else is bound.
 */
package app.shared.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.pay.binding.PayHeadBinding;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import com.sirenroomps.player.R;

/**
 * Binding of pay_head, the head of the VIP pay page (PayHeadBinding): banner, indicator and back button.
 */
public class PayHeadBindingImpl extends PayHeadBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // Slot numbers must match the casts in the private constructor: 1 Banner, 2
        // CircleIndicator, 3 ImageView.
        sViewsWithIds.put(R.id.pay_banner, 1);
        sViewsWithIds.put(R.id.pay_indicator, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
    }

    public PayHeadBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 4 is the slot count: the root plus the three id-mapped views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private PayHeadBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (Banner) bindings[1], (CircleIndicator) bindings[2], (ImageView) bindings[3]);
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
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
