/*
 * Holds a mutable snapshot of connection and transfer counters and timestamps, exposed through
 * plain getters and setters that store and return values with no validation. A separate
 * twelve-slot usage array is written one group at a time by setUsage and read back either slot by
 * slot or summed across groups by getPrimaryStat and getSecondaryStat. Two more methods sum fixed
 * sets of counters, update stamps lastActive with the wall clock, and toString renders a fixed
 * subset of the fields. No method is synchronized and no field is volatile, so an instance shared
 * between threads needs outside locking.
 */
package app.connection;

import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;

public final class TransferStats {
    /**
     * This and every following primitive field starts at zero, the Java default, until its setter
     * is called; setters accept negatives and any other value as given.
     */
    private int ackCount;
    private long bytesSent;
    private long bytesReceived;
    private long packetsSent;
    private int txErrors;
    private int rxErrors;
    private int retries;
    private int pingCount;
    private int seqNo;
    private int statusCode;
    private long sessionId;
    private int readCount;
    private long startTime;
    private long endTime;
    private long duration;
    private long connectedAt;
    private long lastActive;
    private long totalSent;
    private long timeoutMs;
    private long handshakeMs;
    private int maxRetries;
    private long deadline;
    private int chunkSize;
    private int channel;
    private long idleSince;
    private int cwnd;
    private int recvRetries;
    private long resumedAt;
    private long writeTime;
    private int window;
    private long closedAt;
    private int attempts;
    private long lastPing;
    private long finishTime;
    private int flags;
    private int mtu;
    private long tickCount;
    private long latencyMs;
    private int errorCode;
    private int hops;
    private long lastAck;
    private int sendRetries;
    private int sizeLimit;

    public final long getTotalSent() {
        return totalSent;
    }

    public final long getLastActive() {
        return lastActive;
    }

    public final int getReadCount() {
        return readCount;
    }

    public final int getRxErrors() {
        return rxErrors;
    }

    public final int getHops() {
        return hops;
    }

    public final int getTxErrors() {
        return txErrors;
    }

    public final int getSeqNo() {
        return seqNo;
    }

    /**
     * Duration is stored exactly as given; nothing here derives it from startTime and endTime.
     */
    public final void setDuration(long v) {
        duration = v;
    }

    public final long getSessionId() {
        return sessionId;
    }

    public final long getLastAck() {
        return lastAck;
    }

    public final void setResumedAt(long v) {
        resumedAt = v;
    }

    public final void setEndTime(long v) {
        endTime = v;
    }

    public final void setPingCount(int v) {
        pingCount = v;
    }

    public final void setChannel(int v) {
        channel = v;
    }

    public final long getPacketsSent() {
        return packetsSent;
    }

    public final void setChunkSize(int v) {
        chunkSize = v;
    }

    public final int getRetries() {
        return retries;
    }

    /**
     * Sums recvRetries, sendRetries, rxErrors and flags in int arithmetic, which wraps on
     * overflow; for example 1, 2, 3 and 4 give 10.
     */
    public final int getErrorTotal() {
        return recvRetries + sendRetries + rxErrors + flags;
    }

    /**
     * Flags also feeds getErrorTotal, so changing it moves that total.
     */
    public final void setFlags(int v) {
        flags = v;
    }

    public final long getBytesSent() {
        return bytesSent;
    }

    public final void setBytesSent(long v) {
        bytesSent = v;
    }

