package app.binding.layout.stats

/** Count of created activities of the in-app kind (com.qq.e.base.IInApp). */
object AppInfoHolder {
    @JvmStatic
    var count: Int = 0
}
