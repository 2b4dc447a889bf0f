package app.databinding.headbg;

import app.databinding.base.OneLayoutBinderMapper;
import app.databinding.headbg.view.HeadBgBinding;

import com.sirenroomps.player.R;

/**
 * Maps the header-background module's one layout, view_common_head_bg, which pages include.
 */
public class HeadBgDataBinderMapper extends OneLayoutBinderMapper {
  public HeadBgDataBinderMapper() {
    super(R.layout.yt3, "view_common_head_bg", HeadBgBinding::new);
  }
}
