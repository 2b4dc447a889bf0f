/*
 * Consumes an event for a MineFragment. When its value equals HTTP 200, Glide loads the event's
 * action into the bottom image view, and the bottom text shows the event's category.
 */
package app.mine.ui

import androidx.core.util.Consumer
import app.event.tracking.TrackingEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager as ApiClient
import app.ui.binding3.RecyclerBaseBinding
import java.net.HttpURLConnection

class StatusResponseConsumer(private val host: MineFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        // Any object that is not a TrackingEvent throws ClassCastException here.
        val event: TrackingEvent = o as TrackingEvent
        // A null or non-200 value leaves the bottom views unchanged.
        if (event.value != null &&
            event.value == HttpURLConnection.HTTP_OK) {
            val binding: RecyclerBaseBinding = host.binding
            val apiClient: ApiClient = Glide.with(binding.bottomBinding.imageView)
            val apiCall = apiClient.load(event.action)
            apiCall.into(binding.bottomBinding.imageView)
            binding.bottomBinding.textView.text = event.category
        }
    }
}
