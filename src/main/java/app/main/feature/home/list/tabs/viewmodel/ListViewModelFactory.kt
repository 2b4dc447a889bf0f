package app.main.feature.home.list.tabs.viewmodel

/** The channel list's factory: the tabs screen's, which makes the shared ListViewModel. */
typealias ListViewModelFactory = app.ui.tabs.TabsViewModelFactory
