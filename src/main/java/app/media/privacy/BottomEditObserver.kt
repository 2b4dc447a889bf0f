/*
 * Switches the owner's header and bottom bar between two states whenever the observed Boolean
 * changes.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import app.navigation2.ViewClickBinder
import com.sirenroomps.player.R

class BottomEditObserver(private val owner:EditFragment):Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        // True hides the add button and shows the bottom edit bar; false reverses both, each with
        // its own title.
        if (t){
            owner.mBinding.titleView.text = owner.getString(R.string.bk5)
            ViewClickBinder.hide(owner.mBinding.ivAdd)
            ViewClickBinder.show(owner.mBinding.llBottomEdit.llRoot)
        }else{
            owner.mBinding.titleView.text = owner.getString(R.string.g5o)
            ViewClickBinder.show(owner.mBinding.ivAdd)
            ViewClickBinder.hide(owner.mBinding.llBottomEdit.llRoot)
        }

    }

}
