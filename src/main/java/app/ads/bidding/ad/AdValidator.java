package app.ads.bidding.ad;

/**
 * 广告的基础校验能力。
 */
public interface AdValidator {

    /**
     * 是否与给定的类型、位置与 id 匹配。
     * @return true 表示匹配
     */
    boolean matches(int type, int id, String adId);

    /**
     * 广告是否已过期。
     * @return true 表示已过期
     */
    boolean isExpired();

    /**
     * 是否支持给定类型。
     * @return true 表示支持
     */
    boolean supports(int type);
}
