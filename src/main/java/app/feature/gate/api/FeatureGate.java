package app.feature.gate.api;

/**
 * A gate in front of an optional feature: says whether the feature is supported, and reports why not
 * to a callback.
 */
public interface FeatureGate {
    void reportError(ErrorCallback errorCallback);

    boolean isSupported();
}
