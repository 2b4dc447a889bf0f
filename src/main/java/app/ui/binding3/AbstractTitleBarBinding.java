/*
 * Keeps the parts of a header screen as public final fields: a nested HeadBgBaseBinding, a
 * PasswordView, a title TextView and an XSTitleBar. A subclass resolves the views and passes them
 * in a fixed order to the constructor, which forwards the first three arguments to
 * ViewDataBinding.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.headbg.view.HeadBgBaseBinding;

import com.cn.xs.tool.view.PasswordView;
import com.cn.xs.tool.view.StatusBarView;
import com.cn.xs.tool.view.XSTitleBar;

public abstract class AbstractTitleBarBinding extends ViewDataBinding {

    /**
     * A child binding rather than a View, so the header's own views are reached through its
     * fields.
     */
    @NonNull
    public final HeadBgBaseBinding toolbarContainer;
    @NonNull
    public final PasswordView passwordView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final XSTitleBar titleBar;

    public AbstractTitleBarBinding(Object component, View rootView, int localFieldCount,
                                      HeadBgBaseBinding toolbarContainer,
                                      ImageView backgroundImage,
                                      PasswordView passwordView,
                                      StatusBarView statusBarView,
                                      TextView titleText,
                                      XSTitleBar titleBar) {
        super(component, rootView, localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.passwordView = passwordView;
        this.titleText = titleText;
        this.titleBar = titleBar;
    }
}
