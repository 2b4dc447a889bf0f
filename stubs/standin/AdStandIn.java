// Shared part of the four ad-network stand-ins (CSJ com.bytedance.sdk.openadsdk, GDT com.qq.e, Kuaishou
// com.kwad.sdk.api, Baidu com.baidu.mobads.sdk.api): not any SDK's code. Each network answers every load on the
// main looper, through the app's own listener, with a plain ad: view ads are a solid-colour view with the word
// "Ad"; the others are objects (PlainAd) whose show, click, close and bid calls reach the app's listeners.
// No network, no content beyond that.
//
// Test switches, one set per network (AdStandIn.CSJ, GDT, KS, BAIDU); only a test's own call sets them:
//   fail(code, message)  every later load of that network answers with its SDK's no-ad callback (code, message);
//   fill()               loads answer with a plain ad again (the default);
//   imageUrl             the image URL the plain ad carries (null: none);
//   price                the eCPM the plain ad reports where its SDK reports one (-1: none);
//   last                 the last ad handed out (its PlainAd: click(), complete(), close());
//   starts               how many times the SDK was started; bids: the win/loss notices the SDK was given.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class AdStandIn {
    public static final AdStandIn CSJ = new AdStandIn();
    public static final AdStandIn GDT = new AdStandIn();
    public static final AdStandIn KS = new AdStandIn();
    public static final AdStandIn BAIDU = new AdStandIn();

    /** What a test does to a non-view ad (or to a view ad beyond clicking its view). */
    public interface PlainAd {
        void click();

        /** The ad's video played to its end (a reward ad verifies its reward). */
        void complete();

        void close();
    }

    public volatile boolean failing;
    public volatile int failCode;
    public volatile String failMessage = "";
    public volatile String imageUrl;
    public volatile int price = -1;
    public volatile Object last;
    public volatile int starts;
    public final List<String> bids = new ArrayList<>();

    private AdStandIn() {
    }

    public void fail(int code, String message) {
        failCode = code;
        failMessage = message;
        failing = true;
    }

    public void fill() {
        failing = false;
    }

    /** The image URL as the SDKs hand it out: empty when there is none. */
    public String image() {
        return imageUrl == null ? "" : imageUrl;
    }

    public <T> T handOut(T ad) {
        last = ad;
        return ad;
    }

    public synchronized void bid(String notice) {
        bids.add(notice);
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The plain view ad: a solid-colour view with the word "Ad"; a click on it runs [onClick]. */
    public static View view(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        view.setMinHeight((int) (80 * context.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Runs [shown] once [view] is on screen (attached to a window). */
    public static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
