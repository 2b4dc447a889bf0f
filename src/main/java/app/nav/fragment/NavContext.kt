/*
 * A ContextWrapper that carries the Router2 singleton. navigateTo lets the caller configure the
 * postcard and then navigates with the wrapped base context, returning that result.
 */
package app.nav.fragment

import android.content.Context
import android.content.ContextWrapper
import app.router.Router2
import com.alibaba.android.arouter.facade.Postcard

class NavContext(context: Context) : ContextWrapper(context){
    val router: Router2 = Router2.getInstance()

    fun navigateTo(path: String, block: Postcard.() -> Unit): Any? {

        val postcard = router.build(path)

        postcard.block()

        return postcard.navigation(baseContext)
    }
}
