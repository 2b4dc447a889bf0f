package app.navigation2

import android.content.Context
import app.imageload.init.ServiceLocator

/**
 * The path is also given to the logger so the finished code can be traced to it.
 */
fun Context.navigate(path: String) {
    ServiceLocator.LoaderFacade
        .fromUrl(path)
        .start(this, NavigationLogger(path))
}

/**
 * Always loads the fixed container route; the target fragment travels only in the
 * "content_fragment" extra, set before start.
 */
fun Context.openFragment(fragmentPath: String) {
    ServiceLocator.LoaderFacade
        .fromUrl("/ccontainer/parent")
        .also { it.extras.putString("content_fragment", fragmentPath) }
        .start(this, FragmentNavLogger(fragmentPath))
}
