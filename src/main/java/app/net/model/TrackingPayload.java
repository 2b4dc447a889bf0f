/*
 * Builds a tracking body for Gson to serialize: a first-day flag, a LinkCodes under ex_head, a
 * ClientInfo under phead, a server time, a tracking type and an attribution id. Callers fill it
 * through setters before serialization. Nothing here checks that the nested objects are set, so an
 * unset exHead or phead stays null and serializes that way.
 */
package app.net.model;

import com.jra.crypto.NativeStringDecryptor;
import app.codec.decode.Base64DecodeKt;
import com.google.gson.annotations.SerializedName;

public final class TrackingPayload {
  /**
   * -1 marks an unset value, and trackingType starts the same way, while serverTime starts at 0
   * and attributionId starts empty.
   */
  @SerializedName("is_first_day")
  private int isFirstDay = -1;
  @SerializedName("ex_head")
  private LinkCodes exHead;
  @SerializedName("phead")
  private ClientInfo phead;
  @SerializedName("server_time")
  private long serverTime;
  @SerializedName("tracking_type")
  private int trackingType = -1;
  @SerializedName("attribution_id")
  private String attributionId = "";

  public final int getTrackingType() {
    return this.trackingType;
  }

  public final void setPhead(ClientInfo phead) {
    this.phead = phead;
  }

  public final String getAttributionId() {
    return this.attributionId;
  }

  public final void setTrackingType(int trackingType) {
    this.trackingType = trackingType;
  }

  public final ClientInfo getPhead() {
    return this.phead;
  }

  public final void setExHead(LinkCodes exHead) {
    this.exHead = exHead;
  }

  public final void setServerTime(long serverTime) {
    this.serverTime = serverTime;
  }

  public final void setAttributionId(String attributionId) {
    this.attributionId = attributionId;
  }

  public final int getIsFirstDay() {
    return this.isFirstDay;
  }

  public final void setIsFirstDay(int isFirstDay) {
    this.isFirstDay = isFirstDay;
  }

  public final long getServerTime() {
    return this.serverTime;
  }

  public final LinkCodes getExHead() {
    return this.exHead;
  }

  @Override
  public String toString() {
    // Nested objects go in through their own toString, so a null exHead or phead prints as the
    // text null.
    return new StringBuilder().append(NativeStringDecryptor.decrypt(new byte[] {}, 153)).append(this.isFirstDay)
        .append(Base64DecodeKt.decodeString(new byte[] {}, 19)).append(this.exHead).append(NativeStringDecryptor.decrypt(new byte[] {}, 200))
        .append(this.phead).append(NativeStringDecryptor.decrypt(new byte[] {}, 199)).append(this.serverTime)
        .append(Base64DecodeKt.decodeString(new byte[] {}, 214)).append(this.trackingType).append(NativeStringDecryptor.decrypt(new byte[] {}, 157))
        .append(this.attributionId).append(')').toString();
  }
}
