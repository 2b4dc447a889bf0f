// Stand-in for the news content SDK's custom configuration (the Pangle DP SDK is not served): what the app's
// SdkBootstrap hands, by reflection, to the SDK in place of its assets config file. Only the member the app reads.
package app.ads.sdk.content.core.model

class CustomConfig(val appId: String? = null)
