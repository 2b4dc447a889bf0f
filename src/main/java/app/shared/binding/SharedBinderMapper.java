package app.shared.binding;

import app.databinding.base.OneLayoutBinderMapper;

import com.sirenroomps.player.R;

/**
 * Maps the head of the VIP pay page, pay_head (PayHeadBinding), which fragment_user_pay includes.
 */
public class SharedBinderMapper extends OneLayoutBinderMapper {
  public SharedBinderMapper() {
    super(R.layout.pay_head, "pay_head", PayHeadBindingImpl::new);
  }
}
