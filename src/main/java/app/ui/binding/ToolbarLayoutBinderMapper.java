package app.ui.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the title bar layout, bhl (ToolbarLayoutBinding), also where activity_toolbar includes it.
 */
public class ToolbarLayoutBinderMapper extends OneLayoutBinderMapper {
  public ToolbarLayoutBinderMapper() {
    super(R.layout.bhl, "bhl", LayoutBinding15::new);
  }
}
