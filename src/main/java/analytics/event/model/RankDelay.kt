package analytics.event.model

import app.json.serialization.annotations.SerializedName

data class RankDelay(
    @SerializedName("rank")
    val rank: String,
    @SerializedName("delay")
    val delay: String
)
