package app.ads.bidding.callback;

/**
 * 竞价管理相关操作的接口，包含注册监听与状态查询。
 */
public interface BiddingManager {

    /**
     * 注册回调，供外部接收竞价相关事件。
     * @param callback 具体回调实现
     */
    void register(Predicate callback);

    /**
     * 查询当前管理器是否可用。
     * @return true 表示可用
     */
    boolean isReady();

    /**
     * 移除之前注册的回调。
     * @param callback 需要反注册的回调实例
     */
    void unregister(Predicate callback);

    /**
     * 按名称获取对应的上下文对象。
     * @param scene 名称
     * @return 与名称对应的对象
     */
    TaskQueue createContext(String scene);
}
