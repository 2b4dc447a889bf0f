/*
 * Typed view fields for the preview_page layout, built on ViewIdBinding, which receives the five
 * ids. DataBindingUtil.inflate creates it through PreviewBinderMapper, which maps preview_page to
 * this constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding.base.ViewIdBinding;

import com.sirenroomps.player.R;

/** Binding of preview_page, the preview pages (app.ui.preview.PreviewBaseFragment). */
public class PreviewBinding extends ViewIdBinding {
    @NonNull
    public final View contentView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final View loadingView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final FrameLayout adView;

    public PreviewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, R.id.preview_content, R.id.preview_fragment, R.id.preview_loading, R.id.preview_message,
            R.id.preview_ad);
        // Each index is the position of that view's id in the list passed to super, so reordering
        // one list means reordering the other.
        contentView = view(0);
        fragmentContainer = view(1);
        loadingView = view(2);
        messageView = view(3);
        adView = view(4);
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The type of the returned binding comes from the mapper registered for preview_page.
        return DataBindingUtil.inflate(inflater, R.layout.preview_page, root, attachToRoot);
    }
}
