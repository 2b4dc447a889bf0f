/*
 * Abstract binding for a pager screen: a ViewPager2 with a MagicIndicator tab strip, a title, two
 * images and two nested bindings for included layouts.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.headbg.view.HeadBgBaseBinding;

import com.cn.xs.tool.view.StatusBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MainPagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    /**
     * A nested binding of an included layout rather than a view; the layout's views are reached
     * through it.
     */
    @NonNull
    public final HeadBgBaseBinding pageModel;
    /**
     * Second nested binding, of a different abstract type than pageModel.
     */
    @NonNull
    public final AbstractSevenViewBinding includedBinding;

    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Receives the root layout and status bar view but stores neither; the remaining seven
     * arguments map one-to-one onto the final fields.
     */
    public MainPagerBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView imageFirst, ImageView imageSecond, HeadBgBaseBinding pageModel, AbstractSevenViewBinding includedBinding, StatusBarView statusBarView, MagicIndicator tabIndicator, TextView titleView, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.pageModel = pageModel;
        this.includedBinding = includedBinding;
        this.tabIndicator = tabIndicator;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }
}
