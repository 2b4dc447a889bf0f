/*
 * Runs the VIP purchase page. onViewReady takes the entry source out of TimedCache and closes the
 * activity when none is found. onFirstResume sets up the product grid, the banner, the click
 * handlers, the login observer and page tracking. openVip sends users who are not logged in to
 * login, keeping the source in the cache for later. Otherwise it starts PurchaseLauncher with the
 * selected commodity and the source. updatePayMethods keeps the WeChat and Alipay options mutually
 * exclusive and writes the chosen method onto the adapter's selected item.
 */
package app.pay.ui

import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.util.TimedCache
import app.ui.base3.BaseFragment
import app.ads.log.Logger2
import app.navigation2.ViewClickBinder
import app.navigation2.navigate
import app.navigation2.openFragment
import app.pay.model.CommodityEntity
import app.pay.model.PageSource
import app.pay.model.PayResult
import app.pay.model.PayType
import app.pay.binding.PayFragmentBinding
import app.pay.ui.BannerAdapter as VipBannerAdapter
import app.order.foreground.callback.ForegroundCallback
import pay.ui.viewmodel.CommodityFetcher
import pay.ui.viewmodel.CommodityViewModel
import pay.ui.viewmodel.PurchaseLauncher
import app.ads.vip.SessionStore
import app.pay.tracking.PayPage
import app.pay.tracking.TrackablePage
import app.wxlogin.dp2px
import app.wxlogin.getApp
import app.wxlogin.getColor
import app.wxlogin.getString6
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.util.BannerUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 支付页面
 *
 */
@Router(path = "/pay/vip/page")
class VipPayFragment : BaseFragment<PayFragmentBinding, CommodityViewModel>(R.layout.bxq) {

    /**
     * Set from TimedCache in onViewReady. openVip refuses to buy while it is null, and it writes
     * the value back to the cache before sending the user to login.
     */
    var sourceType: PageSource? = null
    /**
     * Only openVip's not-logged-in branch sets it in this class.
     */
    val isPaying = AtomicBoolean(false) // 未登录时点击开通会置为 true

    // 延迟初始化 RecyclerView 的适配器
    val _lzy: Lazy<CommodityAdapter> = lazy {
        // The click listener gets both this fragment and this adapter instance.
        CommodityAdapter().apply {
            clickListener = CommodityClickListener(this@VipPayFragment, this)
        }
    }
    /**
     * The RecyclerView, openVip and both payment listeners all share this one adapter, and its
     * selectedItem is the current product choice.
     */
    val adapter: CommodityAdapter by _lzy

    /**
     * The ViewModel is scoped to this fragment, so it lasts for the fragment's life and not the
     * activity's.
     */
    override fun createViewModel(): CommodityViewModel {
        return ViewModelProvider(this).get(CommodityViewModel::class.java)
    }

    override fun isLightStatusBar(): Boolean = true

    override fun onFirstResume() {
        // 注册一个未启用的返回键回调
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
        }

        // 初始化 RecyclerView
        binding.recyclerView.adapter = adapter
        // Three fixed columns of commodities, scrolling vertically.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        // Items are spaced 14dp apart, converted to pixels by dp2px.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration2(dp2px(14f), false))

        // 监听商品数据变化
        viewModel.commodities.observe(viewLifecycleOwner, CommodityObserver(this))

        // 加载商品数据
        viewModel.viewModelScope.launch(Dispatchers.Main, block = CommodityFetcher(viewModel))

