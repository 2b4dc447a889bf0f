package app.pay.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.xs.lib_bus.pay.view.PayWayView;

/**
 * Abstract holder for the VIP pay page (fragment_user_pay): the banner head (an included layout),
 * the goods grid, the two pay-method rows and the open button. Set once in the constructor.
 */
public abstract class PayFragmentBinding extends ViewDataBinding {
    @NonNull
    public final PayHeadBinding clPayHead;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PayWayView payWechat;
    @NonNull
    public final PayWayView payAlipay;
    @NonNull
    public final TextView tvOpenVip;

    public PayFragmentBinding(Object bindingComponent, View root, int localFieldCount, PayHeadBinding clPayHead,
            RecyclerView recyclerView, PayWayView payWechat, PayWayView payAlipay, TextView tvOpenVip) {
        super(bindingComponent, root, localFieldCount);
        this.clPayHead = clPayHead;
        this.recyclerView = recyclerView;
        this.payWechat = payWechat;
        this.payAlipay = payAlipay;
        this.tvOpenVip = tvOpenVip;
    }

    /** The Alipay row, under the name the goods click uses. */
    @NonNull
    public PayWayView getAliPayOption() {
        return payAlipay;
    }

    /** The WeChat Pay row, under the name the goods click uses. */
    @NonNull
    public PayWayView getWechatPayOption() {
        return payWechat;
    }
}
