package app.assets.picker

import app.ad.config.RemoteConfig.ConfigItem

class DebugInfoFragment {

    object EntryFormatter: Function1<ConfigItem, CharSequence> {
        override fun invoke(it: ConfigItem): CharSequence = run {
            "${it.key()}:${it.value()}"
        }
    }

    object EntryLabelFormatter: Function1<ConfigItem, CharSequence> {
        override fun invoke(it: ConfigItem): CharSequence = run {
            "${it.key()}:${it.value()}"
        }
    }

    // 空操作回调
    object IntNoOpCallbackB: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

    object EntryTextFormatter: Function1<ConfigItem, CharSequence> {
        override fun invoke(it: ConfigItem): CharSequence = run {
            "${it.key()}:${it.value()}"
        }
    }

    // 空操作回调
    object IntNoOpCallbackC: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

    object StringIdentityFormatter: Function1<String, CharSequence> {
        override fun invoke(it: String): CharSequence = it
    }

    // 空操作回调
    object IntNoOpCallbackD: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

    // 空操作回调
    object IntNoOpCallbackE: (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

}
