/*
 * Declares the operations for loading an image from an untyped path at a requested width and
 * height. Some methods put it straight into an ImageView with resource ids for the loading,
 * placeholder or error states. The others hand back a Bitmap through a Callback2 of TypedEntry.
 * Each method returns a boolean.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.bundle.Callback2;
import app.bundle.TypedEntry;

public interface ImageLoader2 {
    boolean loadInto(ImageView imageView, Object path, int w, int h, int loadingRes,
            int errorRes);

    boolean loadIntoWithPlaceholder(ImageView view, Object path,
            int w, int h, int placeholderResId,
            int targetResId);

    boolean loadIntoWithOptions(ImageView imageView, Object path, int w, int h,
            int loadingRes, int errorRes, int flags);

    boolean preloadBitmap(Context context, Object path, int w,
            int h,
            Callback2<TypedEntry<Bitmap>> callback);

    boolean loadBitmap(Context context, Object path, int w,
            int h,
            Callback2<TypedEntry<Bitmap>> callback);

    boolean loadBitmapWithPlaceholder(Context context, Object path, int w,
            int h, int placeholderResId,
            Callback2<TypedEntry<Bitmap>> callback);
}
