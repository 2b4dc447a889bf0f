package app.api.repository

import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * Runtime permissions asked for on behalf of a fragment (RxPermissions); [Empty] is the value a request is
 * composed onto ([ConfigData]).
 */
class PermissionRequest(fragment: Fragment) : RxPermissions(fragment) {
    object Empty
}
