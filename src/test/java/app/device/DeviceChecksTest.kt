package app.device

import android.app.Application
import android.os.Build
import app.device.info2.DeviceInfo
import app.signature.check.SignatureHelper
import app.solleza.RootDetector
import org.dranetix.com.vivo.identifier.DataBaseOperation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// the device, signature and "root" probes, answering from what Robolectric's device reports.
@RunWith(RobolectricTestRunner::class)
class DeviceChecksTest {
    private val application: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun deviceProbesAnswerFromTheDevice() {
        val info = DeviceInfo.getDeviceInfo()
        assertTrue(info.values.containsAll(listOf(Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT.toString())))
        // the system-property getter is looked up by a hidden name, so no property is read
        assertEquals("", SystemPropertyReader().getDeviceSerial())
        // no such resource: the fallbacks
        assertEquals(-1, ResourceHelper.getInt(application, "missing"))
        assertFalse(ResourceHelper.getBoolean(application, "missing"))
        // the vivo identifier provider is not on this device, and only types 0-5 may be queried
        assertNull(DataBaseOperation(application).queryValue(0, ""))
        assertNull(DataBaseOperation(application).queryValue(6, ""))
        assertFalse(DataBaseOperation(application).bulkInsert2(0, "", arrayOf()))
    }

    @Test
    fun signatureDigestsAreKeptPerAlgorithm() {
        val pkg = application.packageName
        val first = SignatureHelper.getDigestList(application, pkg, SignatureHelper.getKeyFirst())!!
        val second = SignatureHelper.getDigestList(application, pkg, SignatureHelper.getKeySecond())!!
        assertNotSame(first, second)
        assertSame(first, SignatureHelper.getDigestList(application, pkg, SignatureHelper.getKeyFirst()))
        assertNull(SignatureHelper.getDigestList(application, pkg, null))
    }

    @Test
    fun rootGateStopsAtTheHiddenChannel() {
        // the installer and test-build probes call a hidden method and command: nothing is found
        assertEquals("", app.reflect.DeviceInfo.getInstallerName())
        assertFalse(app.reflect.DeviceInfo.isTestBuild())
        // the gate starts from the app's channel, a hidden constant left unset (README)
        assertThrows(NullPointerException::class.java) { RootDetector.isRooted() }
    }
}
