package androidx.appcompat.widget.fontscale

import androidx.lifecycle.MutableLiveData

/**
 * The app's news font size: level 0 default, 1 larger, 2 extra large (the levels the news settings and
 * the Baidu content requests use). [fontScaleLiveData] carries the text scale of the current level, on
 * Android's own font-scale steps.
 */
class FontScaleManager private constructor() {

    val fontScaleLiveData: MutableLiveData<Float> = MutableLiveData(scaleOf(0))

    var fontLevel: Int = 0
        set(value) {
            field = value
            fontScaleLiveData.postValue(scaleOf(value))
        }

    private fun scaleOf(level: Int): Float = when (level) {
        0 -> 1.0f
        1 -> 1.15f
        2 -> 1.3f
        else -> 1.0f
    }

    companion object {
        private val manager by lazy { FontScaleManager() }

        @JvmStatic
        fun getInstance(): FontScaleManager = manager

        val instance: FontScaleManager
            @JvmName("instance") get() = manager
    }
}
