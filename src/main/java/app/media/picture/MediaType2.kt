package app.media.picture

/** Which private folder a hidden file goes to: IMAGE → filesDir/picture, VIDEO → filesDir/video. */
enum class MediaType2(val folder: String) {
    IMAGE("picture"),
    VIDEO("video")
}
