package app.assets.picker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.assets.devtools.settings.picker.BackoffAction
import app.config.refresh.ConfigRefresher
import app.config.refresh.FieldReader
import app.mine.ui.MineFragment
import app.ui.binding3.TabPagerBindingBase
import com.nordavan.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// The hidden diagnostics (the picker's clock follows the device's: its package is instrumented).
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.assets.picker"])
class DiagnosticsTest {
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun rows(list: RecyclerView) = list.adapter!!.let { adapter ->
        (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).apply { adapter.bindViewHolder(this, it) } }
            .map { (it.itemView as TextView).text.toString() }
    }

    // taps on the Mine page's version row: seven, or eight spread over more than 3 s, open nothing; eight
    // within 3 s open the password prompt. A wrong token is refused: the prompt closes and no panel opens (the
    // right token is hidden text, and no test makes one), and the next tap asks again.
    @Test
    fun versionRowTapsOpenThePromptAndAWrongTokenIsRefused() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2000)
        (main.mBinding as TabPagerBindingBase).tabLayout.getTabAt(1)!!.select()
        idle(1000)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        val row = mine.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView
        repeat(7) { row.performClick(); idle(500) }
        row.performClick()
        assertEquals(null, ShadowDialog.getLatestDialog())
        repeat(7) { row.performClick() }
        assertEquals(null, ShadowDialog.getLatestDialog())
        row.performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)

        find(prompt.window!!.decorView, EditText::class.java)!!.setText("20240101")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
        assertFalse(prompt.isShowing)
        assertTrue(main.supportFragmentManager.fragments.none { it is DebugInfoFragment })
        row.performClick()
        assertTrue(prompt.isShowing)
    }

    // the panel as the prompt opens it (DebugInfoFragment().showForResult): its 21 rows, each with its value or
    // the error its source gave; tapping the app version row opens that row's own dialog
    @Test
    fun panelListsItsRowsAndOpensARowDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = ArrayList<Int>()
        DebugInfoFragment().showForResult(activity.supportFragmentManager, "debug").subscribe { results.add(it) }
        idle(1000)
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<DebugInfoFragment>().single()
        val list = panel.provideRecyclerView()
        val texts = rows(list)
        assertEquals(21, texts.size)
        assertTrue(texts[7], texts[7].contains(android.os.Build.BRAND))

        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle(1000)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DebugInfoBindingDialog>().single()
        assertEquals(1, rows(dialog.provideRecyclerView()).size)
        panel.dismiss()
        idle(100)
        assertEquals(listOf(0), results)
    }

    // the dev toggle screen (nothing opens it): its switch shows the config refresher's switch and turns it
    // off and on, stored; its three rows read the server's page data, which no server gave here
    @Test
    fun devScreenSwitchTurnsTheRefresherOnAndOff() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = BackoffAction.newInstance()
        screen.showForResult(activity.supportFragmentManager, "dev").subscribe { }
        idle(1000)
        val switch = screen.binding.backoffSwitch
        assertEquals(ConfigRefresher.isEnabled(), switch.isChecked)
        switch.isChecked = false
        assertFalse(ConfigRefresher.isEnabled() || FieldReader.storedFlag())
        switch.isChecked = true
        assertTrue(ConfigRefresher.isEnabled() && FieldReader.storedFlag())
        assertEquals(3, rows(screen.binding.recyclerView).size)
    }
}
