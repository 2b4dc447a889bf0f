package app.ads.bidding.ad;

/**
 * 广告状态相关的回调集合。
 */
public interface AdStateListener {

    /**
     * 广告失败。
     * @param code 错误码
     * @param msg  描述
     */
    void onAdFailed2(int code, String msg);

    /**
     * 广告加载完成。
     * @param ad 已加载完成的广告实例
     */
    void onAdLoaded2(AdItem ad);

    void onAdReady();
}
