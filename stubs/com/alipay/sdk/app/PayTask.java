// Stand-in for the Alipay SDK's PayTask. The SDK is served (com.alipay.sdk:alipaysdk-android 15.8.40) and its other
// classes stay, but payV2 hands the order to the Alipay app or to the SDK's own H5 pay page and Alipay's servers, and
// blocks until they answer, which cannot happen on the JVM. Only the members the app calls (app.pay.alipay.AlipayChannel).
// Billing stays unpaid: payV2 returns what the payer answered, which is nothing (an empty result, no status) unless a
// test's own call to answerNext gave the result of the next payment.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<Map<String, String>> next = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = next.getAndSet(null);
        return answer == null ? new HashMap<>() : new HashMap<>(answer);
    }

    /** The result the next payV2 returns, as the Alipay app hands it back (tests only). */
    public static void answerNext(Map<String, String> result) {
        next.set(result);
    }
}
