/*
 * Holds one JSON record that Gson maps field by field, each @SerializedName key tying a snake_case
 * JSON name to a camelCase field. Plain getters and setters expose all thirteen fields. Nothing is
 * validated or derived, so values pass through exactly as parsed or set.
 */
package app.chat.stream;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Gson uses the implicit no-argument one and then fills the fields
 * from the JSON.
 */
public final class RevenueReport {

  /**
   * Every field is a boxed type, so a key absent from the JSON leaves its field null rather than
   * zero; callers that unbox a getter's result must check for null first.
   */
  @SerializedName("current_ecpm_video") private Integer currentEcpmVideo;
  @SerializedName("ecpm_total") private Integer ecpmTotal;
  @SerializedName("account") private String account;
  @SerializedName("open_id") private String openId;
  @SerializedName("current_ipu_video") private Integer currentIpuVideo;
  @SerializedName("current_ecpm") private Integer currentEcpm;
  /**
   * amount is the only fractional field: a JSON value such as 12.5 parses into it, whereas any
   * Integer field rejects a non-whole number during parsing.
   */
  @SerializedName("amount") private Double amount;
  @SerializedName("ipu_total") private Integer ipuTotal;
  @SerializedName("desc") private String desc;
  @SerializedName("platform_way") private String platformWay;
  /**
   * sign_time is read into a 32-bit Integer, so a JSON value above 2147483647 fails to parse
   * instead of being stored.
   */
  @SerializedName("sign_time") private Integer signTime;
  @SerializedName("current_ipu_plaque") private Integer currentIpuPlaque;
  @SerializedName("current_ecpm_plaque") private Integer currentEcpmPlaque;

  public Integer getCurrentEcpmVideo() {
    return currentEcpmVideo;
  }

  public void setCurrentEcpm(Integer currentEcpm) {
    this.currentEcpm = currentEcpm;
  }

  public Integer getEcpmTotal() {
    return ecpmTotal;
  }

  public String getAccount() {
    return account;
  }

  public String getOpenId() {
    return openId;
  }

  public void setCurrentIpuVideo(Integer currentIpuVideo) {
    this.currentIpuVideo = currentIpuVideo;
  }

  public void setCurrentEcpmVideo(Integer currentEcpmVideo) {
    this.currentEcpmVideo = currentEcpmVideo;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setIpuTotal(Integer ipuTotal) {
    this.ipuTotal = ipuTotal;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public Integer getCurrentEcpm() {
    return currentEcpm;
  }

  public void setEcpmTotal(Integer ecpmTotal) {
    this.ecpmTotal = ecpmTotal;
  }

  public String getDesc() {
    return desc;
  }

  public Integer getIpuTotal() {
    return ipuTotal;
  }

  public void setPlatformWay(String platformWay) {
    this.platformWay = platformWay;
  }

  public Integer getCurrentIpuVideo() {
    return currentIpuVideo;
  }

  public void setSignTime(Integer signTime) {
    this.signTime = signTime;
  }

  public void setCurrentIpuPlaque(Integer currentIpuPlaque) {
    this.currentIpuPlaque = currentIpuPlaque;
  }

  public Integer getCurrentIpuPlaque() {
    return currentIpuPlaque;
  }

  public String getPlatformWay() {
    return platformWay;
  }

  public Integer getCurrentEcpmPlaque() {
    return currentEcpmPlaque;
  }

  public Double getAmount() {
    return amount;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setCurrentEcpmPlaque(Integer currentEcpmPlaque) {
    this.currentEcpmPlaque = currentEcpmPlaque;
  }

  public Integer getSignTime() {
    return signTime;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }
}
