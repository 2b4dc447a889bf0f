/*
 * Calls the fragment's onResultSaved only for a true result; false is ignored.
 */
package app.media.privacy

import androidx.core.util.Consumer

class ResultConsumer(private val fragment: PrivacyContentFragment) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        if (result) {
            fragment.onResultSaved()
        }
    }
}
