/*
 * Keeps a ConstraintLayout and a GradientTextView as public final fields; a subclass resolves both
 * views and passes them in after the component, root view and observed-field count that go on to
 * ViewDataBinding.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cn.xs.tool.view.GradientTextView;

public abstract class AbstractGradientBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final GradientTextView gradientText;

    public AbstractGradientBinding(Object component, View rootView, int localFieldCount,
                                      ConstraintLayout rootLayout,
                                      GradientTextView gradientText) {
        super(component, rootView, localFieldCount);
        this.rootLayout = rootLayout;
        this.gradientText = gradientText;
    }
}
