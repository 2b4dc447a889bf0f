/*
 * Result holder with an int code, a message and a data string, where isSuccess reads the code.
 */
package ads.core.tracking.model;

import app.codec.decode.Base64DecodeKt;

public final class TrackingResult {
    /**
     * Starts at -1 so that a result whose code is never set does not count as a success.
     */
    private int code = -1;
    private String data;
    private String message;

    public final String getMessage() {
        return this.message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getData() {
        return this.data;
    }

    public final void setCode(int i) {
        this.code = i;
    }

    public final void setData(String str) {
        this.data = str;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    /**
     * Only a code of exactly 0 counts as success; -1 or any other value gives false.
     */
    public final boolean isSuccess() {
        return this.code == 0;
    }

    /**
     * Puts decoded label fragments before code, message and data, then closes with ')'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        byte[] ENCRYPTED1 = {};
        byte[] ENCRYPTED2 = {};
        byte[] ENCRYPTED3 = {};
        sb.append(Base64DecodeKt.decodeString(ENCRYPTED1, 154));
        sb.append(this.code);
        sb.append(Base64DecodeKt.decodeString(ENCRYPTED2, 38));
        sb.append(this.message);
        sb.append(Base64DecodeKt.decodeString(ENCRYPTED3, 138));
        return sb.append(this.data).append(')').toString();
    }
}
