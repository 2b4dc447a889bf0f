/*
 * Implements the Baidu BiddingListener with an empty onBiddingResult, so every bidding outcome and
 * its extras are ignored.
 */
package ad.express.interstitial.baidu;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

public final class EmptyBiddingListener implements BiddingListener {

    @Override
    public void onBiddingResult(boolean isWin, String ecpmParam, HashMap<String, Object> extras) {

    }

}
