package app.ads.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 描述广告 UI 资源的载体，封装布局 id 与各类子 View 引用。
 */
public interface NativeAdViewHolder {

    /**
     * 布局 id。
     * @return 布局 id
     */
    int getLayoutId();

    /**
     * 描述文字。
     * @return TextView
     */
    TextView getDescView();

    /**
     * CTA 按钮。
     * @return TextView
     */
    TextView getCtaView();

    /**
     * 图标。
     * @return View
     */
    View getIconView();

    /**
     * 标题。
     * @return TextView
     */
    TextView getTitleView();

    /**
     * 可点击区域集合。
     * @return 点击区域集合
     */
    List<View> getClickViews();

    /**
     * 主要图片。
     * @return ImageView
     */
    ImageView getImageView();

    /**
     * 广告容器。
     * @return ViewGroup
     */
    ViewGroup getContainer();

    /**
     * 图片集合。
     * @return 图片列表
     */
    List<View> getImageViews();

    /**
     * 跳过按钮。
     * @return View
     */
    View getSkipView();

    /**
     * 关闭按钮。
     * @return View
     */
    View getCloseView();

    /**
     * Logo。
     * @return View
     */
    View getLogoView();

    /**
     * 根容器。
     * @return ViewGroup
     */
    ViewGroup getRootView();
}
