package app.ads.model2;

import java.util.Map;

/**
 * 扩展数据写入接口，用于 AdItem 等需要附带额外信息的类。
 */
public interface ExtraDataSink {

    /**
     * 写入任意扩展字段。
     * @param key   字段名
     * @param value 字段值
     */
    void putExtra(String key, Object value);

    /**
     * 批量写入扩展字段。
     * @param extras key/value 映射
     */
    boolean setExtras(Map<String, Object> extras);
}
