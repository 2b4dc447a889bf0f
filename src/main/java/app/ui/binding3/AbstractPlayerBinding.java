/*
 * Exposes the views of a playback layout as public final fields: a cover ImageView, title and time
 * TextViews, a control ConstraintLayout, an AppCompatSeekBar and a SurfaceView. A subclass finds
 * the views and passes them to the constructor. The base stores the references and sets no content
 * on them.
 */
package app.ui.binding3;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPlayerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ConstraintLayout controlLayout;
    @NonNull
    public final AppCompatSeekBar progressBar;
    @NonNull
    public final SurfaceView surfaceView;

    /**
     * titleText and timeText share a type, so only argument order keeps them apart; a subclass's
     * casts must follow this parameter list exactly.
     */
    public AbstractPlayerBinding(Object component, View rootView, int localFieldCount,
                                    ImageView coverImage,
                                    TextView titleText,
                                    TextView timeText,
                                    ConstraintLayout controlLayout,
                                    AppCompatSeekBar progressBar,
                                    SurfaceView surfaceView) {
        super(component, rootView, localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.timeText = timeText;
        this.controlLayout = controlLayout;
        this.progressBar = progressBar;
        this.surfaceView = surfaceView;
    }
}
