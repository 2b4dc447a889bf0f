/*
 * A singleton subclass of MainThreadPoster that adds no behaviour; the private constructor makes
 * INSTANCE its only instance.
 */
package app.ads.core.baidu.nativeview;

import ads.banner.view.MainThreadPoster;

/**
 * <p>
 * Main thread poster.
 */
public final class NativeViewPoster extends MainThreadPoster {

    public static final NativeViewPoster INSTANCE = new NativeViewPoster();


    private NativeViewPoster() {

    }

}
