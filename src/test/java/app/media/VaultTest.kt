package app.media

import android.content.Intent
import android.view.SurfaceView
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import app.cache.entity.Video
import app.player.controls.VideoPlayerController
import app.preview.dialog.LifecycleResultSubject
import app.privacy.ui.dialog.PermissionDialog
import app.pwd.desc.clModifyPwd
import app.pwd.desc.clRoot
import app.pwd.desc.clSetPwd
import app.pwd.desc.tvClearPwd
import app.ui.binding3.LayoutBindingBase
import app.wxlogin.ConnectionState
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.app.Activity
import android.app.AppOpsManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.vip.SessionStore
import app.feature.tools.calculator.CalculatorActivity
import app.pay.vip.ui.VipPayFragment
import app.player.controls.MediaPreviewDialog
import app.pwd.desc.PwdDescFragment
import app.pwd.desc.clSetPwdWithEnter
import app.pwd.desc.tvSetPwd
import app.media.privacy.ivAdd
import app.media.privacy.tvEdit
import app.media.privacy.vpContent
import com.nordavan.main.MainActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.robolectric.shadows.ShadowEnvironment
import pay.sdk.vo.QueryVipVo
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.provider.MediaStore

// P4 the vault: the password pages, the vault browser's photo and video tabs with their delete and recover jobs,
// the storage access asked before the picker that hides photos and videos, the preview and the permission
// prompt. Each page opens in ContainerActivity by its path.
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
        return shown(page)
    }

    // the container that the last started intent opens
    private fun container(): ActivityController<ContainerActivity> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ContainerActivity::class.java, intent).setup()
    }

    // the page that the container (by default the last started one) shows
    private fun <T : Fragment> shown(page: Class<T>, activity: ContainerActivity = container().get()): T =
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance(page).firstOrNull()?.takeIf { it.isResumed } }

    private fun tab(vault: PrivacyContentFragment, mode: LoginState) = waitFor {
        vault.childFragmentManager.fragments.filterIsInstance<PrivacyMediaListFragment>().singleOrNull { it.mode == mode }
    }

    // taps the row of this hidden file (the database lives as long as the test class)
    private fun PrivacyMediaListFragment.click(file: File) {
        val position = waitFor {
            getAdapter().data.indexOfFirst { (it.media?.privacyPath ?: it.item?.privacyPath) == file.path }.takeIf { it >= 0 }
        }
        binding.recyclerView.scrollToPosition(position)
        waitFor { binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        idle()
    }

    // the user picks these files in the picker and taps complete
    private fun ListFragment.pick(mime: String, vararg files: File) {
        viewModel.listLiveData.postValue(files.mapIndexed { i, file ->
            PickerItem().apply {
                media = LocalMedia().apply {
                    id = i + 1L; path = file.path; realPath = file.path; fileName = file.name; mimeType = mime; size = 3
                }
            }
        })
        idle()
        files.indices.forEach { mBinding.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        mBinding.tvComplete.performClick()
        waitFor { requireActivity().isFinishing.takeIf { it } }
    }

    // the all-files access switch on the system's settings screen
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    private fun original(name: String) = File(app.cacheDir, name).apply { writeText(name) }

    private fun cache() = TimedCache.instance ?: TimedCache().also { TimedCache.instance = it }

    private fun count(table: String, path: String): Int =
        PrivacyDatabase.getDatabase().query("SELECT COUNT(*) FROM $table WHERE privacy_path = ?", arrayOf(path))
            .use { it.moveToFirst(); it.getInt(0) }

    private fun hiddenPhoto(name: String): File {
        val file = File(app.filesDir, "picture/$name").apply { parentFile!!.mkdirs(); writeText("jpg") }
        PrivacyDatabase.getPhotoDao().insert(Photo().apply { originName = name; privacyPath = file.path; size = 3 })
        return file
    }

    private fun hiddenVideo(name: String): File {
        val file = File(app.filesDir, "video/$name").apply { parentFile!!.mkdirs(); writeText("mp4") }
        PrivacyDatabase.getVideoDao().insert(Video().apply { originName = name; privacyPath = file.path; size = 3 })
        // the device can play it: a 65 s video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(65_000, 0))
        return file
    }

    private fun videoTab(vault: PrivacyContentFragment): PrivacyMediaListFragment {
        vault.mBinding.vpContent.currentItem = 1
        val list = tab(vault, LoginState.LoggedIn)
        waitFor { list.getAdapter().data.takeIf { it.isNotEmpty() } }
        return list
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

    // no vault password yet, and the device has its shared storage
    @Before
    fun setUp() {
        KvManager.getInstance().put("privacy_psd", "")
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun noVip() {
        SessionStore.userLive.value = null
    }

    // the whole path: a VIP user sets a password from the tools tab, unlocks the vault on the calculator,
    // hides two photos and a video once storage access is granted, previews one, deletes one and recovers one
    @Test
    fun vipUserSetsAPasswordUnlocksOnTheCalculatorAndHidesPreviewsDeletesAndRecovers() {
        SessionStore.userLive.value = QueryVipVo(1, 1L, 0L, 0L, 1L, "", 0, 1, 1L)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tools = main.supportFragmentManager.fragments.filterIsInstance<VipPayFragment>().single()
        tools.mBinding.ivAlbum.performClick()
        shown(PwdDescFragment::class.java).mBinding.clSetPwdWithEnter.tvSetPwd.performClick()
        val set = shown(PasswordSettingFragment::class.java)
        repeat(2) {
            set.mBinding.passwordView.binding.passwordInput.setText("123456")
            idle()
        }
        assertEquals("/cal/path", shadowOf(app).nextStartedActivity.getStringExtra("content_fragment"))

        tools.mBinding.ivAlbum.performClick()
        idle()
        val intent = shadowOf(app).nextStartedActivity
        val calculator = Robolectric.buildActivity(CalculatorActivity::class.java, intent).setup().get()
        "111111=".forEach { key -> calculator.key(key) }
        assertNull(shadowOf(app).nextStartedActivity)
        "C123456=".forEach { key -> calculator.key(key) }
        val vault = shown(PrivacyContentFragment::class.java)

        // storage access refused on the system's screen: the picker stays closed; granted: it opens
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        vault.mBinding.ivAdd.performClick()
        val ask = shadowOf(vault.requireActivity()).nextStartedActivityForResult.intent
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", ask.action)
        shadowOf(vault.requireActivity()).receiveResult(ask, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.hasExtra("content_fragment") })
        vault.mBinding.ivAdd.performClick()
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(vault.requireActivity()).receiveResult(
            shadowOf(vault.requireActivity()).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val photos = listOf(original("e.jpg"), original("f.jpg"))
        shown(ListFragment::class.java).pick("image/jpeg", *photos.toTypedArray())

        vault.mBinding.vpContent.currentItem = 1
        idle()
        vault.mBinding.ivAdd.performClick()
        val video = original("g.mp4")
        shown(ListFragment::class.java).pick("video/mp4", video)

        // originals gone; private copies and rows there, each in its tab
        val hidden = listOf("picture/e.jpg", "picture/f.jpg", "video/g.mp4").map { File(app.filesDir, it) }
        assertTrue((photos + video).none { it.exists() } && hidden.all { it.exists() })
        val videoTab = tab(vault, LoginState.LoggedIn)
        waitFor { videoTab.getAdapter().data.singleOrNull { it.item?.privacyPath == hidden[2].path } }
        vault.mBinding.vpContent.currentItem = 0
        val photoTab = tab(vault, LoginState.Guest)
        waitFor { photoTab.getAdapter().data.filter { it.media?.privacyPath in hidden.map { it.path } }.takeIf { it.size == 2 } }

        // a tap previews; in edit mode a tap selects, then delete (a photo) and recover (the video)
        photoTab.click(hidden[0])
        val preview = photoTab.childFragmentManager.findFragmentByTag("preview_dialog") as MediaPreviewDialog
        assertEquals(View.VISIBLE, preview.mBinding.photoView.visibility)
        preview.dismiss()
        vault.mBinding.tvEdit.performClick()
        idle()
        photoTab.click(hidden[0])
        vault.mBinding.llBottomEdit.tvDelete.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.a_j) } }
        vault.mBinding.vpContent.currentItem = 1
        idle()
        videoTab.click(hidden[2])
        vault.mBinding.llBottomEdit.tvRecover.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.b2j) } }
        assertTrue(!hidden[0].exists() && hidden[1].exists())
        assertFalse(hidden[2].exists())
        assertEquals(0, count("tb_video", hidden[2].path))
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(app.contentResolver).insertStatements.last().uri)
    }

    // presses the calculator key with this label
    private fun CalculatorActivity.key(label: Char) {
        val pad = requireViewById<View>(R.id.npt).parent.parent as ViewGroup
        (0 until pad.childCount).map { pad.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } }
            .single { it.text.toString() == label.toString() }.performClick()
        idle()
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

    // the vault's screen rebuilt (a rotation): the restored video tab still lists the videos
    @Test
    fun videoTabKeepsItsListWhenTheScreenIsRebuilt() {
        hiddenVideo("r.mp4")
        app.openFragment("/privacy/content/path")
        val screen = container()
        videoTab(shown(PrivacyContentFragment::class.java, screen.get()))
        screen.recreate()
        val videos = videoTab(shown(PrivacyContentFragment::class.java, screen.get()))
        assertTrue(videos.getAdapter().data.any { it.item?.originName == "r.mp4" })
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

    // the video tab lists the video table (not the photos), and delete takes the video job
    @Test
    fun videoTabListsHiddenVideosAndDeletesOne() {
        hiddenPhoto("h.jpg")
        val file = hiddenVideo("h.mp4")
        val vault = open("/privacy/content/path", PrivacyContentFragment::class.java)
        val videos = videoTab(vault)
        assertTrue("h.mp4" in videos.getAdapter().data.map { it.item?.originName } && videos.getAdapter().data.none { it.media != null })
        vault.mBinding.tvEdit.performClick()
        idle()
        videos.click(file)
        vault.mBinding.llBottomEdit.tvDelete.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { count("tb_video", file.path) == 0 && !file.exists() } }
        assertEquals(app.getString(R.string.a_j), ShadowToast.getTextOfLatestToast())
    }

    // a tapped video plays in the preview: its seek bar runs in milliseconds, the times read mm:ss, and the
    // play button pauses it
    @Test
    fun tappedVideoPlaysInThePreview() {
        val file = hiddenVideo("i.mp4")
        val videos = videoTab(open("/privacy/content/path", PrivacyContentFragment::class.java))
        videos.click(file)
        val preview = videos.childFragmentManager.findFragmentByTag("preview_dialog") as MediaPreviewDialog
        val player = preview.mBinding.toolbarBinding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, preview.mBinding.photoView.visibility)
        assertEquals(65_000, player.progressBar.max)
        assertEquals("01:05", player.timeText.text.toString())
        val shown = player.progressBar.progress
        assertTrue(shown >= 1000)
        assertEquals("%02d:%02d".format(shown / 60_000, shown / 1000 % 60), player.titleText.text.toString())
        player.coverImage.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(shown, player.progressBar.progress)
    }

    // the mended slip: however often playback is resumed, its progress refreshes in one loop, once each 400 ms
    @Test
    fun playbackRefreshesInOneLoop() {
        val file = hiddenVideo("j.mp4")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var refreshes = 0
        val surface = object : SurfaceView(activity) {
            override fun postDelayed(action: Runnable, delayMillis: Long) = super.postDelayed(action, delayMillis).also { refreshes++ }
        }
        activity.setContentView(surface)
        val controller = VideoPlayerController(surface, SeekBar(activity), activity.lifecycle, file.path, null, true)
        idle()
        repeat(3) { controller.updateProgress() }
        refreshes = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals(10, refreshes)
    }

    // the storage permission prompt answers 0 for cancel and 1 for grant, and closes either way
    @Test
    fun permissionPromptAnswersCancelZeroAndGrantOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<Int>()
        for (button in listOf<(LayoutBindingBase) -> View>({ it.tvCancel }, { it.tvGrant })) {
            val dialog = PermissionDialog()
            dialog.resultSubject = LifecycleResultSubject(dialog).apply { observable = ResultObservable() }
            dialog.resultSubject!!.observable!!.subscribe { answers += it }
            dialog.show(activity.supportFragmentManager, "permission")
            idle()
            button(dialog.mBinding).performClick()
            idle()
            assertFalse(dialog.isAdded)
        }
        assertEquals(listOf(0, 1), answers)
    }

    // the choice page: with no password it sets one; with one it changes or clears it (the old one first)
    @Test
    fun choicePageSetsOrClearsThePassword() {
        cache().put("pwd_source", ConnectionState.Idle)
        open("/pwd/desc/path", PwdDescFragment::class.java).mBinding.clSetPwd.tvSetPwd.performClick()
        assertEquals(app.getString(R.string.v34), shown(PasswordSettingFragment::class.java).mBinding.titleBar.binding.titleText.text)

        KvManager.getInstance().put("privacy_psd", "123456")
        cache().put("pwd_source", ConnectionState.Done)
        open("/pwd/desc/path", PwdDescFragment::class.java).mBinding.clModifyPwd.tvClearPwd.performClick()
        val clear = shown(PasswordSettingFragment::class.java)
        assertEquals(app.getString(R.string.c3n), clear.mBinding.titleBar.binding.titleText.text)
        clear.mBinding.passwordView.binding.passwordInput.setText("123456")
        idle()
        assertEquals("", KvManager.getInstance().getString("privacy_psd", "-"))
        assertEquals(View.VISIBLE, shown(PwdDescFragment::class.java).mBinding.clSetPwd.clRoot.visibility)
    }

    // nothing selected: the picker stays open, and the vault's delete and recover only say so
    @Test
    fun anEmptySelectionIsRefused() {
        cache().put("media_type", LoginState.Guest)
        val picker = open("/load/media/content/path", ListFragment::class.java)
        picker.mBinding.tvComplete.performClick()
        idle()
        assertFalse(picker.requireActivity().isFinishing)
        // turning the device builds the picker's page again, though its media type was taken before
        cache().put("media_type", LoginState.Guest)
        app.openFragment("/load/media/content/path")
        val turned = container()
        idle()
        turned.recreate()
        shown(ListFragment::class.java, turned.get())
        val vault = open("/privacy/content/path", PrivacyContentFragment::class.java)
        vault.mBinding.llBottomEdit.tvDelete.performClick()
        assertEquals(app.getString(R.string.spv), ShadowToast.getTextOfLatestToast())
        vault.mBinding.llBottomEdit.tvRecover.performClick()
        assertEquals(app.getString(R.string.e5l), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
