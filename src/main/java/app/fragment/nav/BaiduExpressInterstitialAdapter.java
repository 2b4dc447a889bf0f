/*
 * Singleton that builds share requests and hands each one to NavigationHelper.dispatchNavigate as
 * a RouteParams. Every request has a null first argument, an empty fourth field and false.
 * shareText and shareImage derive their text from EnvironmentChecker, using the value of
 * getIconResId, the app name resource and the SdkManager channel. shareLink joins an
 * SdkManager-encrypted value with a fixed suffix, and showShareDialog uses fixed strings only.
 */
package app.fragment.nav;

import app.binding.layout.SdkManager;
import app.binding.webview.NavigationHelper;
import app.codec.decode.Base64DecodeKt;
import app.detect.EnvironmentChecker;
import app.lifecycle.AppContextHolder;
import com.jra.crypto.NativeStringDecryptor;
import com.sirenroomps.player.R;

public final class BaiduExpressInterstitialAdapter {
    public static final BaiduExpressInterstitialAdapter INSTANCE = new BaiduExpressInterstitialAdapter();

    private BaiduExpressInterstitialAdapter() {}

    /**
     * Resolved again on each call; the value is never cached.
     */
    private final String getAppName() {
        return AppContextHolder.INSTANCE.getString3(R.string.app_name);
    }

    private final String getShareSubject() {
        return SdkManager.INSTANCE.getChannel();
    }

    public final void shareText() {
        // Passes the same three inputs as shareImage but asks getConfigValue instead of
        // getSecondaryValue.
        String text = EnvironmentChecker.INSTANCE.getConfigValue(getIconResId(), getAppName(), getShareSubject());
        NavigationHelper.dispatchNavigate(null, new NavigationHelper.RouteParams(text, Base64DecodeKt.decodeString(new byte[]{}, 122), Base64DecodeKt.decodeString(new byte[]{}, 76), "", false));
    }

    /**
     * Returns SdkManager's getDeviceRank value; this method does no resource lookup of its own.
     */
    public final int getIconResId() {
        return SdkManager.INSTANCE.getDeviceRank();
    }

    public final void shareLink() {
        StringBuilder builder = new StringBuilder();
        // The result is the encrypted value followed directly by the decoded suffix, with no
        // separator added.
        String text = builder.append(SdkManager.INSTANCE.encrypt(NativeStringDecryptor.decryptToString(new byte[]{}, 230))).append(Base64DecodeKt.decodeString(new byte[]{}, 127)).toString();
        NavigationHelper.dispatchNavigate(null, new NavigationHelper.RouteParams(text, Base64DecodeKt.decodeString(new byte[]{}, 143), Base64DecodeKt.decodeString(new byte[]{}, 252), "", false));
    }

    public final void shareImage() {
        String text = EnvironmentChecker.INSTANCE.getSecondaryValue(getIconResId(), getAppName(), getShareSubject());
        NavigationHelper.dispatchNavigate(null, new NavigationHelper.RouteParams(text, Base64DecodeKt.decodeString(new byte[]{}, 129), NativeStringDecryptor.decryptToString(new byte[]{}, 215), "", false));
    }

    public final void showShareDialog() {
        NavigationHelper.dispatchNavigate(null, new NavigationHelper.RouteParams(NativeStringDecryptor.decryptToString(new byte[]{}, 220), NativeStringDecryptor.decryptToString(new byte[]{}, 77), NativeStringDecryptor.decryptToString(new byte[]{}, 15), "", false));
    }
}
