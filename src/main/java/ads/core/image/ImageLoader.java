/*
 * Contract for loading images from an untyped source, either into a view or as a Bitmap passed to
 * a callback.
 */
package ads.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.network.response.Response2;
import app.bundle.Callback2;

public interface ImageLoader {
    /**
     * The source is a plain Object, so implementations choose which source types they accept; the
     * Bitmap reaches the caller only through the callback.
     */
    boolean loadBitmap(Context ctx, Object obj, int width, int height,
                       Callback2<Response2<Bitmap>> callback);

    /**
     * Has the same parameters as loadIntoView; the interface itself does not tell the two apart.
     */
    boolean loadIntoImageView(ImageView imageView, Object obj, int width, int height,
                              int placeholder,
                              int error);

    boolean loadIntoView(ImageView imageView, Object obj, int width, int height,
                         int placeholder,
                         int error);

    boolean loadAnimated(Context ctx, Object obj, int width, int height,
                         Callback2<Response2<Bitmap>> callback);

    boolean loadGif(Context ctx, Object obj, int width, int height,
                    int placeholder,
                    Callback2<Response2<Bitmap>> callback);

    /**
     * Takes a third int, fallback, besides placeholder and error.
     */
    boolean loadWithPlaceholder(ImageView view, Object data, int width, int height,
                                int placeholder,
                                int error,
                                int fallback);

}
