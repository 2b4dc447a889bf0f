package app.ui.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the toolbar fragment host's layout, activity_toolbar (LayoutBinding).
 */
public class ToolbarActivityBinderMapper extends OneLayoutBinderMapper {
  public ToolbarActivityBinderMapper() {
    super(R.layout.activity_toolbar, "activity_toolbar", LayoutBindingImpl::new);
  }
}
