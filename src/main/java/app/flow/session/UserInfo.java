/*
 * Carries a user profile that Gson fills from JSON keys such as open_id and head_img_url; string
 * fields default to empty strings and sex defaults to 0. hasAnyInfo tells whether any string field
 * is filled, and isMale and isFemale read the numeric sex code.
 */
package app.flow.session;

import com.google.gson.annotations.SerializedName;

public final class UserInfo {

    @SerializedName("open_id")
    private String openId = "";

    @SerializedName("nickname")
    private String nickname = "";

    @SerializedName("head_img_url")
    private String headImgUrl = "";

    @SerializedName("sex")
    private int sex;

    @SerializedName("union_id")
    private String unionId = "";

    public final int getSex() {
        return sex;
    }

    public final void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Checks nickname, openId, headImgUrl and unionId in that order and returns true at the first
     * non-empty one; null counts as empty and sex is ignored. For example, a profile holding only
     * sex=1 gives false, because found is never set.
     */
    public final boolean hasAnyInfo() {
        CharSequence nicknameChars = nickname;
        boolean found = false;
        boolean nicknameEmpty = (nicknameChars == null || nicknameChars.length() == 0);
        if (!nicknameEmpty) {
            return true;
        }
        CharSequence openIdChars = openId;
        boolean openIdEmpty = (openIdChars == null || openIdChars.length() == 0);
        if (!openIdEmpty) {
            return true;
        }
        CharSequence headImgUrlChars = headImgUrl;
        boolean headImgUrlEmpty = (headImgUrlChars == null || headImgUrlChars.length() == 0);
        if (!headImgUrlEmpty) {
            return true;
        }
        CharSequence unionIdChars = unionId;
        boolean unionIdEmpty = (unionIdChars == null || unionIdChars.length() == 0);
        if (!unionIdEmpty) {
            return true;
        }
        return found;
    }


    /**
     * Only code 2 counts here. The default 0, and any code other than 1 or 2, make both isFemale
     * and isMale false.
     */
    public final boolean isFemale() {
        return this.sex == 2;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final boolean isMale() {
        return this.sex == 1;
    }

    public final String getUnionId() {
        return this.unionId;
    }

    /**
     * Any int is accepted, but only 1 and 2 are read by isMale and isFemale.
     */
    public final void setSex(int i) {
        this.sex = i;
    }

    public final String getOpenId() {
        return this.openId;
    }

    public final String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public final void setUnionId(String str) {
        this.unionId = str;
    }

    public final void setOpenId(String str) {
        this.openId = str;
    }

    public final String getNickname() {
        return this.nickname;
    }
}
