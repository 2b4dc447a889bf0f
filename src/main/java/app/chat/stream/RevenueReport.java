package app.chat.stream;

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o;

/**
 * Every field is boxed and stays null until set, so unboxing an unset getter result into int or
 * double throws NullPointerException.
 */
public final class RevenueReport {

  /**
   * The annotation strings differ from the field names, so renaming a field leaves its string as
   * it is.
   */
  @o0ooO00o("current_ecpm_video") private Integer currentEcpmVideo;
  @o0ooO00o("ecpm_total") private Integer ecpmTotal;
  @o0ooO00o("account") private String account;
  @o0ooO00o("open_id") private String openId;
  @o0ooO00o("current_ipu_video") private Integer currentIpuVideo;
  @o0ooO00o("current_ecpm") private Integer currentEcpm;
  /**
   * This is the only Double; every other number here is an Integer and holds whole values only.
   */
  @o0ooO00o("amount") private Double amount;
  @o0ooO00o("ipu_total") private Integer ipuTotal;
  @o0ooO00o("desc") private String desc;
  @o0ooO00o("platform_way") private String platformWay;
  /**
   * As an Integer this holds at most 2,147,483,647.
   */
  @o0ooO00o("sign_time") private Integer signTime;
  @o0ooO00o("current_ipu_plaque") private Integer currentIpuPlaque;
  @o0ooO00o("current_ecpm_plaque") private Integer currentEcpmPlaque;

  public Integer getCurrentEcpmVideo() {
    return currentEcpmVideo;
  }

  /**
   * Setters store the argument as given, with no checks; passing null clears the value.
   */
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
