/*
 * Reacts to a delete outcome with a success or failure toast, then posts the outcome and an empty
 * selection to the fragment's MediaViewModel.
 */
package app.media.privacy

import app.wxlogin.getString6
import app.wxlogin.showToast
import com.sirenroomps.player.R
import io.reactivex.rxjava3.functions.Consumer

class DeleteResultConsumer(private val fragment: PrivacyContentFragment) :
    Consumer<Boolean> {

    /**
     * postValue lets this run off the main thread, and the selection is cleared after a failure as
     * well as after a success.
     */
    override fun accept(success: Boolean) {
        if (success) {
            // 删除成功
            showToast(getString6(R.string.a_j))
        } else {
            // 删除失败
            showToast(fragment.getString(R.string.w_5))
        }

        // 通知删除结果
        (fragment.viewModel as MediaViewModel).deleteResult.postValue(success)
        // 重置选中项
        (fragment.viewModel as MediaViewModel).selectedItems().postValue(mutableListOf())
    }
}
