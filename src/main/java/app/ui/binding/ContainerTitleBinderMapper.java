package app.ui.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the titled fragment container's layout, nvq (ContainerTitleBinding).
 */
public class ContainerTitleBinderMapper extends OneLayoutBinderMapper {
  public ContainerTitleBinderMapper() {
    super(R.layout.nvq, "nvq", LayoutBinding9::new);
  }
}
