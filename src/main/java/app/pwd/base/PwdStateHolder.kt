/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package app.pwd.base

import app.ui.base3.BaseViewModel

class PwdStateHolder : BaseViewModel()