        // 初始化 Banner
        val bannerList = mutableListOf(R.drawable.c7, R.drawable.oe2, R.drawable.n0w)
        // Three images rotate every 2000 ms. The lifecycle observer links auto-looping to this
        // fragment.
        val banner = binding.clPayHead.banner
        banner.setAdapter(VipBannerAdapter(bannerList))
        banner.setLoopTime(2000L)
        banner.isAutoLoop(true)
        banner.addBannerLifecycleObserver(this)
        banner.setIndicator(binding.clPayHead.indicator, false)
        // Normal and selected dots are both 8dp wide, so the selected dot stands out only by its
        // colour.
        banner.setIndicatorNormalWidth(BannerUtils.dp2px(8f))
        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(8f))
        banner.setIndicatorNormalColor(getColor(R.color.n1n))
        banner.setIndicatorSelectedColor(getColor(R.color.os2))
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER)

        // 设置返回按钮点击事件
        ViewClickBinder.bind(binding.clPayHead.ivBack, PayClickAction(this))

        // 设置立即开通按钮点击事件
        ViewClickBinder.bind(binding.tvOpenVip) {
            // All purchase logic, including the login redirect, is in openVip.
            openVip()
        }

        // 监听登录状态变化
        SessionStore.instance.loggedInLive.observe(viewLifecycleOwner, RefreshObserver(this))

        // 跟踪页面显示
        sourceType?.let { source ->
            TrackablePage.PageEventTracker.trackPageEvent(PayPage, "c_param1" to "show", "c_param2" to PayPage.getSourceName(source))
        }
    }

    /**
     * 开通 VIP
     */
    fun openVip() {
        // The login check comes before the selection check, so a user who is not logged in is
        // redirected even with nothing selected.
        if (!SessionStore.instance.isLoggedIn()) {
            isPaying.set(true)
            // Creates the TimedCache singleton if it is missing, then stores the source under
            // "enter_pay_source". This is the same key that onViewReady removes.
            sourceType?.let { (TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }).put("enter_pay_source", it) }
            getApp().openFragment("/login/grant/page")
            Logger2.debug("not login --> go to login by wechat")
            return
        }
        // A purchase needs both a selected commodity and a source. If either is missing, the
        // method only logs and returns.
        val selected = adapter.selectedItem
        val src = sourceType
        if (selected == null) {
            Logger2.debug("open vip failed --> message: entity is null") //取消支付
            return
        }
        if (src == null) {
            Logger2.debug("open vip failed --> message: mSourceType is null") //取消支付
            return
        }
        // Every result is posted to vipLive as PayResult with the captured src. Only success
        // closes the activity. The AppStartSource check reads the current sourceType rather than
        // src.
        viewModel.viewModelScope.launch(block = PurchaseLauncher(selected, src, requireActivity()) { result ->
            Logger2.debug("查询到的支付结果: $result, 当前来源: $sourceType")
            SessionStore.instance.vipLive.postValue(PayResult(src, result))
            if (result) {
                if (sourceType == PageSource.AppStartSource) {
                    getApp().navigate("/main/path")
                }
                requireActivity().finish()
            }
        })
    }

    override fun onViewReady() {
        // remove consumes the entry, so a second read finds nothing. A missing value or a
        // non-PageSource value gives null, and the activity then finishes.
        sourceType = TimedCache.instance?.remove("enter_pay_source") as? PageSource
        if (sourceType == null) {
            Logger2.debug("unknown pay source, auto finish")
            requireActivity().finish()
        }
    }

    /**
     * 更新支付方式显示状态
     */
    fun updatePayMethods(commodity: CommodityEntity) {
        // Each option is shown only if this commodity lists that pay type. Otherwise it is GONE.
        val payTypes = commodity.payTypes

        // 微信支付
        binding.payWechat.visibility = if (payTypes.contains(PayType.WechatPayType)) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
        binding.payAlipay.visibility = if (payTypes.contains(PayType.AliPayType)) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }

        // 设置微信支付
        binding.payWechat.setup(
            getString6(R.string.mm),
            R.drawable.oln,
            PayType.WechatPayType,
            commodity.payTypeSel == PayType.WechatPayType
        )
        // On success the Alipay option is deselected and the method is written to
        // adapter.selectedItem, which may not be the commodity passed in.
        binding.payWechat.setListener(object : ForegroundCallback {
            override fun onResult(success: Boolean, payMethod: PayType) {
                if (success) {
                    binding.payAlipay.applySelected(false)
                    adapter.selectedItem?.payTypeSel = payMethod
                }
            }
        })

        // 设置支付宝支付
        binding.payAlipay.setup(
            getString6(R.string.e6g),
            R.drawable.fny,
            PayType.AliPayType,
            commodity.payTypeSel == PayType.AliPayType
        )
        // Mirrors the WeChat listener: success deselects WeChat and records Alipay on the selected
        // item.
        binding.payAlipay.setListener(object : ForegroundCallback {
            override fun onResult(success: Boolean, payMethod: PayType) {
                if (success) {
                    binding.payWechat.applySelected(false)
                    adapter.selectedItem?.payTypeSel = payMethod
                }
            }
        })
    }
}
