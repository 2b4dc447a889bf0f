/*
 * Binds a ConstraintLayout that holds one RecyclerPreloadView. The public constructor collects the
 * root and the list into a two-slot array with mapBindings. The private constructor passes the
 * list to the parent, keeps the root, clears its lookup tag, stores this binding on the root and
 * marks itself dirty. With no variables or observed fields, executeBindings only resets
 * pendingFlags to zero.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.sirenroomps.player.R;

public class PreviewListBinding extends AbstractPreloadBinding {
    /**
     * Maps the list's view id to slot 1; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Stays -1 (all bits set) until the constructor's invalidateAll sets it to 1;
     * hasPendingBindings reports true for any non-zero value.
     */
    public long pendingFlags = -1L;

    public PreviewListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        this(bindingComponent, rootLayout, ViewDataBinding.mapBindings(bindingComponent, rootLayout, 2, null, viewIds));
    }

    // The views are looked up once and handed over here.
    private PreviewListBinding(DataBindingComponent bindingComponent, View rootLayout, Object[] bindings) {
        super(bindingComponent, rootLayout, 0, (RecyclerPreloadView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        viewIds.put(R.id.mbq, 1);
    }
}
