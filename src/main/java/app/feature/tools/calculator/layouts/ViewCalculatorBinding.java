/*
 * Binds the calculator view layout, which has no variables and no observed fields. It maps 24
 * views and hands them to ViewCalculatorBase. It keeps a single dirty bit that only invalidateAll
 * sets and only executeBindings clears. ActivityCalculatorBinding uses this same binding for the
 * layout it includes.
 */
package app.feature.tools.calculator.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirenroomps.player.R;

/**
 * ViewCalculator
 */
public class ViewCalculatorBinding extends ViewCalculatorBase  {

    /**
     * Starts at -1L until the constructor's invalidateAll narrows it to 0x1, the only bit used.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public static final SparseIntArray viewIds;
    static {
      // Slots 1 to 23 are filled by id, and slot 0 is the root, so mapBindings needs an array of
      // 24.
      viewIds = new SparseIntArray();
      viewIds.put(R.id.u5i,1);
      viewIds.put(R.id.bd7,2);
      viewIds.put(R.id.h4,3);
      viewIds.put(R.id.lo2,4);
      viewIds.put(R.id.ftc,5);
      viewIds.put(R.id.k1f,6);
      viewIds.put(R.id.bnn,7);
      viewIds.put(R.id.v_n,8);
      viewIds.put(R.id.zhw,9);
      viewIds.put(R.id.im0,10);
      viewIds.put(R.id.c0d,11);
      viewIds.put(R.id.ajn,12);
      viewIds.put(R.id.qud,13);
      viewIds.put(R.id.ruq,14);
      viewIds.put(R.id.vtz,15);
      viewIds.put(R.id.ojp,16);
      viewIds.put(R.id.x6g,17);
      viewIds.put(R.id.kry,18);
      viewIds.put(R.id.net,19);
      viewIds.put(R.id.npt,20);
      viewIds.put(R.id.han,21);
      viewIds.put(R.id.xr2,22);
      viewIds.put(R.id.qr9,23);
    }

  public ViewCalculatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes null for included layouts because this layout has none.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewIds));
  }

  private ViewCalculatorBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
    // The slot order is unrelated to the field names; for example, textView01 takes slot 20 and
    // contentLayout takes slot 0.
    super(bindingComponent, root, 0
        , (TextView) views[20]
        , (TextView) views[16]
        , (TextView) views[17]
        , (TextView) views[18]
        , (TextView) views[12]
        , (TextView) views[13]
        , (TextView) views[14]
        , (TextView) views[8]
        , (TextView) views[9]
        , (TextView) views[10]
        , (TextView) views[22]
        , (TextView) views[21]
        , (TextView) views[7]
        , (TextView) views[23]
        , (TextView) views[15]
        , (TextView) views[11]
        , (TextView) views[3]
        , (TextView) views[19]
        , (TextView) views[4]
        , (TextView) views[6]
        , (TextView) views[5]
        , (LinearLayout) views[0]
        , (TextView) views[1]
        , (TextView) views[2]
        );
    // Clears the mapping tag on the root and then stores this binding on it, as the activity
    // binding does.
    this.contentLayout.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it straight away.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change notification ever marks this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all that execution does; hasPendingBindings then returns false until
      // the next invalidateAll.
      this.dirtyFlags = 0;
    }
  }
}
