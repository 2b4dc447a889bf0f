/*
 * Abstract base for PasswordBinding that keeps the three alternative status-layout bindings, the
 * head-background include and the title bar. A subclass maps the layout and passes nine views in,
 * and the constructor keeps five of them in public final fields.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.databinding.headbg.view.HeadBgBaseBinding;

import com.cn.xs.tool.view.StatusBarView;
import com.cn.xs.tool.view.XSTitleBar;

public abstract class TitleBarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AbstractGradientBinding setPwdBinding;
    @NonNull
    public final XSTitleBar titleBar;

    public TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GradientLabelBinding modifyPwdBinding
        , AbstractGradientBinding setPwdBinding
        , GradientLabelBinding setPwdEnterBinding
        , ImageView imageView
        , StatusBarView statusView
        , TextView textForgetPwd
        , TextView textSetPwdErrorTips
        , XSTitleBar titleBar
        , HeadBgBaseBinding commonHeadBinding
        ) {
        // The three status-layout bindings and the head must be set here, since PasswordBinding's
        // constructor links them and calls invalidateAll on them right after this returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.modifyPwdBinding = modifyPwdBinding;
        this.setPwdBinding = setPwdBinding;
        this.setPwdEnterBinding = setPwdEnterBinding;
        this.titleBar = titleBar;
        this.commonHeadBinding = commonHeadBinding;
    }
    //binding
    @NonNull
    public final HeadBgBaseBinding commonHeadBinding;
    @NonNull
    public final GradientLabelBinding modifyPwdBinding;
    @NonNull
    public final GradientLabelBinding setPwdEnterBinding;
}
