/*
 * Immutable, serializable record of a timestamp and a boolean outcome, mapped to the JSON keys
 * "time" and "result" through Gson annotations. Equality and hashing cover both fields, and
 * getElapsedMillis reports the age of the timestamp against System.currentTimeMillis.
 */
package app.refresh.timing;

import com.jra.crypto.NativeStringDecryptor;

import com.google.gson.annotations.SerializedName;
import app.codec.decode.Base64DecodeKt;

import java.io.Serializable;

public final class TimestampedResult implements Serializable {

    @SerializedName("time")
    private final long time;

    @SerializedName("result")
    private final boolean result;

    public TimestampedResult(long time, boolean result) {
        this.time = time;
        this.result = result;
    }

    // Bit 1 of the mask keeps the current time, bit 2 the current result.
    public static TimestampedResult copy$default(TimestampedResult timestampedResult, long j, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            j = timestampedResult.time;
        }
        if ((i & 2) != 0) {
            z = timestampedResult.result;
        }
        return timestampedResult.copy(j, z);
    }

    public final long component1() {
        return this.time;
    }

    public final boolean component2() {
        return this.result;
    }

    public final TimestampedResult copy(long j, boolean z) {
        return new TimestampedResult(j, z);
    }

    /**
     * Subtracts the stored time from the wall clock, so time must be in epoch milliseconds; a time
     * of 1000 read at 1500 gives 500, and a time in the future gives a negative result.
     */
    public final long getElapsedMillis() {
        return System.currentTimeMillis() - this.time;
    }

    public final long getTime() {
        return this.time;
    }

    public final boolean isResult() {
        return this.result;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier scheme: the hash of time times 31, plus 1 for true or 0 for
        // false, so time 0 with result true hashes to 1.
        int hashCode = Long.hashCode(this.time) * 31;
        boolean z = this.result;
        int i = z ? 1 : 0;
        if (z) {
            i = 1;
        }
        return hashCode + i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TimestampedResult) {
            TimestampedResult timestampedResult = (TimestampedResult) obj;
            return this.time == timestampedResult.time && this.result == timestampedResult.result;
        }
        return false;
    }

    public String toString() {
        // Joins two text pieces decoded at run time around time, then appends result and a closing
        // parenthesis.
        StringBuilder builderAppend = new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 194)).append(this.time).append(NativeStringDecryptor.decrypt(new byte[]{}, 3));
        return builderAppend.append(this.result).append(')').toString();
    }
}
