package app.ads.bidding.ad;

/**
 * 广告展示后的交互回调。
 */
public interface AdInteractionListener {

    /**
     * 广告展示。
     */
    void onAdShow2();

    void onAdStart();

    /**
     * 广告出现错误。
     * @param code 错误码
     * @param msg  描述
     */
    void onAdError(int code, String msg);

    /**
     * 广告曝光。
     */
    void onAdExpose();

    /**
     * 广告被点击。
     */
    void onAdClick();

    /**
     * 广告关闭。
     */
    void onAdClose();

    /**
     * 广告被跳过。
     */
    void onAdSkip();

    /**
     * 广告结束。
     */
    void onAdFinish();

    void onAdReward();
}
