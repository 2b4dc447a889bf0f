package app.config.store2;

/**
 * One server-time sample: the server's time, the wall clock and the elapsed-realtime clock read at the
 * same moment (written by RemoteTimeClient, kept by PageStore, read by TimeCache).
 */
public class CacheEntry {
    private long serverTimestamp;
    private long wallClockTimestamp;
    private long elapsedRealtimeStamp;

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public long getWallClockTimestamp() {
        return wallClockTimestamp;
    }

    public void setWallClockTimestamp(long wallClockTimestamp) {
        this.wallClockTimestamp = wallClockTimestamp;
    }

    public long getElapsedRealtimeStamp() {
        return elapsedRealtimeStamp;
    }

    public void setElapsedRealtimeStamp(long elapsedRealtimeStamp) {
        this.elapsedRealtimeStamp = elapsedRealtimeStamp;
    }
}
