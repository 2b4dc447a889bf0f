/*
 * Registers the sa3 layout under its name, so the lookup builds a ListBinding for it.
 */
package app.ui.databinding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps sa3 (ListBinding).
 */
public class ListBinderMapper extends OneLayoutBinderMapper {
  public ListBinderMapper() {
    super(R.layout.sa3, "sa3", ListBinding::new);
  }
}
