/*
 * Binds the calculator activity layout. It maps the root's views and wraps the two included
 * layouts in their own bindings. It then forwards invalidation, pending-binding checks, execution
 * and the lifecycle owner to those nested bindings. The layout has no variables, so the only state
 * it keeps is a set of dirty bits recording which nested binding changed, or a full invalidate.
 * Every method here that reads or writes dirtyFlags does so inside synchronized(this).
 */
package app.feature.tools.calculator.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.headbg.view.HeadBgBaseBinding;

import com.cn.xs.tool.view.StatusBarView;
import com.cn.xs.tool.view.XSTitleBar;
import com.sirenroomps.player.R;

/**
 * ActivityCalculator
 */
public class ActivityCalculatorBinding extends ActivityCalculatorBase  {

    /**
     * Bits used: 0x1 means viewCalculator changed, 0x2 means commonHeadBg changed, and 0x4 means
     * full invalidate. The starting value -1L is replaced by 0x4 in the constructor's
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;
    static {
      // Five slots: slot 0 is the root, slots 1 and 2 are the two includes placed under slot 0,
      // and slots 3 and 4 are the status bar and title bar, found by the ids below.
      includedLayouts = new ViewDataBinding.IncludedLayouts(5);
          includedLayouts.setIncludes(0,
              new String[] {"view_common_head_bg","view_calculator"},
              new int[] {1,2},
              new int[] { R.layout.yt3,
                  R.layout.in3});
      viewIds = new SparseIntArray();
      viewIds.put(R.id.slc,3);
      viewIds.put(R.id.fj3,4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

  public ActivityCalculatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
  }

  private ActivityCalculatorBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
    // Passes 2 local fields, matching cases 0 and 1 in onFieldChange. Include slots hold binding
    // objects, not views, which is why views[1] and views[2] are cast to binding types.
    super(bindingComponent, root, 2
            , (ViewCalculatorBase) views[2]
            , (HeadBgBaseBinding) views[1]
            , (StatusBarView) views[3]
            , (XSTitleBar) views[4]);
      // Registers both nested bindings with this binding so that their rebinds go through it.
      this.setContainedBinding(this.viewCalculator);
      this.setContainedBinding(this.commonHeadBg);
      this.rootLayout = (ConstraintLayout) views[0];
      // Clearing the tag removes the layout tag string from the inner root after mapping.
      // setRootTag then stores this binding on root, so the binding can be found again from the
      // view.
      this.rootLayout.setTag(null);
      this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-invalidate bit, which sits above the two per-child bits 0x1 and 0x2.
        dirtyFlags = 0x4L;
    }
    // The children are invalidated separately because their own dirty flags do not follow from
    // this one.
    commonHeadBg.invalidateAll();
    viewCalculator.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either nested binding counts, even when this binding's own flags are clear.
    if (commonHeadBg.hasPendingBindings()) {
      return true;
    }
    if (viewCalculator.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids follow the super call's count of 2: id 0 is viewCalculator and id 1 is
    // commonHeadBg. Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewCalculator((ViewCalculatorBase) object, fieldId);
      case 1 :
        return onChangeCommonHeadBg((HeadBgBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewCalculator(ViewCalculatorBase ViewCalculator, int fieldId) {
    // Only fieldId 0, "_all" in the mapper's InnerBrLookup, sets bit 0x1; a change to a single
    // field is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCommonHeadBg(HeadBgBaseBinding CommonHeadBg, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the children run, so a change raised while they execute marks
      // this binding dirty again.
      this.dirtyFlags = 0;
    }
    executeBindingsOn(commonHeadBg);
    executeBindingsOn(viewCalculator);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Both children get the same owner as this binding, so the whole tree observes with one owner.
    super.setLifecycleOwner(lifecycleOwner);
    commonHeadBg.setLifecycleOwner(lifecycleOwner);
    viewCalculator.setLifecycleOwner(lifecycleOwner);
  }
}
