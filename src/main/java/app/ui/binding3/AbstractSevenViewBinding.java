/*
 * Keeps one ImageView, two LinearLayouts and four TextViews as public final fields.
 * ItemListBinding in this package extends it: it fills a seven-slot array with mapBindings and
 * passes the cast views here, and its slot 0, the layout root, becomes leftLayout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSevenViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;

    /**
     * The four TextViews share a type, so only position decides which becomes title, subtitle,
     * detail or footer; ItemListBinding passes slots 5, 6, 3 and 4 in that order.
     */
    public AbstractSevenViewBinding(Object component, View rootView, int localFieldCount,
                                       ImageView imageView,
                                       LinearLayout leftLayout,
                                       LinearLayout rightLayout,
                                       TextView titleText,
                                       TextView subtitleText,
                                       TextView detailText,
                                       TextView footerText) {
        super(component, rootView, localFieldCount);
        this.imageView = imageView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
}
