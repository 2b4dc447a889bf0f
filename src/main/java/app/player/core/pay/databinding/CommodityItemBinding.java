package app.player.core.pay.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for one goods cell of the VIP pay page (item_rv_goods): its background, tag,
 * feature line, price and original-price text.
 */
public abstract class CommodityItemBinding extends ViewDataBinding {
    @NonNull
    public final View backgroundView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView featureView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView originPriceView;

    public CommodityItemBinding(Object bindingComponent, View root, int localFieldCount, View backgroundView,
            TextView tagView, TextView featureView, TextView priceView, TextView originPriceView) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.tagView = tagView;
        this.featureView = featureView;
        this.priceView = priceView;
        this.originPriceView = originPriceView;
    }
}
