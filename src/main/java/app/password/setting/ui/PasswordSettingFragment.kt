/*
 * Runs a password entry screen whose behaviour depends on a PasswordState mode taken from
 * TimedCache under "password_type" in onViewReady. Each completed entry from the password view
 * reaches the listener set in onFirstResume, which either verifies it against the "privacy_psd"
 * value in KvManager or passes it to handlePasswordInput for a two-step set-and-confirm. On
 * success the code saves or blanks "privacy_psd", stores a ConnectionState under "pwd_source" in
 * TimedCache, opens another route and finishes the activity. Wrong entries go through showMessage,
 * which shows a toast, briefly disables the view and then clears it.
 */
package app.password.setting.ui

import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ads.log.Logger2
import app.ads.util.TimedCache
import app.kv.store.KvManager
import app.navigation2.openFragment
import app.ui.binding3.AbstractTitleBarBinding as FragmentPasswordSettingBinding
import app.pay.tracking.MainPage
import app.pay.tracking.TrackablePage
import app.ui.base3.BaseFragment
import app.ui.password.listener.PasswordInputListener
import app.wxlogin.ConnectionState
import app.wxlogin.PasswordState
import app.wxlogin.getApp
import app.wxlogin.getString6
import app.wxlogin.showToast

@Router(path = "/pwd/setting/path")
class PasswordSettingFragment :
    BaseFragment<FragmentPasswordSettingBinding, PasswordViewModel>(R.layout.loa) {
    /**
     * Read by every input callback, so onViewReady has to assign it before any entry arrives.
     */
    private lateinit var passwordType: PasswordState

    /**
     * Used only in Unset mode, where it turns true once the old password matches; later entries
     * then set the new password.
     */
    private var passwordVerified = false
    override fun onFirstResume() {
        //修改密码时设置了一个标志位，只有用户输入旧密码并且验证通过后才能够设置新密码

        binding.passwordView.listener = object : PasswordInputListener {
            override fun onInput(pwd: String) {
                when (passwordType) {
                    PasswordState.SetPasswordPrompt -> {
                        handlePasswordInput(pwd) {
                            TrackablePage.PageEventTracker.trackButtonClick(
                                MainPage,
                                "c_param1" to "password_succ"
                            )
                            // This mode alone opens "/cal/path" from the fragment's context; the
                            // other success paths open "/pwd/desc/path" from getApp().
                            requireContext().openFragment("/cal/path")
                            requireActivity().finish()
                        }
                    }

                    PasswordState.Empty -> {
                        handlePasswordInput(pwd) {
                            TrackablePage.PageEventTracker.trackButtonClick(
                                MainPage,
                                "c_param1" to "password_succ"
                            )
                            val state = ConnectionState.Done
                            (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("pwd_source", state)
                            getApp().openFragment("/pwd/desc/path")
                            requireActivity().finish()
                        }
                    }

                    PasswordState.Unset -> {
                        // Until verification succeeds, entries are compared with the stored
                        // password and never reach handlePasswordInput.
                        if (passwordVerified) {
                            handlePasswordInput(pwd) {
                                val state = ConnectionState.Done
                                (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("pwd_source", state)
                                getApp().openFragment("/pwd/desc/path")
                                requireActivity().finish()
                            }
                        } else {
                            //如果输入的密码和原密码不一致
                            if (KvManager.getInstance().getString("privacy_psd", "") != pwd) {
                                showMessage(getString(R.string.jsk))//密码不正确
                            } else {
                                //清空密码
                                binding.passwordView.reset()
                                //设置验证成功标志
                                passwordVerified = true
                                binding.titleBar.setTitle(R.string.x1r)
                            }
                        }
                    }

                    PasswordState.Cleared -> {
                        //如果输入的密码和原密码不一致
                        if (KvManager.getInstance().getString("privacy_psd", "") != pwd) {
                            showMessage(getString(R.string.jsk))//密码不正确
                        } else {
                            // Clearing writes an empty string rather than removing the key.
                            KvManager.getInstance().put("privacy_psd", "")
                            // Idle marks a cleared password, while the set paths store Done under
                            // the same key.
                            val state = ConnectionState.Idle
                            (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("pwd_source", state)
                            getApp().openFragment("/pwd/desc/path")
                            requireActivity().finish()
                        }
                    }

                    else -> {}
                }
            }
        }

        viewModel.emptyState.observe(viewLifecycleOwner, HintTextObserver(this))
    }

    //显示提示，并短暂禁用密码输入组件后重置
    fun showMessage(message: String) {
        message.showToast()
        // Runs in a coroutine so the 200 ms delay does not block the main thread while the view
        // stays disabled.
        lifecycleScope.launch {
            binding.passwordView.showDisabled()
            delay(200)
            binding.passwordView.reset()
        }
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun createViewModel(): PasswordViewModel {
        return ViewModelProvider(this)[PasswordViewModel::class.java]
    }

    private fun handlePasswordInput(pwd: String, onSuccess: () -> Unit) {
        // The branch depends on emptyState: while it is true, the entry is only stored through
        // updatePassword and the view is cleared for the confirming entry.
        if (viewModel.emptyState.value == true) {
            Logger2.debug("首次输入")
            viewModel.updatePassword(pwd)
            binding.passwordView.reset()
        } else {
            Logger2.debug("再次输入")
            viewModel.savedPassword = pwd
            // The confirmation must equal a non-empty first entry. For example, "1234" then "1234"
            // saves "1234", but "1234" then "1235" shows an error and clears both stored values.
            if (viewModel.password != "" && viewModel.password == viewModel.savedPassword) {
                getString6(R.string.tdt).showToast()
                // Saved before onSuccess runs, so the next screen can already read the new
                // password.
                KvManager.getInstance().put("privacy_psd", pwd)
                onSuccess.invoke()
            } else {
                showMessage(getString(R.string.d79))
                viewModel.updatePassword("")
                viewModel.savedPassword = ""
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val imm = binding.passwordView.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Hides the keyboard using the input view's window token, so the keyboard does not stay
        // open after the view is gone.
        imm.hideSoftInputFromWindow(binding.passwordView.binding.inputView.windowToken, 0)
    }

    override fun onPause() {
        super.onPause()
        // Restores the unspecified soft-input mode while paused, undoing the mode set in onResume.
        activity?.window
            ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }

    override fun onResume() {
        super.onResume()
        // Resizes the window around the keyboard and asks for the keyboard to be shown, so the
        // password view stays visible while typing.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }

    override fun onViewReady() {
        binding.titleBar.apply {
            setTitle(R.string.c9v)
            setOnBackClickListener { requireActivity().finish() }
        }

        // A recreated view finds "password_type" gone and keeps the current PasswordState. passwordType
        // is lateinit and the input listener reads it, so it must be set before any input arrives.
        (TimedCache.instance?.remove("password_type") as? PasswordState)?.let { passwordType = it }
        // Picks the title for the current mode; any state not tested here keeps the title set
        // above.
        if ((passwordType == PasswordState.SetPasswordPrompt) || (passwordType == PasswordState.Empty)) {
            binding.titleBar.setTitle(R.string.v34)
        } else {
            if (passwordType == PasswordState.Unset) {
                binding.titleBar.setTitle(R.string.gdz)
            } else {
                if (passwordType == PasswordState.Cleared) {
                    binding.titleBar.setTitle(R.string.c3n)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
