package app.feature.gate.api;

/** Why a feature behind a {@link FeatureGate} can't be used. */
public class FeatureError extends Exception {
    public FeatureError(String message) {
        super(message);
    }
}
