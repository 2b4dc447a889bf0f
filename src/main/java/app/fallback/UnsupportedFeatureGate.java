package app.fallback;

import app.feature.gate.api.ErrorCallback;
import app.feature.gate.api.FeatureError;
import app.feature.gate.api.FeatureGate;

/**
 * 不支持的功能门控类
 * 该类实现了 FeatureGate 接口，用于表示某个功能是不支持的。
 * 当调用 reportError 方法时，它会报告一个“Unsupported”错误。
 * 同时，isSupported 方法始终返回 false，表示该功能不被支持。
 */
public class UnsupportedFeatureGate implements FeatureGate {
    /**
     * Each non-null callback gets a new FeatureError with the fixed message Unsupported, on every
     * call.
     */
    @Override
    public void reportError(ErrorCallback errorCallback) {
        if (errorCallback == null) return; // 如果错误回调为空，直接返回
        errorCallback.onError(new FeatureError("Unsupported")); // 报告功能不支持的错误
    }

    @Override
    public boolean isSupported() {
        return false; // 功能不支持
    }
}
