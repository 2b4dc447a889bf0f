/*
 * Binds a layout whose ConstraintLayout root holds one gradient text view, found by id. The public
 * constructor walks the view tree once with mapBindings into a two-slot array. The private
 * constructor casts the slots, hands them to the parent, stores this binding on the root and marks
 * it dirty. pendingFlags records whether a rebind is due, and executeBindings only clears it,
 * since the layout binds no variables or observed fields.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.xs.tool.view.GradientTextView;
import com.sirenroomps.player.R;

public class GradientButtonBinding extends AbstractGradientBinding {
    /**
     * Maps the view id to its slot in the mapBindings array; slot 0 is the tagged root.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Starts at -1 (all bits set), so the binding counts as dirty until the constructor's
     * invalidateAll replaces it with 1.
     */
    public long pendingFlags = -1L;

    public GradientButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        this(bindingComponent, rootLayout, ViewDataBinding.mapBindings(bindingComponent, rootLayout, 2, null, viewIds));
    }

    // The views are looked up once and handed over here.
    private GradientButtonBinding(DataBindingComponent bindingComponent, View rootLayout, Object[] bindings) {
        super(bindingComponent, rootLayout, 0, (ConstraintLayout) bindings[0], (GradientTextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.setRootTag(rootLayout);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.gfo, 1);
    }
}
