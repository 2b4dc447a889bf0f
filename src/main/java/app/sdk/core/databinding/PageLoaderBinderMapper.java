package app.sdk.core.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

import app.ui.binding2.AdLayoutBinding;

/**
 * Maps the ad page loader's one layout, eta (PageLoaderBinding).
 */
public class PageLoaderBinderMapper extends OneLayoutBinderMapper {
  public PageLoaderBinderMapper() {
    super(R.layout.eta, "eta", AdLayoutBinding::new);
  }
}
