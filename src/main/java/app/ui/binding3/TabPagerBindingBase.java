package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Abstract holder for the main screen (activity_main): a tab bar, the line above it and the page
 * pager. TabPagerBinding passes the views in this order.
 */
public abstract class TabPagerBindingBase extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View tabDivider;
    @NonNull
    public final ViewPager2 viewPager;

    public TabPagerBindingBase(Object bindingComponent, View root, int localFieldCount, TabLayout tabLayout, View tabDivider, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.tabDivider = tabDivider;
        this.viewPager = viewPager;
    }
}
