package app.ui.binding4;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps com.calrinex.web.WebViewActivity's layout, ueo (an AbstractWebBinding, bound as WebViewFrameBinding).
 */
public class WebPageBinderMapper extends OneLayoutBinderMapper {
  public WebPageBinderMapper() {
    super(R.layout.ueo, "ueo", WebViewFrameBinding::new);
  }
}
