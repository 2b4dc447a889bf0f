package app.ui.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the routed-page sheet's layout, dialog_sheet (DialogBinding).
 */
public class SheetDialogBinderMapper extends OneLayoutBinderMapper {
  public SheetDialogBinderMapper() {
    super(R.layout.dialog_sheet, "dialog_sheet", DialogBindingImpl::new);
  }
}
