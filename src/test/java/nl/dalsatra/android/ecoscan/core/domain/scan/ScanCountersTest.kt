/*
 * Checks the daily picture counter that PreferenceUserScanDataRepository keeps in
 * SecurePreferences. It covers how updateScanData resets the counter on a new day, how
 * ValidateImage changes it, and how IsAllowedToValidateObject and ScanValidationPresenter weigh it
 * against the daily allowance. The presenter runs with a RecordingView that implements both view
 * and navigator. That view records each call as a short word, so the order of screens can be
 * compared as a list.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import de.adorsys.android.securestoragelibrary.SecurePreferences
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import nl.dalsatra.android.ecoscan.core.data.scan.MemoryImageDataRepository
import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality
import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationPresenter
import nl.dalsatra.testing.Webservice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScanCountersTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reads and writes the same secure preferences that the test also changes directly by key.
     */
    private val scans = PreferenceUserScanDataRepository(context)

    @Test
    fun todaysCountRestartsOnANewDayAndFollowsThePictures() {
        // updateScanData comes first so the stored day is today; the increment is then kept by the
        // next update instead of being reset.
        scans.updateScanData()
        scans.incrementTotalScansToday()
        scans.updateScanData()
        assertEquals(1, scans.getTotalScansToday())

        // A past date under the day key makes the next updateScanData see a new day and set
        // today's count back to 0.
        SecurePreferences.setValue(context, "user_scan_total_images_for_day", "2020-01-01")
        scans.updateScanData()
        assertEquals(0, scans.getTotalScansToday())

        val validateImage = ValidateImage(Webservice.advicesRepository(context), scans)
        // A picture without barcode raises today's count from 0 to 1; the same call with a barcode
        // brings it back to 0.
        validateImage(byteArrayOf(1), null, "CAMERA2", ReturnType.PRODUCTS)
        assertEquals(1, scans.getTotalScansToday())
        validateImage(byteArrayOf(1), "8712345678906", "CAMERA2", ReturnType.PRODUCTS)
        assertEquals(0, scans.getTotalScansToday())
    }

    @Test
    fun picturesWithoutABarcodeStopAtTheDailyAllowance() {
        val isAllowed = IsAllowedToValidateObject(scans)
        scans.updateScanData()
        // With the 1 given here, one picture today is the limit: with none taken the check passes,
        // after one increment it fails.
        scans.saveData(null, null, null, 1, null)
        assertTrue(isAllowed(null))
        scans.incrementTotalScansToday()
        assertFalse(isAllowed(null))
        // A barcode is not held to the limit, so the check still passes.
        assertTrue(isAllowed("8712345678906"))

        // the validation screen allows 100 a day
        SecurePreferences.setValue(context, "user_scan_total_images_today", 100)
        // The presenter gets a started activity as the view's lifecycleOwner.
        val view = RecordingView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        val images = MemoryImageDataRepository().apply { saveImageData(jpeg(), 0) }
        val advices = Webservice.advicesRepository(context)
        // The recording view is passed twice, once as View and once as Navigator.
        ScanValidationPresenter(
            view, view, GetImageData(images), ImproveProduct(advices), isAllowed, scans,
            ValidateBarcode(advices), ValidateImage(advices, scans)
        ).startPresenting()
        // Over the allowance the presenter shows the preview, then the not-allowed view, then
        // loading.
        assertEquals(listOf("preview", "not allowed", "loading"), view.shown)
    }

    /**
     * An 8 by 8 all-black JPEG, saved as the image the presenter previews.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream()
        .also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    /**
     * Both preview methods record "preview", so barcode and object previews look alike in the
     * list.
     */
    private class RecordingView(override val lifecycleOwner: LifecycleOwner) :
        ScanValidationContract.View, ScanValidationContract.Navigator {
        val shown = mutableListOf<String>()
        override val barcode: String? = null
        override val barcodeFormat: BarcodeFormat? = null
        override val functionality = Functionality.OBJECTS
        override val recognitionType: String? = "CAMERA2"
        override fun showBarcodeFeedback(adviceResult: AdviceResult) { shown += "barcode feedback" }
        override fun showEmptyView() { shown += "empty" }
        override fun showError(errorCode: Int?, message: String?) { shown += "error" }
        override fun showImproveAdviceFeedback() { shown += "improve" }
        override fun showLoading() { shown += "loading" }
        override fun showMessage(message: String) { shown += "message" }
        override fun showNotAllowedView() { shown += "not allowed" }
        override fun showPreviewBarcode(text: String) { shown += "preview" }
        override fun showPreviewObjects(bitmap: Bitmap) { shown += "preview" }
        override fun showResultImproveAdvice(result: Boolean) { shown += "improved" }
        override fun showResults(adviceResult: AdviceResult) { shown += "results" }
        override fun exit() { shown += "exit" }
    }
}
