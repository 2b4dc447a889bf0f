package app.session

/** The stage of one ad load attempt. */
enum class LoadState {
    LOADING,
    LOADED,
    FAILED
}
