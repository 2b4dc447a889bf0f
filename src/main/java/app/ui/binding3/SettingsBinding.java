/*
 * Binds a ConstraintLayout screen with an included header layout plus a status bar view, a title
 * bar, an image, a text view and a PasswordView. mapBindings fills seven slots and creates the
 * header's binding in slot 1. The private constructor casts all slots into the parent, registers
 * the header as contained and marks both levels dirty. The header is the only observed field: a
 * change with field id 0 sets bit 1, invalidateAll sets bit 2, and pending checks, lifecycle
 * owners and executeBindings pass through to it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.headbg.view.HeadBgBaseBinding;

import com.cn.xs.tool.view.PasswordView;
import com.cn.xs.tool.view.StatusBarView;
import com.cn.xs.tool.view.XSTitleBar;
import com.sirenroomps.player.R;

public class SettingsBinding extends AbstractTitleBarBinding {
    /**
     * The header is included inside slot 0 and bound into slot 1; the other five views are found
     * by id in slots 2 to 6.
     */
    @Nullable
    public static final IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long pendingFlags = -1L;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootLayout) {
        this(bindingComponent, rootLayout, ViewDataBinding.mapBindings(bindingComponent, rootLayout, 7, includes, viewIds));
    }

    // The views are looked up once and handed over here.
    private SettingsBinding(DataBindingComponent bindingComponent, View rootLayout, Object[] bindings) {
        // Argument order differs from slot order; for example, slot 6 goes in third. A slot change
        // must therefore be made in both the id table and these casts.
        super(bindingComponent, rootLayout, 1, (HeadBgBaseBinding) bindings[1], (ImageView) bindings[4], (PasswordView) bindings[6], (StatusBarView) bindings[2], (TextView) bindings[5], (XSTitleBar) bindings[3]);
        this.setContainedBinding(this.toolbarContainer);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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

        // A dirty header alone is enough to report pending work, even when this binding's flags
        // are zero.
        if (this.toolbarContainer.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2L;
        }

        this.toolbarContainer.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a change with field id 0 from local field 0 ORs bit 1 into the flags and
        // returns true; any other local field returns false.
        return localFieldId != 0 ? false : this.onChangeToolbarContainer((HeadBgBaseBinding) object, fieldId);
    }

    private boolean onChangeToolbarContainer(HeadBgBaseBinding toolbarContainer, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.pendingFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarContainer.setLifecycleOwner(lifecycleOwner);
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

        executeBindingsOn(this.toolbarContainer);
    }

    static {
        includes = new IncludedLayouts(7);
        includes.setIncludes(0, new String[]{"view_common_head_bg"}, new int[]{1}, new int[]{R.layout.yt3});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.slc, 2);
        viewIds.put(R.id.fj3, 3);
        viewIds.put(R.id.umf, 4);
        viewIds.put(R.id.z31, 5);
        viewIds.put(R.id.r_3, 6);
    }
}
