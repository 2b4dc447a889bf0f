/*
 * Handles the outcome of a recover operation. It shows one of two toasts depending on the result,
 * posts the result to the view model and clears the selection by posting an empty list.
 */
package app.media.privacy

import app.wxlogin.showToast
import com.sirenroomps.player.R
import io.reactivex.rxjava3.functions.Consumer

class PrivacyRecoverConsumer(private val fragment: PrivacyContentFragment) :
    Consumer<Boolean> {
    override fun accept(result: Boolean) {
        if (result) {
            showToast(fragment.getString(R.string.b2j))
        } else {
            showToast(fragment.getString(R.string.ja_))
        }
        val viewModel = fragment.getViewModel() as MediaViewModel
        viewModel.getRecoverResult().postValue(result)
        viewModel.getSelectableItems().postValue(ArrayList())
    }
}
