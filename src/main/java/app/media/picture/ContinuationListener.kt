package app.media.picture

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnQueryDataSourceListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a suspended media query with the list PictureSelector found (empty for null). */
class ContinuationListener(private val cont: Continuation<List<LocalMedia>>) : OnQueryDataSourceListener<LocalMedia> {
    override fun onComplete(result: List<LocalMedia>?) {
        cont.resume(result ?: emptyList())
    }
}
