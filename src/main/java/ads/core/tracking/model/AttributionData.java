/*
 * Data holder for attribution values (user id, dynamic and invite codes, attribution id, tracking
 * type) that Gson reads from and writes to JSON.
 */
package ads.core.tracking.model;

import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;
import com.google.gson.annotations.SerializedName;

public final class AttributionData {
    @SerializedName("dCode")
    private String dynamicCode = "";

    @SerializedName("iCode")
    private String inviteCode = "";

    @SerializedName("uid")
    private String userId = "";

    @SerializedName("attribution_id")
    private String attributionId = "";


    /**
     * Starts at -1, the value left in place when the JSON has no "tracking_type".
     */
    @SerializedName("tracking_type")
    private int trackingType = -1;

    public final void setInviteCode(String str) {
        this.inviteCode = str;
    }

    public final void setAttributionId(String str) {
        this.attributionId = str;
    }

    public final void setDynamicCode(String str) {
        this.dynamicCode = str;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getInviteCode() {
        return this.inviteCode;
    }

    public final void setTrackingType(int i) {
        this.trackingType = i;
    }

    public final String getDynamicCode() {
        return this.dynamicCode;
    }

    public final int getTrackingType() {
        return this.trackingType;
    }

    public final String getAttributionId() {
        return this.attributionId;
    }

    public final void setUserId(String str) {
        this.userId = str;
    }

    /**
     * Builds the text by alternating decoded label fragments from two decoding helpers with the
     * field values, in the order userId, dynamicCode, inviteCode, trackingType, attributionId, and
     * closing with ')'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        byte[] ENCRYPTED1 = {};
        byte[] ENCRYPTED2 = {};
        byte[] ENCRYPTED3 = {};
        byte[] ENCRYPTED4 = {};
        byte[] ENCRYPTED5 = {};
        sb.append(NativeStringDecryptor.decryptToString(ENCRYPTED1, 121));
        sb.append(this.userId);
        sb.append(Base64DecodeKt.decodeString(ENCRYPTED2, 179));
        sb.append(this.dynamicCode);
        sb.append(NativeStringDecryptor.decryptToString(ENCRYPTED3, 54));
        sb.append(this.inviteCode);
        sb.append(NativeStringDecryptor.decryptToString(ENCRYPTED4, 6));
        sb.append(this.trackingType);
        sb.append(Base64DecodeKt.decodeString(ENCRYPTED5, 31));
        return sb.append(this.attributionId).append(')').toString();
    }
}
