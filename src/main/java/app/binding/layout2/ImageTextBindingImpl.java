/*
 * Concrete binding for the wmp title bar, built by WidgetBinderMapper when a view carries the wmp
 * tag. The constructor maps the tree into three slots: the root LinearLayout in 0, the back icon
 * in 1 and the title text in 2. It passes slots 1 and 2 to ImageTextBinding, then marks itself
 * dirty and asks for a rebind. With no variables, executeBindings only clears the flag, and
 * setVariable reports any variable as accepted without storing it.
 */
package app.binding.layout2;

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

public class ImageTextBindingImpl extends ImageTextBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.title_bar_back, 1);
        sViewsWithIds.put(R.id.title_bar_text, 2);
    }

    public ImageTextBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private ImageTextBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        // Starts with all bits set; invalidateAll narrows it to 1, so hasPendingBindings stays
        // true until the first executeBindings.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
