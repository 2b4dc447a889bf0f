/*
 * Exposes one shared MainThreadPoster subclass instance, and its private constructor blocks any
 * others.
 */
package ads.feed.view;

import ads.banner.view.MainThreadPoster;

public final class AdSdkSingleton extends MainThreadPoster {

    public static final AdSdkSingleton INSTANCE = new AdSdkSingleton();

    private AdSdkSingleton() {
        // Intentional
    }
}
