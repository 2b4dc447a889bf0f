/*
 * Handles one specific broadcast action by logging a notice and asking WallpaperMonitor to check
 * the wallpaper owner, with checks throttled by the time of the last accepted broadcast.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.codec.decode.Base64DecodeKt;
import app.logging.Logger2;

public final class DeviceEventReceiver extends BroadcastReceiver {
    /**
     * Starts at 0, so the first matching broadcast always passes the 500 ms test.
     */
    private long lastReceiveTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent or any other action returns here, before logging or throttling.
        if (action == null || !action.equals(Base64DecodeKt.decodeString(new byte[] {}, 166))) {
            return;
        }
        Logger2.logNotice(Base64DecodeKt.decodeString(new byte[] {}, 56));
        // Ignore repeated broadcasts arriving within 500 ms.
        if (System.currentTimeMillis() - this.lastReceiveTime > 500) {
            WallpaperMonitor.INSTANCE.checkWallpaperOwner();
            // Stamped only after a check runs, so the window counts from the last accepted
            // broadcast rather than the last one received.
            this.lastReceiveTime = System.currentTimeMillis();
        }
    }
}
