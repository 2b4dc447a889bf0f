package app.navigation2

import android.content.Context
import com.didi.drouter.api.DRouter

/**
 * The path is also given to the logger so the finished code can be traced to it.
 */
fun Context.navigate(path: String) {
    DRouter
        .build(path)
        .start(this, NavigationLogger(path))
}

/**
 * Always loads the fixed container route; the target fragment travels only in the
 * "content_fragment" extra, set before start.
 */
fun Context.openFragment(fragmentPath: String) {
    DRouter
        .build("/ccontainer/parent")
        .also { it.extra.putString("content_fragment", fragmentPath) }
        .start(this, FragmentNavLogger(fragmentPath))
}

/** [navigate] for callers that pass the context as the first argument. */
@JvmName("navigateFrom")
fun navigate(context: Context, path: String) = context.navigate(path)

/** [openFragment] for callers that pass the context as the first argument. */
@JvmName("openFragmentFrom")
fun openFragment(context: Context, fragmentPath: String) = context.openFragment(fragmentPath)
