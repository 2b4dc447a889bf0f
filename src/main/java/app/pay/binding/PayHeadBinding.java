package app.pay.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Abstract holder for the head of the VIP pay page: the picture banner, its indicator and the back
 * button.
 */
public abstract class PayHeadBinding extends ViewDataBinding {
    @NonNull
    public final Banner banner;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final ImageView ivBack;

    public PayHeadBinding(Object bindingComponent, View root, int localFieldCount, Banner banner,
            CircleIndicator indicator, ImageView ivBack) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.indicator = indicator;
        this.ivBack = ivBack;
    }
}
