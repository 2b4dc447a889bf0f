/*
 * Binds the home page layout, which holds seven id-tagged views and two included layouts, and
 * keeps those included bindings in step with itself. mapBindings fills a ten-slot array: slot 0 is
 * the root, slots 1 and 2 are the includes, and slots 3 to 9 are the ids in viewIds. mDirtyFlags
 * holds three bits: 0x1 for the head-background include, 0x2 for the other include, and 0x4, which
 * invalidateAll sets. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to both includes after handling this binding's own state.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.headbg.view.HeadBgBaseBinding;

public class HomePageBinding extends MainPagerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        // Ten slots match the array size given to mapBindings. setIncludes(0, ...) says both
        // layouts are included inside the view in slot 0, and their bindings go to slots 1 and 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0, 
            new String[] {"view_common_head_bg", "fragment_content_bottom_view"},
            new int[] {1, 2},
            new int[] {com.sirenroomps.player.R.layout.yt3,
                com.sirenroomps.player.R.layout.e6u});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.sirenroomps.player.R.id.slc, 3);
        viewIds.put(com.sirenroomps.player.R.id.abs, 4);
        viewIds.put(com.sirenroomps.player.R.id.tk0, 5);
        viewIds.put(com.sirenroomps.player.R.id.pb6, 6);
        viewIds.put(com.sirenroomps.player.R.id.b0f, 7);
        viewIds.put(com.sirenroomps.player.R.id.k8d, 8);
        viewIds.put(com.sirenroomps.player.R.id.mfi, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HomePageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    private HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two cases in onFieldChange. Slots are passed in
        // the superclass parameter order, not by index; for example, slot 4 becomes the first view
        // argument.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (HeadBgBaseBinding) bindings[1]
            , (AbstractSevenViewBinding) bindings[2]
            , (com.cn.xs.tool.view.StatusBarView) bindings[3]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links each include to this binding as its container; this is done before invalidateAll,
        // which reaches into both includes.
        setContainedBinding(this.pageModel);
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the two per-include bits 0x1 and 0x2, so a full invalidation
                // stays distinct from a single include change.
                mDirtyFlags = 0x4L;
        }
        pageModel.invalidateAll();
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; the includes are asked only when this binding is clean, and
        // the first pending one ends the check.
        if (pageModel.hasPendingBindings()) {
            return true;
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down lets both includes observe lifecycle-aware data under this
        // screen's lifecycle.
        pageModel.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePageModel((HeadBgBaseBinding) object, fieldId);
            case 1 :
                return onChangeIncludedBinding((AbstractSevenViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageModel(HeadBgBaseBinding PageModel, int fieldId) {
        switch (fieldId) {
            // field id 0: any property of the included binding changed
            case 0: {
                synchronized(this) {
                        // Example: a change in both includes before a rebind leaves 0x1 | 0x2 =
                        // 0x3 in the flags.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedBinding(AbstractSevenViewBinding IncludedBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes rebind, so a bit set while they run is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(pageModel);
        executeBindingsOn(includedBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
