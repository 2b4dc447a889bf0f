/*
 * Shows a main screen whose tiles log a tracking event on each click and then route the user
 * onward. The player, video and album tiles post a login state and call gotoPayOrPassword, which
 * sends non-VIP users to the pay page and everyone else toward "/cal/path" or the password
 * description page. Handoff values for the next screen go into a lazily created shared TimedCache.
 * After the first resume, PaySuccessObserver reruns the routing with isGreen true when a main-page
 * payment succeeds.
 */
package app.pay.vip.ui

import androidx.lifecycle.ViewModelProvider
import app.ads.util.TimedCache
import app.ads.vip.SessionStore
import app.kv.store.KvManager
import app.navigation2.bindClick
import app.navigation2.navigate
import app.navigation2.openFragment
import app.pay.model.PageSource
import app.pay.tracking.MainPage
import app.pay.tracking.TrackablePage
import app.ui.base3.BaseFragment
import app.ui.base3.BaseViewModel
import app.ui.binding3.ImageTextBaseBinding
import app.config4.AppConfig
import app.wxlogin.ConnectionState
import app.wxlogin.LoginState
import app.wxlogin.WxConfigStore
import app.wxlogin.getApp
import com.sirenroomps.player.R

class VipPayFragment :
    BaseFragment<ImageTextBaseBinding, BaseViewModel>(R.layout.wp2) {

    /**
     * With isGreen true the VIP check is skipped, so a non-VIP user still reaches the password
     * routing; with false, a non-VIP user lands on "/pay/vip/page".
     */
    fun gotoPayOrPassword(isGreen: Boolean = FLAG_NONE) {
        if (!SessionStore.isVip() && !isGreen) {
            (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("enter_pay_source", PageSource.MainPageSource)
            getApp().openFragment("/pay/vip/page")
        } else {
            val psd = KvManager.getInstance()
                .getString("privacy_psd", "")
            // An empty string is the default when no "privacy_psd" value is stored, so an empty
            // result sends the user to the description page instead.
            if (psd.isNotEmpty()) {
                requireContext().navigate("/cal/path")
            } else {
                val state = if (KvManager.getInstance().getString("privacy_psd", "").isNotEmpty()) ConnectionState.Done else ConnectionState.Loading
                (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("pwd_source", state)
                getApp().openFragment("/pwd/desc/path")
            }
        }
    }


    companion object {
        private const val FLAG_NONE = false
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }

    override fun onFirstResume() {
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed.
        SessionStore.vipLive.observe(viewLifecycleOwner, PaySuccessObserver(this))
    }

    override fun onViewReady() {
        mBinding.titleText.text = AppConfig.getAppName()

        mBinding.ivPlayer.bindClick(andBind = {

            TrackablePage.PageEventTracker.trackPageEvent(MainPage, "c_param1" to "player_click")

            WxConfigStore.stateLiveData.postValue(LoginState.LoggedIn)

            gotoPayOrPassword()
        })

        mBinding.ivVideo.bindClick(andBind = {
            TrackablePage.PageEventTracker.trackPageEvent(MainPage, "c_param1" to "video_click")

            WxConfigStore.stateLiveData.postValue(LoginState.LoggedIn)

            gotoPayOrPassword()
        })


        // Unlike the player and video tiles, this one posts Guest rather than LoggedIn.
        mBinding.ivAlbum.bindClick(andBind = {

            TrackablePage.PageEventTracker.trackPageEvent(MainPage, "c_param1" to "pic_click")
            WxConfigStore.stateLiveData.postValue(LoginState.Guest)

            gotoPayOrPassword()
        })


        // The password tile bypasses the VIP check and uses Idle, not Loading, when no password is
        // stored.
        mBinding.ivPwd.bindClick(andBind = {

            TrackablePage.PageEventTracker.trackPageEvent(
                MainPage, "c_param1" to "password_click"
            )
            val psd = KvManager.getInstance().getString("privacy_psd", "")

            val state = if (psd.isNotEmpty()) ConnectionState.Done else ConnectionState.Idle

            (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("pwd_source", state)
            getApp().openFragment("/pwd/desc/path")

        })

    }
}
