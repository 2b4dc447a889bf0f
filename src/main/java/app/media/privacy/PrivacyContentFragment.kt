/*
 * Hosts a two-tab pager of PrivacyMediaListFragment pages, one for LoginState.Guest and one for
 * LoginState.LoggedIn, with a tab indicator. All click handlers and observers receive this
 * fragment and reach the view model through viewModelOf. onFirstResume wires up the pager, tabs,
 * clicks and observers, then picks the starting tab from the login state. The tab position also
 * tells openLoadPage which media type to store before it opens the loader route.
 */
package app.media.privacy

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ads.util.TimedCache
import app.navigation2.bindSafeClick
import app.navigation2.openFragment
import app.player.tabs.TabPagerAdapter
import app.ui.base3.BaseFragment
import app.ui.base3.BaseViewModel
import app.ui.binding3.MainPagerBinding
import app.ui.pager.PageChangeForwarder
import app.ui.pager.TabTitleAdapter
import app.wxlogin.LoginState
import app.wxlogin.WxConfigStore
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Router(path = "/privacy/content/path")
class PrivacyContentFragment :
    BaseFragment<MainPagerBinding, PrivacyViewModel>(R.layout.e64) {
    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun createViewModel(): PrivacyViewModel {
        // The view model is scoped to the host activity, so any fragment that fetches
        // PrivacyViewModel from that activity gets the same instance.
        return ViewModelProvider(requireActivity())[PrivacyViewModel::class.java]
    }

    private val titles by lazy {
        mutableListOf(
            getString(R.string.sis),
            getString(R.string.o_c)
        )
    }
    /**
     * Maps each pager position to a login state: position 0 is Guest and position 1 is LoggedIn.
     * openLoadPage looks up this list by the current pager item, so its order must match the
     * titles and fragments.
     */
    private val tabTypes = mutableListOf<Pair<Int, LoginState>>().apply {
        add(0 to LoginState.Guest)
        add(1 to LoginState.LoggedIn)
    }
    /**
     * One list fragment per tab, in the same order as tabTypes and titles.
     */
    private val fragments by lazy {
        mutableListOf(
            PrivacyMediaListFragment(tabTypes[0].second),
            PrivacyMediaListFragment(tabTypes[1].second)
        )
    }

    companion object {
        /**
         * Casts the base view model to PrivacyViewModel; the click and observer classes call this
         * instead of holding the view model themselves.
         */
        fun viewModelOf(fragment: PrivacyContentFragment): PrivacyViewModel {
            return fragment.getViewModel() as PrivacyViewModel
        }
    }


    private val pagerAdapter by lazy {
        TabPagerAdapter(childFragmentManager, lifecycle)
    }

    override fun onFirstResume() {
        val context = requireContext()
        val viewPager = mBinding.vpContent
        val tabIndicator = mBinding.tabIndicator
        val titles = this.titles
        val navigator = CommonNavigator(context)
        navigator.isAdjustMode = true
        navigator.adapter = TabTitleAdapter(titles, viewPager)
        tabIndicator.setNavigator(navigator)
        tabIndicator.setBackgroundResource(R.drawable.zr3)
        viewPager.registerOnPageChangeCallback(PageChangeForwarder(tabIndicator))

        // A limit of 2 keeps both tab pages alive while the other tab is shown.
        mBinding.vpContent.offscreenPageLimit = 2
        mBinding.vpContent.adapter = pagerAdapter
        // Clearing first ensures the adapter holds exactly the two fragments, with no duplicates
        // if this runs again.
        pagerAdapter.fragmentList.clear()
        pagerAdapter.fragmentList.addAll(fragments)
        // Setup click listeners
        mBinding.ivBack.bindSafeClick(ActivityFinishClick(this))
        mBinding.ivAdd.bindSafeClick(AddMediaClick(this))
        mBinding.tvEdit.bindSafeClick(EditToggleClick(this))
        mBinding.llBottomEdit.llSelect.bindSafeClick(ToggleSelectClick(this))
        mBinding.llBottomEdit.tvDelete.bindSafeClick(ConfirmClick(this))
        mBinding.llBottomEdit.tvRecover.bindSafeClick(
            RecoverClickHandler(this)
        )
        // Setup observers
       viewModelOf(this).editModeLiveData().observe(viewLifecycleOwner, BottomEditObserver(this))
       viewModelOf(this).selectedLiveData()
            .observe(viewLifecycleOwner, SelectedCountObserver(this))
        // A login state that is neither Guest nor LoggedIn, including null, leaves the pager on
        // its default page.
        val loginState = WxConfigStore.stateLiveData.value
        if (loginState == LoginState.Guest) {
            mBinding.vpContent.setCurrentItem(
                0,
                true
            )
        } else if (loginState == LoginState.LoggedIn) {
            mBinding.vpContent.setCurrentItem(
                1,
                true
            )
        }
    }


    /**
     * This is registered as a field initializer because the activity-result API must be registered
     * before the fragment is created. GrantResultCallback receives the result of the settings
     * screen opened by StorageAccessRequester.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GrantResultCallback(this)
    )

    /**
     * Stores the current tab's login state under "media_type" before opening the loader route. For
     * example, while on tab 1 it stores LoggedIn.
     */
    fun openLoadPage() {
        // Creates the shared cache on first use, so the put below does not hit null.
        if (TimedCache.instance == null) {
            TimedCache.instance = TimedCache()
        }
        TimedCache.instance!!.put(
            "media_type", tabTypes[mBinding.vpContent.currentItem].second
        )
        val context = requireContext()
        context.openFragment(
            "/load/media/content/path",
        )
    }
}
