package app.ads.splash.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the splash-ad module's one layout, fragment_splash_ad (EditFragment).
 */
public class SplashAdBinderMapper extends OneLayoutBinderMapper {
  public SplashAdBinderMapper() {
    super(R.layout.fragment_splash_ad, "fragment_splash_ad", EditFragmentImpl::new);
  }
}
