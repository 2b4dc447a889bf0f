package app.config.params

import app.binding.layout.SdkManager

/** What the consent dialogs start once the user accepts: the SDK start that waited for consent. */
object ServiceFacade {
    @JvmStatic
    fun onCreateHost() {
        SdkManager.runPendingAction()
    }
}
