package app.config.params

/** The app's start configuration: [isEnabled] turns on debug logging. */
class FetchParams(val isEnabled: Boolean)