    public final void setSessionId(long v) {
        sessionId = v;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setStatusCode(int v) {
        statusCode = v;
    }

    public final long getIdleSince() {
        return idleSince;
    }

    public final int getAckCount() {
        return ackCount;
    }

    public final long getDeadline() {
        return deadline;
    }

    public final long getTimeoutMs() {
        return timeoutMs;
    }

    public final void setTickCount(long v) {
        tickCount = v;
    }

    /**
     * Sums ackCount, txErrors, retries and hops in the same way; with 5, 0, 2 and 1 the result is
     * 8.
     */
    public final int getAckTotal() {
        return ackCount + txErrors + retries + hops;
    }

    /**
     * Retries also counts toward getAckTotal.
     */
    public final void setRetries(int v) {
        retries = v;
    }

    public final long getTickCount() {
        return tickCount;
    }

    public final int getWindow() {
        return window;
    }

    public final int getChunkSize() {
        return chunkSize;
    }

    public final void setStartTime(long v) {
        startTime = v;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setIdleSince(long v) {
        idleSince = v;
    }

    public final int getSendRetries() {
        return sendRetries;
    }

    public final void setLastAck(long v) {
        lastAck = v;
    }

    public final int getCwnd() {
        return cwnd;
    }

    public final void setAttempts(int v) {
        attempts = v;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setPacketsSent(long v) {
        packetsSent = v;
    }

    public final long getBytesReceived() {
        return bytesReceived;
    }

    /**
     * txErrors also adds into getAckTotal, while rxErrors adds into getErrorTotal.
     */
    public final void setTxErrors(int v) {
        txErrors = v;
    }

    public final void setSendRetries(int v) {
        sendRetries = v;
    }

    public final int getPingCount() {
        return pingCount;
    }

    public final long getLastPing() {
        return lastPing;
    }

    public final int getSizeLimit() {
        return sizeLimit;
    }

    public final long getResumedAt() {
        return resumedAt;
    }

    public final void setCwnd(int v) {
        cwnd = v;
    }

    public final void setBytesReceived(long v) {
        bytesReceived = v;
    }

    public final long getConnectedAt() {
        return connectedAt;
    }

    public final void setAckCount(int v) {
        ackCount = v;
    }

    public final void setHandshakeMs(long v) {
        handshakeMs = v;
    }

    public final void setReadCount(int v) {
        readCount = v;
    }

    public final void setLastActive(long v) {
        lastActive = v;
    }

    public final void setMtu(int v) {
        mtu = v;
    }

    public final void setTimeoutMs(long v) {
        timeoutMs = v;
    }

    public final void setErrorCode(int v) {
        errorCode = v;
    }

    public final long getClosedAt() {
        return closedAt;
    }

    public final void setSizeLimit(int v) {
        sizeLimit = v;
    }

    public final void setRxErrors(int v) {
        rxErrors = v;
    }

    public final long getWriteTime() {
        return writeTime;
    }

    public final int getMtu() {
        return mtu;
    }

    public final int getAttempts() {
        return attempts;
    }

    public final void setWriteTime(long v) {
        writeTime = v;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setSeqNo(int v) {
        seqNo = v;
    }

    public final void setRecvRetries(int v) {
        recvRetries = v;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

    public final void setLastPing(long v) {
        lastPing = v;
    }

    public final void setFinishTime(long v) {
        finishTime = v;
    }

    public final void setTotalSent(long v) {
        totalSent = v;
    }

    public final void setClosedAt(long v) {
        closedAt = v;
    }

    public final long getLatencyMs() {
        return latencyMs;
    }

    public final void setMaxRetries(int v) {
        maxRetries = v;
    }

    public final long getFinishTime() {
        return finishTime;
    }

    public final void setLatencyMs(long v) {
        latencyMs = v;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setDeadline(long v) {
        deadline = v;
    }

    public final int getRecvRetries() {
        return recvRetries;
    }

    public final void setWindow(int v) {
        window = v;
    }

    public final long getHandshakeMs() {
        return handshakeMs;
    }

    public final void setConnectedAt(long v) {
        connectedAt = v;
    }

    /**
     * Hops counts toward getAckTotal as well as being returned by getHops.
     */
    public final void setHops(int v) {
        hops = v;
    }

    public final int getChannel() {
        return channel;
    }

    // Ad usage per ad-type group (UsageTracker): four groups of (width, height, depth) = (started, ended, both).
    private final int[] usage = new int[12];
    /**
     * Kept apart from lastActive: update does not touch it, and only setLastTimestamp changes it.
     */
    private long lastTimestamp;

    /**
     * Group must be 0 to 3, since it writes slots group*3 to group*3+2 of a twelve-slot array;
     * group 4 or any negative group throws ArrayIndexOutOfBoundsException. Example: setUsage(2, 5,
     * 7) writes 5, 7 and 12 into slots 6, 7 and 8. The third slot is recomputed on every call and
     * wraps if started plus ended exceeds the int range.
     */
    public final void setUsage(int group, int started, int ended) {
        usage[group * 3] = started;
        usage[group * 3 + 1] = ended;
        usage[group * 3 + 2] = started + ended;
    }

    public final void setLastTimestamp(long v) {
        lastTimestamp = v;
    }

    public final long getLastTimestamp() {
        return lastTimestamp;
    }

    /** The snapshot was read now. */
    public final void update() {
        // Reads the wall clock, so a later setLastActive or a system clock change can move
        // lastActive backwards; getLastActive returns this stamp.
        lastActive = System.currentTimeMillis();
    }

    /** Started requests over all groups. */
    public final int getPrimaryStat() {
        // Example: started counts 1, 2, 3 and 4 in groups 0 to 3 give 10; slots never written stay
        // zero.
        return usage[0] + usage[3] + usage[6] + usage[9];
    }

    /** Ended requests over all groups. */
    public final int getSecondaryStat() {
        // Reads slots 1, 4, 7 and 10, the ended entry of each group; the summed entries in slots
        // 2, 5, 8 and 11 are not included.
        return usage[1] + usage[4] + usage[7] + usage[10];
    }

    /**
     * First through Fourth select groups 0 to 3 of setUsage, so getThirdHeight reads slot 7, the
     * ended count written by setUsage(2, ...).
     */
    public final int getFirstWidth() { return usage[0]; }
    public final int getFirstHeight() { return usage[1]; }
    /**
     * Depth getters return the sum stored by setUsage, not a fresh total, so it stays zero for a
     * group that was never set.
     */
    public final int getFirstDepth() { return usage[2]; }
    public final int getSecondWidth() { return usage[3]; }
    public final int getSecondHeight() { return usage[4]; }
    public final int getSecondDepth() { return usage[5]; }
    public final int getThirdWidth() { return usage[6]; }
    public final int getThirdHeight() { return usage[7]; }
    public final int getThirdDepth() { return usage[8]; }
    public final int getFourthWidth() { return usage[9]; }
    public final int getFourthHeight() { return usage[10]; }
    public final int getFourthDepth() { return usage[11]; }

    @Override
    public String toString() {
        // Appends thirteen fields in turn: sessionId, closedAt, duration, resumedAt,
        // bytesReceived, timeoutMs, deadline, finishTime, attempts, seqNo, errorCode, channel and
        // maxRetries, each preceded by a string obtained by index from NativeStringDecryptor or
        // Base64DecodeKt.
        StringBuilder sb = new StringBuilder();
        // Calls run in output order, so moving an append moves that value in the result; usage,
        // lastTimestamp and the remaining counters are not rendered.
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 176));
        sb.append(sessionId);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 193));
        sb.append(closedAt);
        sb.append(Base64DecodeKt.decodeString(new byte[]{}, 161));
        sb.append(duration);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 63));
        sb.append(resumedAt);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 219));
        sb.append(bytesReceived);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 136));
        sb.append(timeoutMs);
        sb.append(Base64DecodeKt.decodeString(new byte[]{}, 142));
        sb.append(deadline);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 75));
        sb.append(finishTime);
        sb.append(Base64DecodeKt.decodeString(new byte[]{}, 184));
        sb.append(attempts);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 78));
        sb.append(seqNo);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 60));
        sb.append(errorCode);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 209));
        sb.append(channel);
        sb.append(NativeStringDecryptor.getString(new byte[]{}, 114));
        // The closing bracket is appended after maxRetries as a literal character.
        return sb.append(maxRetries).append(']').toString();
    }
}
