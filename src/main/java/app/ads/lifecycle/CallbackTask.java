/*
 * Captures a dispatcher, event, flag, code and message at construction so that a later run call
 * can pass them unchanged to the static AdEventDispatcher.dispatchEvent.
 */
package app.ads.lifecycle;

import app.ads.model2.AdEvent;

public final class CallbackTask implements Runnable {
    public final AdEventDispatcher dispatcher;
    public final AdEvent event;
    public final boolean flag;
    public final int code;
    public final String message;

    public CallbackTask(AdEventDispatcher dispatcher, AdEvent event, boolean flag, int code, String message) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.flag = flag;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        // The fields are final, so running the task more than once dispatches the same arguments
        // each time.
        AdEventDispatcher.dispatchEvent(dispatcher, event, flag, code, message);
    }
}
