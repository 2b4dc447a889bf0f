/*
 * Binds the password screen layout: a root ConstraintLayout, a FrameLayout holding three
 * alternative password layouts, a common head-background include and five id-tagged views.
 * mapBindings fills an eleven-slot array (0 root, 1 frame, 2 to 5 includes, 6 to 10 ids), and the
 * constructor hands these to TitleBarBinding, which stores the four include bindings. mDirtyFlags
 * gives one bit to each include: 0x1 set password, 0x2 set password with enter, 0x4 head and 0x8
 * modify password. A full invalidation uses 0x10. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings walk the four includes in the same order: head, set, set
 * with enter, modify.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.headbg.view.HeadBgBaseBinding;

public class PasswordBinding extends TitleBarBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        // The first setIncludes places the head-background layout inside slot 0 at slot 2; the
        // second places the three status layouts inside slot 1, the content frame, at slots 3, 4
        // and 5.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0, 
            new String[] {"view_common_head_bg"},
            new int[] {2},
            new int[] {com.sirenroomps.player.R.layout.yt3});
        includedLayouts.setIncludes(1, 
            new String[] {"status_layout_set_pwd", "status_layout_set_pwd_with_enter", "status_layout_modify_pwd"},
            new int[] {3, 4, 5},
            new int[] {com.sirenroomps.player.R.layout.c4x,
                com.sirenroomps.player.R.layout.jxg,
                com.sirenroomps.player.R.layout.um});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.sirenroomps.player.R.id.slc, 6);
        viewIds.put(com.sirenroomps.player.R.id.fj3, 7);
        viewIds.put(com.sirenroomps.player.R.id.gpj, 8);
        viewIds.put(com.sirenroomps.player.R.id.v65, 9);
        viewIds.put(com.sirenroomps.player.R.id.nni, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout contentFrame;

    public PasswordBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }
    private PasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (status_layout_modify_pwd) becomes modifyPwdBinding, slot 3
        // (status_layout_set_pwd) becomes setPwdBinding and slot 4 (the with-enter variant)
        // becomes setPwdEnterBinding. The local field count of 4 matches the four cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (GradientLabelBinding) bindings[5]
            , (AbstractGradientBinding) bindings[3]
            , (GradientLabelBinding) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (com.cn.xs.tool.view.StatusBarView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.cn.xs.tool.view.XSTitleBar) bindings[7]
            , (HeadBgBaseBinding) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        // The frame is not in viewIds, so mapBindings found it by its tag; the tag is cleared once
        // the view is held in a field.
        this.contentFrame.setTag(null);
        // Links all four includes to this binding before invalidateAll reaches into them.
        setContainedBinding(this.modifyPwdBinding);
        setContainedBinding(this.setPwdBinding);
        setContainedBinding(this.setPwdEnterBinding);
        setContainedBinding(this.commonHeadBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit above the four per-include bits 0x1 to 0x8.
                mDirtyFlags = 0x10L;
        }
        commonHeadBinding.invalidateAll();
        setPwdBinding.invalidateAll();
        setPwdEnterBinding.invalidateAll();
        modifyPwdBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are asked only when this binding's own flags are clear, and the first
        // pending one ends the check.
        if (commonHeadBinding.hasPendingBindings()) {
            return true;
        }
        if (setPwdBinding.hasPendingBindings()) {
            return true;
        }
        if (setPwdEnterBinding.hasPendingBindings()) {
            return true;
        }
        if (modifyPwdBinding.hasPendingBindings()) {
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
        commonHeadBinding.setLifecycleOwner(lifecycleOwner);
        setPwdBinding.setLifecycleOwner(lifecycleOwner);
        setPwdEnterBinding.setLifecycleOwner(lifecycleOwner);
        modifyPwdBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field ids differ from slot order: 0 is the set-password include, 1 its
            // with-enter variant, 2 the head and 3 the modify-password include.
            case 3 :
                return onChangeModifyPwdBinding((GradientLabelBinding) object, fieldId);
            case 0 :
                return onChangeSetPwdBinding((AbstractGradientBinding) object, fieldId);
            case 1 :
                return onChangeSetPwdEnterBinding((GradientLabelBinding) object, fieldId);
            case 2 :
                return onChangeCommonHeadBinding((HeadBgBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModifyPwdBinding(GradientLabelBinding ModifyPwdBinding, int fieldId) {
        switch (fieldId) {
            // field id 0: any property of the included binding changed
            case 0: {
                synchronized(this) {
                        // Example: a modify-password change followed by a head change before the
                        // rebind leaves 0x8 | 0x4 = 0xC.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSetPwdBinding(AbstractGradientBinding SetPwdBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSetPwdEnterBinding(GradientLabelBinding SetPwdEnterBinding, int fieldId) {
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
    private boolean onChangeCommonHeadBinding(HeadBgBaseBinding CommonHeadBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared before the includes rebind, so a bit set while they run is kept for the next
            // pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonHeadBinding);
        executeBindingsOn(setPwdBinding);
        executeBindingsOn(setPwdEnterBinding);
        executeBindingsOn(modifyPwdBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
