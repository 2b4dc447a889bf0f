/*
 * Declares the public fields of the calculator screen binding: the two nested bindings of its
 * included layouts and the title bar. ActivityCalculatorBinding fills these fields from the views
 * it maps.
 */
package app.feature.tools.calculator.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.headbg.view.HeadBgBaseBinding;

import com.cn.xs.tool.view.StatusBarView;
import com.cn.xs.tool.view.XSTitleBar;

/**
 * ActivityCalculator
 */
public abstract class ActivityCalculatorBase extends ViewDataBinding {
  /**
   * Nested binding of the included view_calculator layout. The subclass registers it as a
   * contained binding, so invalidation and the lifecycle owner reach it.
   */
  @NonNull
  public final ViewCalculatorBase viewCalculator;
  @NonNull
  public final HeadBgBaseBinding commonHeadBg;
  @NonNull
  public final XSTitleBar titleBar;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 2, one
   * for each nested binding.
   */
  public ActivityCalculatorBase(Object _bindingComponent, View _root,
                                   int _localFieldCount,
                                   ViewCalculatorBase viewCalculator,
                                   HeadBgBaseBinding commonHeadBg,
                                   StatusBarView layoutTop,
                                   XSTitleBar titleBar
                                   ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCalculator = viewCalculator;
    this.commonHeadBg = commonHeadBg;
    this.titleBar = titleBar;
  }
}
