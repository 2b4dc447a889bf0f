package app.binding2.layout;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the back button's layout, epj (BackButtonBinding), which app.binding2.BindingMapper checks against a hidden tag.
 */
public class BackButtonBinderMapper extends OneLayoutBinderMapper {
  public BackButtonBinderMapper() {
    super(R.layout.epj, "epj", LayoutBinder3::new);
  }
}
