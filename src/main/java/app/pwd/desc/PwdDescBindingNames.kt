package app.pwd.desc

import android.view.View
import android.widget.TextView
import app.ui.binding3.AbstractGradientBinding
import app.ui.binding3.GradientLabelBinding
import app.ui.binding3.TitleBarBinding

/*
 * The names PwdDescFragment gives the views of its binding (fragment_pwd_desc): the three status
 * layouts (set / set-or-enter / modify-or-clear) and their roots and buttons.
 */

/** status_layout_set_pwd: the one gradient button. */
val TitleBarBinding.clSetPwd: AbstractGradientBinding get() = setPwdBinding

/** status_layout_set_pwd_with_enter: a text (enter directly) and a gradient button (set). */
val TitleBarBinding.clSetPwdWithEnter: GradientLabelBinding get() = setPwdEnterBinding

/** status_layout_modify_pwd: a gradient button (modify) and a text (clear). */
val TitleBarBinding.clModifyPwd: GradientLabelBinding get() = modifyPwdBinding

val AbstractGradientBinding.clRoot: View get() = rootLayout
val AbstractGradientBinding.tvSetPwd: TextView get() = gradientText

val GradientLabelBinding.clRoot: View get() = rootLayout
val GradientLabelBinding.tvSetPwd: TextView get() = gradientView
val GradientLabelBinding.tvDirectAccess: TextView get() = labelView
val GradientLabelBinding.tvModifyPwd: TextView get() = gradientView
val GradientLabelBinding.tvClearPwd: TextView get() = labelView
