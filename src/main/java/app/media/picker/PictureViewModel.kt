/*
 * Holds lazily created LiveData for a media list, a flag and a count starting at 0.
 */
package app.media.picker

import androidx.lifecycle.MutableLiveData
import app.ui.base3.BaseViewModel

class PictureViewModel:BaseViewModel(){
    val listLiveData by lazy {
        MutableLiveData<List<MediaItem>>()
    }
    /**
     * JvmName keeps this getter from clashing with getFlagLiveData below.
     */
    @get:JvmName("flagLiveDataLazy") val flagLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val countLiveData by lazy {
        MutableLiveData<Int>(0)
    }
    fun getFlagLiveData():MutableLiveData<Boolean>{
        return flagLiveData
    }
}
