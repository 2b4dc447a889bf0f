package app.environment.build.config.values

import app.global.AppHolder

/**
 * Build values that the channel provider reports (a build-generated class, absent from the first
 * commit). The app id is the installed package; the channel, version label and flavour were build
 * settings that the first commit does not hold, so they are empty. The privacy and terms pages are
 * chosen here, on the host of the first commit's feedback page (FeedbackPageAction).
 */
object BuildInfo {
    val appId: String
        get() = AppHolder.application.packageName

    const val channelName: String = ""

    const val appVersion: String = ""

    const val buildFlavor: String = ""

    val extra: String? = null

    const val privacyUrl: String = "https://h.vendor.example/privacy.html"

    val termsUrl: String? = "https://h.vendor.example/terms.html"
}
