package app.shared.security;

/** Told whether WeChat was launched once SecurityCheckHelper's check has finished (SecurityCheckTask). */
public interface ConfigData {
    void onResult(boolean launched);
}
