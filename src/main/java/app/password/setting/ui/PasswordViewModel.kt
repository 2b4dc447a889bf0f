package app.password.setting.ui

import androidx.lifecycle.MutableLiveData
import app.ui.base3.BaseViewModel

class PasswordViewModel : BaseViewModel() {

    var password: String = ""

    var savedPassword: String = ""

    val emptyState: MutableLiveData<Boolean> by lazy {
        // Starts true, matching the empty initial password.
        MutableLiveData<Boolean>(true)
    }

    // Stores the entered password, clears the saved one and reports whether the input is empty.
    fun updatePassword(pwd: String) {
        password = pwd
        savedPassword = ""
        // postValue may be called off the main thread; rapid calls deliver only the latest value.
        emptyState.postValue(pwd.isEmpty())
    }

}
