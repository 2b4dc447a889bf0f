/*
 * Binding for the home tools page, with a nested header binding. The static tables tell
 * mapBindings where the include and the id'd views go; the constructor casts each slot, registers
 * the header as a contained binding and starts a rebind. Every lifecycle call is forwarded to the
 * header: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings. A change
 * reported by the header sets dirty bit 0x1, while the page's own invalidation uses 0x2.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.headbg.view.HeadBgBaseBinding;

/**
 * Binds the home tools page (fragment_privacy_home): root layout in slot 0, the included header
 * background in slot 1, plain views with ids in slots 2 to 12.
 */
public class PrivacyHomeFragmentBinding extends ImageTextBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        // Thirteen slots: the root, the header include and eleven plain views.
        includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        // The header include sits directly inside the root (slot 0) and fills slot 1.
        includedLayouts.setIncludes(0,
            new String[] {"view_common_head_bg"},
            new int[] {1},
            new int[] {com.sirenroomps.player.R.layout.yt3});
        // Eleven ids take slots 2 to 12, after the root and the header.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.sirenroomps.player.R.id.tv_title, 2);
        viewIds.put(com.sirenroomps.player.R.id.tv_sub_title, 3);
        viewIds.put(com.sirenroomps.player.R.id.iv_player, 4);
        viewIds.put(com.sirenroomps.player.R.id.tv_top_title, 5);
        viewIds.put(com.sirenroomps.player.R.id.iv_video, 6);
        viewIds.put(com.sirenroomps.player.R.id.tv_top_title1, 7);
        viewIds.put(com.sirenroomps.player.R.id.iv_album, 8);
        viewIds.put(com.sirenroomps.player.R.id.tv_top_sub, 9);
        viewIds.put(com.sirenroomps.player.R.id.iv_pwd, 10);
        viewIds.put(com.sirenroomps.player.R.id.tv_top_titletti, 11);
        viewIds.put(com.sirenroomps.player.R.id.tv_toolbar_title, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings fills the slots from both tables, so slot 1 holds the header's binding object
     * rather than a view.
     */
    public PrivacyHomeFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
    }
    private PrivacyHomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the included header binding (id 0, dirty bit 0x1).
        super(bindingComponent, root, 1
            , (ImageView) bindings[8]
            , (HeadBgBaseBinding) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the header as contained, so its rebind requests go through this binding and its
        // pending work runs from executeBindingsOn below.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        // Resets the all-ones start value to 0x2 and invalidates the header as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites, rather than ORs, so a pending 0x1 from the header is folded
                // into this full invalidation.
                mDirtyFlags = 0x2L;
        }
        // Without this, a page-wide invalidation would leave the header's own bindings stale.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The page counts as pending while only the header is dirty, for example when mDirtyFlags
        // is 0 but the header still waits to rebind.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that LiveData inside the header observes the same owner as the page.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the header binding, the single field counted in the constructor.
            case 0 :
                return onChangeHeaderBinding((HeadBgBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(HeadBgBaseBinding HeaderBinding, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the all-properties change id; the handler records it as bit 0x1 and
            // returns true so that a rebind is scheduled.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The header's pending bindings run after this page's flags are cleared, inside the same
        // pass.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
