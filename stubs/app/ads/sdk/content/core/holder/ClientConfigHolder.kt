// Stand-in for the news content SDK's config holder (the Pangle DP SDK is not served): the custom configuration
// last read from a channel parameter, empty until one is.
package app.ads.sdk.content.core.holder

import app.ads.sdk.content.core.model.CustomConfig

object ClientConfigHolder {
    var clientLazy = CustomConfig()
}
