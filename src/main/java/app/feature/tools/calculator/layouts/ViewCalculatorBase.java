/*
 * Holds typed references to the calculator view's 22 text views and its content LinearLayout as
 * final fields, set once in the constructor. ViewCalculatorBinding supplies them from its mapped
 * view array. The field numbers are positional and do not match that array's slot numbers. Only
 * the order of arguments in the subclass's super call links a field to a view id in the layout.
 */
package app.feature.tools.calculator.layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * ViewCalculator
 */
public abstract class ViewCalculatorBase extends ViewDataBinding {
  /**
   * Every field is final and assigned before the constructor returns, so callers can read any of
   * them right after construction.
   */
  @NonNull
  public final TextView textView01;
  @NonNull
  public final TextView textView02;
  @NonNull
  public final TextView textView03;
  @NonNull
  public final TextView textView04;
  @NonNull
  public final TextView textView05;
  @NonNull
  public final TextView textView06;
  @NonNull
  public final TextView textView07;
  @NonNull
  public final TextView textView08;
  @NonNull
  public final TextView textView09;
  @NonNull
  public final TextView textView10;
  @NonNull
  public final TextView textView11;
  @NonNull
  public final TextView textView12;
  @NonNull
  public final TextView textView13;
  @NonNull
  public final TextView textView14;
  @NonNull
  public final TextView textView15;
  @NonNull
  public final TextView textView16;
  @NonNull
  public final TextView textView17;
  @NonNull
  public final TextView textView18;
  @NonNull
  public final TextView textView19;
  @NonNull
  public final TextView textView20;
  /**
   * contentLayout comes between textView20 and textView21 in the parameter list, so it is not at
   * the end with the other non-text views.
   */
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView textView21;
  @NonNull
  public final TextView textView22;

  // unassignedTextView is passed in but not kept as a field.
  public ViewCalculatorBase(Object _bindingComponent, View _root,
                               int _localFieldCount,
                               TextView textView01,
                               TextView textView02,
                               TextView textView03,
                               TextView textView04,
                               TextView textView05,
                               TextView textView06,
                               TextView textView07,
                               TextView textView08,
                               TextView textView09,
                               TextView textView10,
                               TextView textView11,
                               TextView textView12,
                               TextView textView13,
                               TextView textView14,
                               TextView textView15,
                               TextView textView16,
                               TextView textView17,
                               TextView textView18,
                               TextView textView19,
                               TextView unassignedTextView,
                               TextView textView20,
                               LinearLayout contentLayout,
                               TextView textView21,
                               TextView textView22
                               ) {
    // _localFieldCount is the number of observed fields; ViewCalculatorBinding passes 0 because it
    // observes none.
    super(_bindingComponent, _root, _localFieldCount);
      // The argument order must match ViewCalculatorBinding's super call exactly. Swapping two
      // TextView arguments still compiles but attaches the wrong view to a field.
      this.textView01 = textView01;
      this.textView02 = textView02;
      this.textView03 = textView03;
      this.textView04 = textView04;
      this.textView05 = textView05;
      this.textView06 = textView06;
      this.textView07 = textView07;
      this.textView08 = textView08;
      this.textView09 = textView09;
      this.textView10 = textView10;
      this.textView11 = textView11;
      this.textView12 = textView12;
      this.textView13 = textView13;
      this.textView14 = textView14;
      this.textView15 = textView15;
      this.textView16 = textView16;
      this.textView17 = textView17;
      this.textView18 = textView18;
      this.textView19 = textView19;
      this.textView20 = textView20;
      // The LinearLayout here is slot 0 in ViewCalculatorBinding, the root of the mapped layout.
      this.contentLayout = contentLayout;
      this.textView21 = textView21;
      this.textView22 = textView22;
  }
}
