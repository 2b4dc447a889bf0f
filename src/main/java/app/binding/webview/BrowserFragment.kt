/*
 * Shows a toolbar whose back action quits the host activity, and embeds a fragment obtained from
 * the router. In onActivityCreated, title, url and source are read from the arguments under keys
 * returned by NativeStringDecryptor. url and source are then passed on to the routed fragment.
 * That child is added only on first creation, because a restored state brings it back by itself.
 */
package app.binding.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import app.binding.databinding.BrowserBinding
import app.codec.decode.decodeString
import app.lifecycle.BaseActivity
import app.lifecycle.BaseBindingFragment
import androidx.fragment.app.Fragment
import app.router.Router2
import com.jra.crypto.NativeStringDecryptor

class BrowserFragment : BaseBindingFragment<BrowserBinding>() {

    /**
     * These three fields are empty until onActivityCreated fills them from the arguments.
     */
    @JvmField
    var title: String = ""
    @JvmField
    var url: String = ""
    @JvmField
    var source: String = ""

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BrowserBinding {
        return BrowserBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A key missing from the arguments falls back to the empty default.
        title = arguments?.getString(NativeStringDecryptor.decrypt(byteArrayOf(), 61), "").toString()
        url = arguments?.getString(NativeStringDecryptor.decrypt(byteArrayOf(), 130), "").toString()
        source = arguments?.getString(NativeStringDecryptor.decrypt(byteArrayOf(), 108), "").toString()
        getBinding2().toolbar.title = title
        // The click does nothing when the host activity is not a BaseActivity.
        getBinding2().toolbar.setNavigationOnClickListener { (activity as? BaseActivity)?.quit() }
        // A restored state brings the routed page back by itself
        if (savedInstanceState != null) return
        // The navigation result is cast to Fragment, and a result of any other type throws
        // ClassCastException. The source key comes from decodeString rather than the decryptor.
        val fragment =
            Router2.getInstance().build(NativeStringDecryptor.decrypt(byteArrayOf(), 242))
                .withString(NativeStringDecryptor.decrypt(byteArrayOf(), 96), url)
                .withString(decodeString(byteArrayOf(), 23), source)
                .navigation() as Fragment
        // Host the routed page inside this fragment's container
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.add(
            getBinding2().fragmentContainer.id,
            fragment,
            NativeStringDecryptor.decrypt(byteArrayOf(), 96)
        )
        // commit is asynchronous, so the child is attached only when the transaction runs.
        transaction.commit()
    }
}
