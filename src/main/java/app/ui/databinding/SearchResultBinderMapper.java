/*
 * Registers the v54 layout under its name, so the data-binding lookup builds a SearchResultBinding
 * for it.
 */
package app.ui.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps v54 (SearchResultBinding).
 */
public class SearchResultBinderMapper extends OneLayoutBinderMapper {
  public SearchResultBinderMapper() {
    super(R.layout.v54, "v54", SearchResultBinding::new);
  }
}
