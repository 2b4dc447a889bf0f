// Stand-in for the Baidu ad SDK, which is not served: what its ads share. A bid result is noted in
// standin.AdStandIn.BAIDU.bids and answered to the app's bidding listener; the eCPM level is the stand-in's price.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

final class PlainBaiduBid {
    private PlainBaiduBid() {
    }

    static void report(boolean win, Map<String, ?> params, BiddingListener listener) {
        AdStandIn.BAIDU.bid((win ? "win " : "loss ") + params.values());
        if (listener != null) {
            listener.onBiddingResult(win, "", new HashMap<>());
        }
    }

    static String ecpmLevel() {
        int price = AdStandIn.BAIDU.price;
        return price < 0 ? "" : String.valueOf(price);
    }
}
