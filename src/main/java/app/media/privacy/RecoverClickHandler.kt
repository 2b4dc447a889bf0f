/*
 * Handles the recover button. With nothing selected it shows a toast; otherwise it launches a
 * BatchUnlockJob in the view model's scope with the current photo and video lists and a
 * PrivacyRecoverConsumer.
 */
package app.media.privacy

import android.view.View
import androidx.lifecycle.viewModelScope
import app.media.privacy.PrivacyContentFragment.Companion.viewModelOf as obtainViewModel
import app.wxlogin.showToast
import com.sirenroomps.player.R
import kotlinx.coroutines.launch

class RecoverClickHandler(private val fragment: PrivacyContentFragment) :
    Function1<View, Unit> {

    override fun invoke(v: View) {
        val selectedCount = obtainViewModel(fragment).selectedItems().value?.size
        if ((selectedCount ?: 0) == 0) {
            // 没有选中的媒体
            showToast(fragment.getString(R.string.e5l))
        } else {
            // Null lists become empty ones, so the job always receives two non-null lists.
            val photoItems = obtainViewModel(fragment).photoItems().value ?: mutableListOf()
            val videoItems = obtainViewModel(fragment).videoItems().value ?: mutableListOf()
            val vm = obtainViewModel(fragment)
            val consumer = PrivacyRecoverConsumer(fragment)
            // 执行批量恢复
            vm.viewModelScope.launch { BatchUnlockJob(consumer, vm, photoItems, videoItems).run(this) }
        }
    }
}
