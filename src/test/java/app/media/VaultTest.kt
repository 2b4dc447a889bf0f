package app.media

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import app.ads.util.TimedCache
import app.cache.entity.Photo
import app.kv.store.KvManager
import app.media.picker.ListFragment
import app.media.picker.MediaItem as PickerItem
import app.media.picker.tvComplete
import app.media.privacy.PrivacyContentFragment
import app.media.privacy.PrivacyMediaListFragment
import app.media.privacy.llBottomEdit
import app.media.privacy.tvDelete
import app.media.privacy.tvRecover
import app.navigation2.openFragment
import app.password.setting.ui.PasswordSettingFragment
import app.wxlogin.LoginState
import app.wxlogin.PasswordState
import com.app.database.PrivacyDatabase
import com.calrinex.ui.activity.ContainerActivity
import com.luck.picture.lib.entity.LocalMedia
import com.sirenroomps.player.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.provider.MediaStore

// P4 the vault: the password page, the vault browser with its delete and recover jobs, and the picker that hides
// photos. Each page opens in ContainerActivity by its path.
@RunWith(RobolectricTestRunner::class)
class VaultTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    // Room's LiveData and the jobs' IO work run on background threads: idle the main looper until it holds
    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(100) {
            idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    // Each page opens as the app opens it: openFragment starts the container with the page's path.
    private fun <T : Fragment> open(path: String, page: Class<T>): T {
        app.openFragment(path)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        return waitFor { activity.supportFragmentManager.fragments.filterIsInstance(page).firstOrNull()?.takeIf { it.isResumed } }
    }

    private fun cache() = TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }

    private fun count(table: String, path: String): Int =
        PrivacyDatabase.getDatabase().query("SELECT COUNT(*) FROM $table WHERE privacy_path = ?", arrayOf(path))
            .use { it.moveToFirst(); it.getInt(0) }

    private fun hiddenPhoto(name: String): File {
        val file = File(app.filesDir, "picture/$name").apply { parentFile!!.mkdirs(); writeText("jpg") }
        PrivacyDatabase.getPhotoDao().insert(Photo().apply { originName = name; privacyPath = file.path; size = 3 })
        return file
    }

    private fun openVaultWith(file: File): PrivacyContentFragment {
        val vault = open("/privacy/content/path", PrivacyContentFragment::class.java)
        val item = waitFor {
            vault.childFragmentManager.fragments.filterIsInstance<PrivacyMediaListFragment>()
                .singleOrNull { it.mode == LoginState.Guest }?.getAdapter()?.data?.singleOrNull { it.media?.privacyPath == file.path }
        }
        item.selected = true
        PrivacyContentFragment.viewModelOf(vault).selectedItems().value = mutableListOf(item)
        return vault
    }

    @Test
    fun passwordIsEnteredTwiceAndStoredAndAWrongOldPasswordIsRefused() {
        cache().put("password_type", PasswordState.Empty)
        val set = open("/pwd/setting/path", PasswordSettingFragment::class.java)
        set.mBinding.passwordView.binding.passwordInput.setText("123456")
        idle()
        set.mBinding.passwordView.binding.passwordInput.setText("123456")
        idle()
        assertEquals("123456", KvManager.getInstance().getString("privacy_psd", ""))
        assertEquals("/pwd/desc/path", shadowOf(app).nextStartedActivity.getStringExtra("content_fragment"))
        assertTrue(set.requireActivity().isFinishing)

        cache().put("password_type", PasswordState.Unset)
        val change = open("/pwd/setting/path", PasswordSettingFragment::class.java)
        change.mBinding.passwordView.binding.passwordInput.setText("654321")
        idle()
        assertEquals(app.getString(R.string.jsk), ShadowToast.getTextOfLatestToast())
        assertEquals("123456", KvManager.getInstance().getString("privacy_psd", ""))
        assertFalse(change.requireActivity().isFinishing)
    }

    @Test
    fun vaultListsAHiddenPhoto() {
        val file = hiddenPhoto("a.jpg")
        val vault = open("/privacy/content/path", PrivacyContentFragment::class.java)
        val photos = waitFor {
            vault.childFragmentManager.fragments.filterIsInstance<PrivacyMediaListFragment>()
                .singleOrNull { it.mode == LoginState.Guest }?.getAdapter()?.data?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("a.jpg"), photos.filter { it.media?.privacyPath == file.path }.map { it.media!!.originName })
    }

    @Test
    fun deleteRemovesTheRowAndThePrivateFile() {
        val file = hiddenPhoto("b.jpg")
        val vault = openVaultWith(file)
        vault.mBinding.llBottomEdit.tvDelete.performClick()
        // the job's result (its toast) reaches the main thread after the row and the file are gone
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { count("tb_photo", file.path) == 0 && !file.exists() } }
        assertEquals(app.getString(R.string.a_j), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recoverPutsThePhotoBackIntoTheGalleryAndDropsThePrivateCopy() {
        val file = hiddenPhoto("c.jpg")
        val vault = openVaultWith(file)
        vault.mBinding.llBottomEdit.tvRecover.performClick()
        // the job's result (its toast) reaches the main thread after the row and the file are gone
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { count("tb_photo", file.path) == 0 && !file.exists() } }
        val insert = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("c.jpg", insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(app.getString(R.string.b2j), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pickedPhotoIsCopiedIntoTheVaultAndRecorded() {
        val original = File(app.cacheDir, "d.jpg").apply { writeText("jpg") }
        cache().put("media_type", LoginState.Guest)
        val picker = open("/load/media/content/path", ListFragment::class.java)
        val media = LocalMedia().apply { id = 7; path = original.path; realPath = original.path; fileName = "d.jpg"; mimeType = "image/jpeg"; size = 3 }
        picker.viewModel.listLiveData.postValue(mutableListOf(PickerItem().apply { this.media = media }))
        idle()
        picker.mBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        picker.mBinding.tvComplete.performClick()
        val hidden = File(app.filesDir, "picture/d.jpg")
        // the copy is recorded and the gallery original deleted; then the picker closes
        waitFor { (count("tb_photo", hidden.path) == 1 && !original.exists() && picker.requireActivity().isFinishing).takeIf { it } }
        assertEquals("jpg", hidden.readText())
    }
}
