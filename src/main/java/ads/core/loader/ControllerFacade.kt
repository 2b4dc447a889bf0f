package ads.core.loader

/** The public ad-loader facade (preload / show / status by placement key). */
typealias ControllerFacade = ads.core.sdk.ad.loader.FieldReader
