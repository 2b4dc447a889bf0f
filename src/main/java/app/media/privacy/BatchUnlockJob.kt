/*
 * Unlocks two media lists concurrently on the IO dispatcher inside the caller's scope and hands
 * one combined Boolean to the supplied consumer.
 */
package app.media.privacy

import app.ads.log.Logger2
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class BatchUnlockJob(
    private val onResult: Consumer<Boolean>,
    private val viewModel: PrivacyViewModel,
    private val photoItems: List<MediaItem>,
    private val videoItems: List<MediaItem>
) {
    // Unlocks photos and videos in parallel; reports true only if every part succeeded.
    suspend fun run(scope: CoroutineScope) {
        try {
            val photoDeferred = scope.async { withContext(Dispatchers.IO) { BatchUnlockImages(photoItems).unlock() } }
            val videoDeferred = scope.async { withContext(Dispatchers.IO) { BatchUnlockVideos(videoItems).unlockSelected() } }
            // awaitAll rethrows the first failure, so an exception in either task skips straight
            // to the catch below.
            val result = awaitAll(photoDeferred, videoDeferred)
            onResult.accept(result.all { it })
        } catch (e: Exception) {
            Logger2.debug("batchUnlockMedia -> ${e.message}")
            // Errors still produce a false result, so the consumer hears back either way.
            onResult.accept(false)
        }
    }
}
