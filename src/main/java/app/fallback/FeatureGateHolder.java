package app.fallback;

import app.feature.gate.api.FeatureGate;

/**
 * FeatureGateHolder 类用于持有特征门的实例
 */
public final class FeatureGateHolder {
    // 声明一个静态的 FeatureGate 变量，用于持有特征门的实例
    // 可以被修改
    public static FeatureGate featureGate;
}
