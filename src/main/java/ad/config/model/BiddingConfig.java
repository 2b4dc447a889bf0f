/*
 * Holds five integer bidding settings as an immutable value, which Gson fills from the JSON keys
 * in the field annotations. Equality is field by field. Each setting has two getters that return
 * the same field, for example getTopWait and getTopWaitValue. Changed copies come from copy, or
 * from copyWithDefaults$default, which keeps the current instance's value for each parameter whose
 * mask bit is set and then calls copy.
 */
package ad.config.model;

import com.google.gson.annotations.SerializedName;
import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

/**
 * 竞价请求的并发数与各项等待时间配置。
 */
public final class BiddingConfig {
    @SerializedName("parallel_num")
    private final int parallelNum;
    @SerializedName("single_res_wait_time")
    private final int singleResWaitTime;
    @SerializedName("total_req_out_time")
    private final int totalReqOutTime;
    @SerializedName("bidding_req_wait_time")
    private final int biddingReqWaitTime;
    @SerializedName("top_wait")
    private final int topWait;

    /**
     * Stores the arguments as given, with no range checks, so zero or negative counts and times
     * pass through unchanged.
     */
    public BiddingConfig(int parallelNum, int singleResWaitTime, int totalReqOutTime, int biddingReqWaitTime, int topWait) {
        this.parallelNum = parallelNum;
        this.singleResWaitTime = singleResWaitTime;
        this.totalReqOutTime = totalReqOutTime;
        this.biddingReqWaitTime = biddingReqWaitTime;
        this.topWait = topWait;
    }

    public final int getBiddingReqWaitTime() {
        return biddingReqWaitTime;
    }

    public final int getTopWait() {
        return topWait;
    }

    public final int getParallelNum() {
        return parallelNum;
    }

    public final int getSingleResWaitTime() {
        return singleResWaitTime;
    }

    public final int getTotalReqOutTime() {
        return totalReqOutTime;
    }

    // 掩码 i6 的每一位表示对应参数取当前实例的值
    public static BiddingConfig copyWithDefaults$default(BiddingConfig biddingConfig, int i, int i2, int i3, int i4, int i5, int i6, Object obj) {
        // Bits 1, 2, 4, 8 and 16 map to the five parameters in order; for example i6 = 5 (1 | 4)
        // takes parallelNum and totalReqOutTime from biddingConfig and uses the passed i2, i4 and
        // i5.
        if ((i6 & 1) != 0) {
            i = biddingConfig.parallelNum;
        }
        if ((i6 & 2) != 0) {
            i2 = biddingConfig.singleResWaitTime;
        }
        if ((i6 & 4) != 0) {
            i3 = biddingConfig.totalReqOutTime;
        }
        if ((i6 & 8) != 0) {
            i4 = biddingConfig.biddingReqWaitTime;
        }
        if ((i6 & 16) != 0) {
            i5 = biddingConfig.topWait;
        }
        return biddingConfig.copy(i, i2, i3, i4, i5);
    }

    public final int getTopWaitValue() {
        return this.topWait;
    }

    public final int getParallelNumValue() {
        return this.parallelNum;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test is false for null, so equals(null) returns false before any cast.
        if (!(obj instanceof BiddingConfig)) {
            return false;
        }
        BiddingConfig biddingConfig = (BiddingConfig) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.parallelNum != biddingConfig.parallelNum) {
            return false;
        }
        if (this.singleResWaitTime != biddingConfig.singleResWaitTime) {
            return false;
        }
        if (this.totalReqOutTime != biddingConfig.totalReqOutTime) {
            return false;
        }
        if (this.biddingReqWaitTime != biddingConfig.biddingReqWaitTime) {
            return false;
        }
        return this.topWait == biddingConfig.topWait;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order as equals, so equal configs hash
        // equally; with every field 1 the steps are 32, 993, 30784, 954305, and large values wrap
        // silently on int overflow.
        return (((((((this.parallelNum * 31) + this.singleResWaitTime) * 31) + this.totalReqOutTime) * 31) + this.biddingReqWaitTime) * 31) + this.topWait;
    }

    public final int getTotalReqOutTimeValue() {
        return this.totalReqOutTime;
    }

    /**
     * Always builds a new instance, leaving this one unchanged.
     */
    public final BiddingConfig copy(int i, int i2, int i3, int i4, int i5) {
        return new BiddingConfig(i, i2, i3, i4, i5);
    }

    public final int getBiddingWaitTime() {
        return this.biddingReqWaitTime;
    }

    public final int getSingleResWait() {
        return this.singleResWaitTime;
    }

    @Override
    public String toString() {
        // Interleaves label segments obtained from runtime decode calls with each field value in
        // declaration order, then closes with ')'.
        return new StringBuilder()
                .append(Base64DecodeKt.decodeString(new byte[0], 68)).append(this.parallelNum)
                .append(Base64DecodeKt.decodeString(new byte[0], 7)).append(this.singleResWaitTime)
                .append(NativeStringDecryptor.decryptToString(new byte[0], 217)).append(this.totalReqOutTime)
                .append(NativeStringDecryptor.decryptToString(new byte[0], 205)).append(this.biddingReqWaitTime)
                .append(NativeStringDecryptor.decryptToString(new byte[0], 103)).append(this.topWait).append(')').toString();
    }
}
