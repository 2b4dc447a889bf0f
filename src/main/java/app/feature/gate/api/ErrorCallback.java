package app.feature.gate.api;

/** Receives the error a {@link FeatureGate} reports. */
public interface ErrorCallback {
    void onError(FeatureError error);
}
