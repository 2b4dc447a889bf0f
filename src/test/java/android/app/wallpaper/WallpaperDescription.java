package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test host: Robolectric 4.18.1's WallpaperManager shadow is built against Android 16 and names this Android 16
 * class, which the Android 15 jar that the tests run on lacks; without it WallpaperManager can't be loaded at all.
 */
public final class WallpaperDescription {
    private final SparseArray<Rect> cropHints = new SparseArray<>();

    public SparseArray<Rect> getCropHints() {
        return cropHints;
    }
}
