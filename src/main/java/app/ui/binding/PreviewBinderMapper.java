package app.ui.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the preview pages' layout, preview_page (PreviewBinding).
 */
public class PreviewBinderMapper extends OneLayoutBinderMapper {
  public PreviewBinderMapper() {
    super(R.layout.preview_page, "preview_page", PreviewBinding::new);
  }
}
