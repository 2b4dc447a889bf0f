/*
 * Binds one goods cell of the pay grid. The constructor walks the inflated tree with mapBindings,
 * which puts the root ConstraintLayout in slot 0 and, through sViewsWithIds, the background, tag,
 * feature, price and original-price views in slots 1 to 5. Slots 1 to 5 are handed to
 * CommodityItemBinding. With no variables or observed fields, the binding methods only keep a
 * dirty flag: invalidateAll raises it and requests a rebind, executeBindings clears it and
 * hasPendingBindings reports it.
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
import app.player.core.pay.databinding.CommodityItemBinding;

import com.sirenroomps.player.R;

/**
 * Binding of spo, item_rv_goods (CommodityItemBinding): one goods cell.
 */
public class GoodsItemBinding extends CommodityItemBinding {
    /**
     * Id-to-slot table read by mapBindings; each id's number is its index in the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 (every bit set) makes the binding count as pending until executeBindings
     * runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.goods_background, 1);
        sViewsWithIds.put(R.id.goods_tag, 2);
        sViewsWithIds.put(R.id.goods_feature, 3);
        sViewsWithIds.put(R.id.goods_price, 4);
        sViewsWithIds.put(R.id.goods_origin_price, 5);
    }

    public GoodsItemBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 6 is the array size, the root plus five ids; null means the layout has no included
        // layouts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private GoodsItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only clears the flag.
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
        // Sets bit 1, the only dirty bit this binding uses, then schedules the rebind.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Answers true for any variable id and keeps no value.
        return true;
    }
}
