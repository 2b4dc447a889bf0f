package app.ui.binding4;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the web page's layout, yps (WebViewFrameBinding, an AbstractWebBinding).
 */
public class WebViewFrameBinderMapper extends OneLayoutBinderMapper {
  public WebViewFrameBinderMapper() {
    super(R.layout.yps, "yps", WebViewFrameBinding::new);
  }
}
