/*
 * Registers the rk0 layout under its name, so the data-binding lookup builds an AppContext for it.
 */
package app.ui.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps rk0 (AppContext).
 */
public class AppContextBinderMapper extends OneLayoutBinderMapper {
  public AppContextBinderMapper() {
    super(R.layout.rk0, "rk0", AppContext::new);
  }
}
