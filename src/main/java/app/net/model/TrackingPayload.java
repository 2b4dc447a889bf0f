package app.net.model;

import com.jra.crypto.NativeStringDecryptor;
import app.codec.decode.StringDecoder;
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o;

public final class TrackingPayload {
  @o0ooO00o("is_first_day")
  private int isFirstDay = -1;
  @o0ooO00o("ex_head")
  private LinkCodes exHead;
  @o0ooO00o("phead")
  private ClientInfo phead;
  @o0ooO00o("server_time")
  private long serverTime;
  @o0ooO00o("tracking_type")
  private int trackingType = -1;
  @o0ooO00o("attribution_id")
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
    return new StringBuilder().append(NativeStringDecryptor.decrypt(new byte[] {}, 153)).append(this.isFirstDay)
        .append(StringDecoder.decode(new byte[] {}, 19)).append(this.exHead).append(NativeStringDecryptor.decrypt(new byte[] {}, 200))
        .append(this.phead).append(NativeStringDecryptor.decrypt(new byte[] {}, 199)).append(this.serverTime)
        .append(StringDecoder.decode(new byte[] {}, 214)).append(this.trackingType).append(NativeStringDecryptor.decrypt(new byte[] {}, 157))
        .append(this.attributionId).append(')').toString();
  }
}
