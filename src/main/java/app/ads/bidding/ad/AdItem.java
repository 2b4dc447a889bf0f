package app.ads.bidding.ad;

import java.util.Map;

import kotlin.Pair;

import app.bundle.TypedBundle;
import app.session.container.AdContainer;
import app.ads.model2.AdEvent;
import app.ads.model2.AnalyticsEvent;
import app.ads.model2.ExtraDataSink;
import app.ads.model2.RequestBuilder;

/**
 * 竞价广告单元的基础接口，维护加载、展示、状态与附加参数等能力。
 */
public interface AdItem extends AdValidator, ExtraDataSink {

    /**
     * 写入一个附加参数。
     * @param key   参数键
     * @param value 参数值
     */
    @Override
    void putExtra(String key, Object value);

    /** The ad source this adapter was made for. */
    AnalyticsEvent getAdInfo();

    int getCount();

    String getSourceName();

    /**
     * 是否与给定的类型、位置与 id 匹配。
     * @param type 类型
     * @param id   位置 id
     * @param adId 广告 id
     * @return true 表示匹配
     */
    @Override
    boolean matches(int type, int id, String adId);

    /**
     * 释放广告资源。
     */
    void destroy();

    String getAid();

    String getCode();

    String getRawType();

    /**
     * 获取当前广告所处的状态。
     * @return 广告状态
     */
    AdEvent getState();

    boolean isReady();

    int getTimeout();

    int getPriority();

    void reset();

    /**
     * 批量设置附加参数。
     * @param extras key/value 映射
     */
    @Override
    boolean setExtras(Map<String, Object> extras);

    /**
     * 返回附加参数数据。
     * @return 参数映射
     */
    Map<String, Object> getExtras();

    @kotlin.Deprecated(message = "no")
    Pair<String, String> getInfo();

    int getPosition();

    @Override
    boolean isExpired();

    /**
     * 尝试展示广告。
     * @param appContext 透传数据
     * @param callback   状态回调
     */
    boolean tryShow(TypedBundle appContext, AdStateListener callback);

    @Override
    boolean supports(int type);

    String getTag();

    void refresh();

    /**
     * 加载广告。
     * @param builder    请求构造器
     * @param appContext 透传数据
     * @param container  广告位容器
     * @param callback   交互回调
     */
    boolean load(RequestBuilder builder, TypedBundle appContext, AdContainer container, AdInteractionListener callback);
}
