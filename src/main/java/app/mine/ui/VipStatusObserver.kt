/*
 * Switches the mine page header between its VIP and non-VIP views when a VIP query result arrives.
 * VIP state is read from SessionStore, not from the delivered value, which only supplies endTime
 * for the expiry text; a null value shows the non-VIP views.
 */
package app.mine.ui

import androidx.lifecycle.Observer
import pay.sdk.vo.QueryVipVo
import app.wxlogin.getString6 as getString
import app.navigation2.hide
import app.navigation2.show
import app.ads.log.Logger2
import app.ads.vip.SessionStore
import com.sirenroomps.player.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipStatusObserver(
    private val fragment: MineFragment,
) : Observer<QueryVipVo?> {

    override fun onChanged(value: QueryVipVo?) {
        value?.apply {
            if (SessionStore.instance.isVip()) {
                fragment.mBinding.vUserHead.clVip.show()
                fragment.mBinding.vUserHead.clNovip.hide()
                fragment.mBinding.vUserHead.ivNovipIcon.hide()

                if (!SessionStore.instance.isVip()) {
                    fragment.mBinding.vUserHead.tvVipExpire.text = "--"
                    return
                }

                // An endTime at or beyond the fragment's expireMillisLazy threshold shows a fixed
                // resource string instead of a formatted date.
                val expireText = if (endTime >= fragment.expireMillisLazy.value) {
                    Logger2.debug("有效期超过 2125.12.31")
                    getString(R.string.p8s)
                } else {
                    Logger2.debug("有效期未超过 2125.12.31")
                    // Expiry date as yyyy-MM-dd, empty when unset or not formattable
                    val dateText = if (endTime > 0L) {
                        try {
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                .format(Date(endTime))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    } else {
                        ""
                    }
                    "有效期至: $dateText"
                }
                fragment.mBinding.vUserHead.tvVipExpire.text = expireText
                return
            }
        }
        // Reached when value is null or the session is not VIP; the returns above keep VIP updates
        // from falling through to these lines.
        fragment.mBinding.vUserHead.clVip.hide()
        fragment.mBinding.vUserHead.clNovip.show()
        fragment.mBinding.vUserHead.ivNovipIcon.show()
    }
}
