/*
 * Provides one shared MainThreadPoster subclass instance, and its private constructor blocks any
 * others.
 */
package app.ad.view;

import ads.banner.view.MainThreadPoster;

public final class PrefsSingleton extends MainThreadPoster {

    public static final PrefsSingleton INSTANCE = new PrefsSingleton();

    private PrefsSingleton() {
        // Intentional
    }
}
