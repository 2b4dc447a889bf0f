package app.ui.host

import app.ui.base3.BaseViewModel

/** The content host's model, shared by the hosts of one Activity (HostFragment); the host keeps no state in it. */
class ServiceLauncher : BaseViewModel()
