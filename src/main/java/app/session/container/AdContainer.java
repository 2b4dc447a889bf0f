/*
 * Contract for a host that exposes its Activity and parent ViewGroup, accepts data it can handle
 * and can be closed.
 */
package app.session.container;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * <p>
 * Ad container.
 */
public interface AdContainer {

    void close();

    Activity getActivity();

    ViewGroup getParent();

    boolean canHandle(Object data);

    void onDataReady(Object data);

}
