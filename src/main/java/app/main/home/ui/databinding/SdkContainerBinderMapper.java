/*
 * Registers layout e25 under its name and builds each binding through SdkContainer's public
 * constructor.
 */
package app.main.home.ui.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps e25 (SdkContainer).
 */
public class SdkContainerBinderMapper extends OneLayoutBinderMapper {
  public SdkContainerBinderMapper() {
    super(R.layout.e25, "e25", SdkContainer::new);
  }
}
