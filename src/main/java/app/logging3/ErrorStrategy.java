package app.logging3;

public enum ErrorStrategy {
    OnErrorDiscard, // 丢弃
    OnErrorRecover // 恢复
}
