/*
 * Runnable that delivers a finished security check result to its listener, which must be a
 * LaunchArgs because run casts it. On a pass it runs the host's check with the stored extras and
 * reports that outcome. On a fail it reports false without calling check. In both cases a null
 * callback is skipped.
 */
package app.shared.security;

import app.logging.Logger2;

/**
 * 在主线程回调检查安全结果
 *
 */
public class SecurityCheckTask implements Runnable {
    public final SecurityCheckHelper.SecurityCheckListener target;
    public final boolean checkPassed;

    public SecurityCheckTask(SecurityCheckHelper parent, SecurityCheckHelper.SecurityCheckListener taskBody, boolean checkResult) {
        this.target = taskBody;
        this.checkPassed = checkResult;
    }

    @Override
    public void run() {
        Logger2.logVerboseLegacy("MicroMsg.SDK.WXAPiSecurityHelper", "has got result, callback on Main Thread.");
        LaunchArgs task = (LaunchArgs) target;
        if (checkPassed) {
            Logger2.logWarn("MicroMsg.SDK.WXApiImplV10", "WXAPiSecurityHelper, extra check do next step: check pass, doLaunchApp");
            boolean result = task.host.check(task.extras);
            if (task.callback != null) {
                task.callback.onResult(result);
            }
        } else {
            Logger2.logWarn("MicroMsg.SDK.WXApiImplV10", "WXAPiSecurityHelper, extra check do next step: check fail, stop process!");
            if (task.callback != null) {
                task.callback.onResult(false);
            }
        }
    }
}
