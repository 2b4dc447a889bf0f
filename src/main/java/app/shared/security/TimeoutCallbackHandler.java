/*
 * Handles completion of a timed request, cancelling the timer first and then letting the request's
 * key decide whether the listener hears anything. A key still in the outer helper's
 * pendingRequests is removed and the listener is skipped. Otherwise the compared result becomes
 * true or false. finishRequest runs on every path after that.
 */
package app.shared.security;

import java.util.Timer;

public class TimeoutCallbackHandler implements SecurityCheckHelper.NativeAdInteractionListener {
    public final SecurityCheckHelper.AdRequest request;
    public final SecurityCheckHelper.ResultListener listener;
    public final Timer timer;
    public final SecurityCheckHelper outer;
    public TimeoutCallbackHandler(
            SecurityCheckHelper outer, 
            Timer timer,
            SecurityCheckHelper.AdRequest request,
            SecurityCheckHelper.ResultListener listener
    ) {
        this.outer      = outer;
        this.timer      = timer;
        this.request    = request;
        this.listener   = listener;
    }

    @Override
    public void onComplete(SecurityCheckHelper.AdResult result) {
        this.timer.cancel();
        if (this.outer.pendingRequests.contains(this.request.key)) {
            this.outer.pendingRequests.remove(this.request.key);
        } else {
            // In every branch below the listener is cast to CheckResultListener, so it must
            // implement that interface.
            if (this.listener != null) {
                // 1 and 2 are final answers; otherwise compare again against a freshly fetched result
                int compareRet = this.outer.compareResults(this.request.requestId, result);
                if (compareRet == 1) {
                    ((SecurityCheckHelper.CheckResultListener) this.listener).onResult(true);
                } else if (compareRet == 2) {
                    ((SecurityCheckHelper.CheckResultListener) this.listener).onResult(false);
                } else {
                    // For any other code, the slot's info is looked up and a fresh result is
                    // fetched with its code, so info must not be null here.
                    SecurityCheckHelper.AdInfo info = this.outer.findAdInfo(this.request.slot);

                    SecurityCheckHelper.AdResult newResult = this.outer.fetchAdResult(this.request.slot, info.code);

                    // Only a second comparison returning 2 reports false; 1 or any other code
                    // counts as a match.
                    boolean match = this.outer.compareResults(this.request.requestId, newResult) != 2;
                    ((SecurityCheckHelper.CheckResultListener) this.listener).onResult(match);
                }
            }
        }

        SecurityCheckHelper.finishRequest(this.outer, result);
    }
}
