package app.binding.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the in-app web page's layout, web_page (ConfigLookup), which no first-commit mapper lists.
 */
public class WebPageBinderMapper extends OneLayoutBinderMapper {
  public WebPageBinderMapper() {
    super(R.layout.web_page, "web_page", ConfigLookupImpl::new);
  }
}
