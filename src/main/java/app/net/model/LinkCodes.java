/*
 * Stores two string codes under the JSON keys i_code and d_code, and TrackingPayload nests it
 * under ex_head. Both start empty, and the setters overwrite them without checks.
 */
package app.net.model;

import com.jra.crypto.NativeStringDecryptor;
import app.codec.decode.Base64DecodeKt;
import com.google.gson.annotations.SerializedName;

public final class LinkCodes {
  @SerializedName("i_code")
  private String iCode = "";
  @SerializedName("d_code")
  private String dCode = "";

  public final String getDCode() {
    return this.dCode;
  }

  public final void setDCode(String dCode) {
    this.dCode = dCode;
  }

  public final void setICode(String iCode) {
    this.iCode = iCode;
  }

  public final String getICode() {
    return this.iCode;
  }

  @Override
  public String toString() {
    // Labels from decodeString and decrypt are interleaved with iCode, then dCode.
    return new StringBuilder().append(Base64DecodeKt.decodeString(new byte[] {}, 194)).append(this.iCode)
        .append(NativeStringDecryptor.decrypt(new byte[] {}, 150)).append(this.dCode).append(')').toString();
  }
}
