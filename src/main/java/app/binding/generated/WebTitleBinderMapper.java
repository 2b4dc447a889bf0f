package app.binding.generated;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps web_title (WebFragmentBinding), which no first-commit mapper lists.
 */
public class WebTitleBinderMapper extends OneLayoutBinderMapper {
  public WebTitleBinderMapper() {
    super(R.layout.web_title, "web_title", WebFragmentBindingImpl::new);
  }
}
