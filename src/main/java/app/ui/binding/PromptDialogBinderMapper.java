package app.ui.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the ad prompt dialog's layout, dialog_prompt (PromptDialogBinding).
 */
public class PromptDialogBinderMapper extends OneLayoutBinderMapper {
  public PromptDialogBinderMapper() {
    super(R.layout.dialog_prompt, "dialog_prompt", PromptDialogBindingImpl::new);
  }
}
