/*
 * Carries three string identifiers, p_id, uid and ver, as a Gson-mapped JSON object that
 * TrackingPayload nests under phead. Each field starts as an empty string, so a fresh instance
 * serializes empty values rather than nulls, but the setters accept any value, null included.
 */
package app.net.model;

import com.jra.crypto.NativeStringDecryptor;
import app.codec.decode.Base64DecodeKt;
import com.google.gson.annotations.SerializedName;

public final class ClientInfo {
  @SerializedName("p_id")
  private String pId = "";
  @SerializedName("uid")
  private String uid = "";
  @SerializedName("ver")
  private String ver = "";

  public final void setUid(String uid) {
    this.uid = uid;
  }

  public final String getPId() {
    return this.pId;
  }

  public final String getVer() {
    return this.ver;
  }

  public final void setVer(String ver) {
    this.ver = ver;
  }

  public final void setPId(String pId) {
    this.pId = pId;
  }

  public final String getUid() {
    return this.uid;
  }

  @Override
  public String toString() {
    // Alternates decoded labels with pId, uid and ver, then closes with ')'.
    return new StringBuilder().append(NativeStringDecryptor.decrypt(new byte[] {}, 199)).append(this.pId)
        .append(Base64DecodeKt.decodeString(new byte[] {}, 225)).append(this.uid).append(NativeStringDecryptor.decrypt(new byte[] {}, 36))
        .append(this.ver).append(')').toString();
  }
}
