/*
 * Holds attribution data for Gson to map to and from JSON through the SerializedName keys: an int
 * organic flag, a platform string and a campaign name. The setters store values as given, with no
 * checks or conversion.
 */
package app.net.model;

import com.jra.crypto.NativeStringDecryptor;
import app.codec.decode.Base64DecodeKt;
import com.google.gson.annotations.SerializedName;

public final class AttributionInfo {
  @SerializedName("is_organic")
  private int isOrganic;
  @SerializedName("platform")
  private String platform;
  @SerializedName("campaign_name")
  private String campaignName;

  public final void setPlatform(String platform) {
    this.platform = platform;
  }

  public final String getCampaignName() {
    return this.campaignName;
  }

  public final int getIsOrganic() {
    return this.isOrganic;
  }

  public final void setIsOrganic(int isOrganic) {
    this.isOrganic = isOrganic;
  }

  public final void setCampaignName(String campaignName) {
    this.campaignName = campaignName;
  }

  public final String getPlatform() {
    return this.platform;
  }

  @Override
  public String toString() {
    // Interleaves labels from NativeStringDecryptor.decrypt and Base64DecodeKt.decodeString with
    // isOrganic, campaignName and platform in that order, then closes with a parenthesis.
    return new StringBuilder().append(NativeStringDecryptor.decrypt(new byte[] {}, 47)).append(this.isOrganic).append(Base64DecodeKt.decodeString(new byte[] {}, 143))
        .append(this.campaignName).append(Base64DecodeKt.decodeString(new byte[] {}, 245)).append(this.platform).append(')').toString();
  }
}
