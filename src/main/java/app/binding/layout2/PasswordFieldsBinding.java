package app.binding.layout2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the six-digit password layout (wuj) that PasswordView inflates into itself:
 * the hidden number input and the six boxes, in box order, that show its characters.
 */
public abstract class PasswordFieldsBinding extends ViewDataBinding {
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextView passwordLabel;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final TextView footerText;

    public PasswordFieldsBinding(Object bindingComponent, View root, int localFieldCount, EditText passwordInput,
                                 TextView passwordLabel, TextView hintText, TextView confirmText,
                                 TextView cancelText, TextView submitText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.passwordInput = passwordInput;
        this.passwordLabel = passwordLabel;
        this.hintText = hintText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.footerText = footerText;
    }

    /**
     * The number input under the name ShowKeyboardTask and PasswordSettingFragment read
     * (binding.inputView).
     */
    @NonNull
    public EditText getInputView() {
        return passwordInput;
    }
}
