package app.binding.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps browser_page (BrowserBinding), which no first-commit mapper lists.
 */
public class BrowserBinderMapper extends OneLayoutBinderMapper {
  public BrowserBinderMapper() {
    super(R.layout.browser_page, "browser_page", BrowserBindingImpl::new);
  }
}
