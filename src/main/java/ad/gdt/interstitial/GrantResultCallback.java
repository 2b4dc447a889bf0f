/*
 * Holds the one shared instance of a MainThreadPoster subclass.
 */
package ad.gdt.interstitial;

import ads.banner.view.MainThreadPoster;

public final class GrantResultCallback extends MainThreadPoster {

    public static final GrantResultCallback INSTANCE = new GrantResultCallback();

    /**
     * The private constructor means INSTANCE is the only instance.
     */
    private GrantResultCallback() {
        // Intentional
    }
}
