package app.build.info.config.gen

/** Build constants, as a build would generate them: this build's name. */
object BuildInfo {
    const val BUILD_NAME = "release"
}
