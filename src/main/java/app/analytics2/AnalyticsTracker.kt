package app.analytics2

/** The ad analytics reporter of this package is the SDK one (postEvent, reportPageEvent, addErrorCode...). */
typealias AnalyticsTracker = app.sdk.core.service.analytics.AnalyticsTracker
