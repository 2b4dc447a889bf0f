/*
 * Declares the empty view model that PwdDescFragment creates for itself.
 */
package app.pwd.desc

import app.ui.base3.BaseViewModel

class PwdViewModel : BaseViewModel() {

}
