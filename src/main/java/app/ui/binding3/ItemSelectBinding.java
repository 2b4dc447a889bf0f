/*
 * Binds a LinearLayout row that holds an image view and two text views. The public constructor
 * gathers four views with mapBindings: slot 0 is the root, and slots 1 to 3 come from the id
 * table. The private constructor casts them and passes the image and both texts to the parent in
 * reverse slot order, then marks the binding dirty. The layout has no variables or observed
 * fields, so executeBindings only clears the flag.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

public class ItemSelectBinding extends AbstractThreeViewBinding {
    /**
     * Ids for the non-root views, whose values are their array slots, so the index casts in the
     * constructor must match them.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll sets this to 1; zero means nothing is
     * pending.
     */
    public long pendingFlags = -1L;

    public ItemSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        this(bindingComponent, rootLayout, ViewDataBinding.mapBindings(bindingComponent, rootLayout, 4, null, viewIds));
    }

    // The views are looked up once and handed over here.
    private ItemSelectBinding(DataBindingComponent bindingComponent, View rootLayout, Object[] bindings) {
        super(bindingComponent, rootLayout, 0, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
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
        viewIds.put(R.id.x3f, 1);
        viewIds.put(R.id.xm4, 2);
        viewIds.put(R.id.kum, 3);
    }
}
