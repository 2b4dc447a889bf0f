/*
 * Registers layout zka under its name, with LayoutBinding17's constructor creating its binding.
 */
package app.ui.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the empty layout, zka (EmptyLayoutBinding).
 */
public class EmptyLayoutBinderMapper extends OneLayoutBinderMapper {
  public EmptyLayoutBinderMapper() {
    super(R.layout.zka, "zka", LayoutBinding17::new);
  }
}
