/*
 * Abstract binding for a page with a preloading RecyclerView, an image and three text views.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cn.xs.tool.view.StatusBarView;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public abstract class ListPageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final RecyclerPreloadView recyclerView;
    @NonNull
    public final TextView titleView;

    /**
     * Of the ten views passed in, only five are stored as fields: the image, list, title, subtitle
     * and footer. The root and toolbar layouts, the status bar view, the extra subtitle text and
     * the subtitle root reach no field here, yet every subclass must still supply all ten in this
     * order.
     */
    public ListPageBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ConstraintLayout toolbarLayout, ImageView imageView, RecyclerPreloadView recyclerView, StatusBarView statusBarView, TextView titleView, TextView subtitleView, TextView footerView, TextView subtitleExtra, View subtitleRoot) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }
}
