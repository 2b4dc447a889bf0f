package app.player.ui.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the prompt dialog's native-ad card, w23 (NativeAdBinding).
 */
public class NativeAdBinderMapper extends OneLayoutBinderMapper {
  public NativeAdBinderMapper() {
    super(R.layout.w23, "w23", NativeAdBindingImpl::new);
  }
}
