/*
 * Shows one of three password panels, chosen by the SourceType taken from TimedCache in
 * onViewReady, and wires each panel's buttons. mSourType must be set before onFirstResume reads it
 * in the when. Each set, modify or clear button goes through openPwdSetting, which stores a
 * PasswordState in TimedCache under "password_type", opens the password setting route and finishes
 * the host activity.
 */
package app.pwd.desc

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.ads.util.TimedCache
import app.ui.base3.BaseFragment
import app.navigation2.bindClick
import app.navigation2.hide
import app.navigation2.openFragment
import app.navigation2.show
import app.ui.binding3.TitleBarBinding as PwdDescBinding
import app.wxlogin.PasswordState
import app.wxlogin.ConnectionState as SourceType
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R

/**
 * 设置&管理密码
 */
@Router(path = "/pwd/desc/path")
class PwdDescFragment : BaseFragment<PwdDescBinding, PwdViewModel>(R.layout.gma) {

    /**
     * 决定显示哪一组视图
     */
    lateinit var mSourType: SourceType

    override fun isLightStatusBar(): Boolean? = true

    override fun onFirstResume() {
        // 全部隐藏
        with(mBinding) {
            // All three panels start hidden, so only the one picked below ends up visible.
            clSetPwd.clRoot.hide()
            clSetPwdWithEnter.clRoot.hide()
            clModifyPwd.clRoot.hide()
        }
        when (mSourType) {
            // Idle shows only the set-password panel, which passes PasswordState.Empty.
            SourceType.Idle -> {
                mBinding.clSetPwd.clRoot.show()
                mBinding.clSetPwd.tvSetPwd.bindClick {
                    openPwdSetting(this@PwdDescFragment, it.context, PasswordState.Empty)
                }
            }

            // Loading offers two choices: enter directly, or set a password first with
            // SetPasswordPrompt.
            SourceType.Loading -> {
                mBinding.clSetPwdWithEnter.clRoot.show()
                mBinding.clSetPwdWithEnter.tvDirectAccess.bindClick {
                    // Direct access opens the privacy content route and finishes this activity
                    // without writing anything to TimedCache.
                    it.context.openFragment("/privacy/content/path")
                    requireActivity().finish()
                }
                mBinding.clSetPwdWithEnter.tvSetPwd.bindClick {
                    openPwdSetting(
                        this@PwdDescFragment,
                        it.context,
                        PasswordState.SetPasswordPrompt
                    )
                }
            }

            // Done offers modify (PasswordState.Unset) and clear (PasswordState.Cleared), both
            // through the same setting route.
            SourceType.Done -> {
                mBinding.clModifyPwd.clRoot.show()
                mBinding.clModifyPwd.tvModifyPwd.bindClick {
                    openPwdSetting(this@PwdDescFragment, it.context, PasswordState.Unset)
                }
                mBinding.clModifyPwd.tvClearPwd.bindClick {
                    openPwdSetting(this@PwdDescFragment, it.context, PasswordState.Cleared)
                }
            }
        }
    }

    override fun onViewReady() {
        // remove() consumes the entry, so a recreated view finds nothing and keeps the current
        // SourceType. mSourType is lateinit, so reading it before one is set throws.
        (TimedCache.instance?.remove("pwd_source") as? SourceType)?.let { mSourType = it }
        mBinding.titleBar.apply {
            setTitle(R.string.c9v)
            setOnBackClickListener { requireActivity().finish() }
        }
    }

    /**
     * The provider is scoped to this fragment, so the view model belongs to this fragment.
     */
    override fun createViewModel(): PwdViewModel {
        return ViewModelProvider(this).get(PwdViewModel::class.java)
    }

    companion object {
        /**
         * Creates the shared TimedCache when none exists, so the put always has a cache to write
         * into.
         */
        fun openPwdSetting(fragment: PwdDescFragment, context: Context, passwordState: PasswordState) {
            // 传给密码设置页
            (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("password_type", passwordState)
            context.openFragment("/pwd/setting/path")
            // The activity is finished only after the setting page is opened, which closes this
            // description screen behind it.
            fragment.requireActivity().finish()
        }
    }
}
