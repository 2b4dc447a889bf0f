package app.ads.view;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.ads.model2.ListItemModel;

/**
 * 自定义广告视图接口，可创建并持有根 View。
 */
public interface NativeAdView extends NativeAdViewHolder {

    @Override
    ViewGroup getRootView();

    /**
     * 绑定素材到当前视图。
     * @param ui 素材描述
     */
    void bind(ListItemModel ui);

    @Override
    ViewGroup getContainer();

    @Override
    List<View> getClickViews();

    /**
     * 当前持有的视图对象。
     * @return View
     */
    View getView();

    @Override
    View getIconView();

    /**
     * 确定控件的尺寸。
     * @param context Context
     * @return Size
     */
    Size measure(Context context);

    /**
     * 根据素材构建视图层级，返回根 View。
     * @param context 上下文
     * @param ui 素材描述
     * @return 根 View
     */
    View createView(Context context, ListItemModel ui);

    @Override
    View getLogoView();

    @Override
    int getLayoutId();

    @Override
    ImageView getImageView();

    @Override
    TextView getTitleView();

    @Override
    TextView getDescView();

    @Override
    List<View> getImageViews();

    @Override
    View getSkipView();

    @Override
    TextView getCtaView();

    /**
     * 在给定父容器下构建视图，返回根 View。
     * @param context 上下文
     * @param parent 父容器
     * @param ui 素材描述
     * @return 根 View
     */
    View inflateView(Context context, ViewGroup parent, ListItemModel ui);

    @Override
    View getCloseView();

    void setView(View view);
}
