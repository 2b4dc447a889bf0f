package app.ads.inspect

import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * Reads the material of a loaded ad (title, description, icon, landing link) from the SDK object, for logging and
 * for the extras sent with the ad's events. Objects that carry no material give null.
 */
object FieldInspector {

    class AdInfo(
        val title: String,
        val desc: String,
        val iconUrl: String,
        val link: String,
    ) {
        val description: String get() = desc
    }

    @JvmStatic
    fun findAdInfo(ad: Any?): AdInfo? {
        val nativeAd = ad as? TTNativeAd ?: return null
        return AdInfo(
            nativeAd.title.orEmpty(),
            nativeAd.description.orEmpty(),
            nativeAd.icon?.imageUrl.orEmpty(),
            "",
        )
    }

    @JvmStatic
    fun inspectObject(ad: Any?): AdInfo? = findAdInfo(ad)

    @JvmStatic
    fun inspectBaiduObject(ad: Any?): AdInfo? = findAdInfo(ad)
}
