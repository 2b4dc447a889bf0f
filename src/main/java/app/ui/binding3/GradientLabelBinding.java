/*
 * Abstract binding that holds a ConstraintLayout root, a gradient text view and a plain text view,
 * each assigned once in the constructor.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cn.xs.tool.view.GradientTextView;

public abstract class GradientLabelBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final GradientTextView gradientView;
    @NonNull
    public final TextView labelView;

    /**
     * The label comes before the gradient view in the arguments, unlike the field order, so
     * subclasses must pass them in this order.
     */
    public GradientLabelBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView labelView, GradientTextView gradientView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.gradientView = gradientView;
    }
}
