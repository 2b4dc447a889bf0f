package app.pay.binding.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cynovia.BackButtonView;

/**
 * Abstract holder for the WeChat login page (fragment_login_page): the back button, the app name and
 * logo, the login button, the terms text and the terms row with its tick icon. Set once in the constructor.
 */
public abstract class LoginGrantBinding extends ViewDataBinding {
    @NonNull
    public final BackButtonView backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LinearLayout llLogin;
    @NonNull
    public final TextView protocolText;
    @NonNull
    public final LinearLayout llProtocol;
    @NonNull
    public final ImageView icon;

    public LoginGrantBinding(Object bindingComponent, View root, int localFieldCount, BackButtonView backButton,
            TextView titleText, ImageView logoImage, LinearLayout llLogin, TextView protocolText,
            LinearLayout llProtocol, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.llLogin = llLogin;
        this.protocolText = protocolText;
        this.llProtocol = llProtocol;
        this.icon = icon;
    }
}
