// Stand-in for the account SDK's preference store, which is not served: holds only saveEighthText, which
// app.flow.session.ItemStore calls to keep the signed-in user's info (kept in memory here).
package app.net.form

class AppPrefs private constructor() {
    var eighthText: String = ""
        private set

    fun saveEighthText(text: String) {
        eighthText = text
    }

    companion object {
        private val prefs = AppPrefs()

        @JvmStatic
        fun getInstance(): AppPrefs = prefs
    }
}
