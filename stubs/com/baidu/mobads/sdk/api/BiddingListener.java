// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean isWin, String ecpmParam, HashMap<String, Object> extras);
}
