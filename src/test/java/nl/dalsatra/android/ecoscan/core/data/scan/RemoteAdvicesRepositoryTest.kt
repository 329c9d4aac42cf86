/*
 * Drives the repository from Webservice.advicesRepository against Webservice.stub and checks what
 * each call returns: barcode and image validation, fetching and improving an advice, renewing an
 * ended crypto session, and the errors for lost connectivity and a bad server answer. Each test
 * runs in runBlocking because the repository calls suspend. Each answer is a Result carrying
 * status, data, message and errorCode.
 */
package nl.dalsatra.android.ecoscan.core.data.scan

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import nl.dalsatra.android.core.data.config.NetworkConfig
import nl.dalsatra.android.core.data.config.NetworkSessionData
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality
import nl.dalsatra.testing.Webservice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteAdvicesRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun barcodesGetTheirCatalogueCategoriesAndUnknownOnesAreNotRecognised() = runBlocking {
        val repository = Webservice.advicesRepository(context)

        // A barcode the catalogue knows comes back recognised with its title and its categories in
        // the order given; the first category has confidence 0.92.
        val known = repository.validateBarcode("8712345678906", BarcodeFormat.EAN_13, "CAMERA2", ReturnType.PRODUCTS)
        assertEquals(Result.Status.SUCCESS, known.status)
        assertTrue(known.data!!.isRecognised)
        assertEquals("Milk carton, 1 litre", known.data!!.title)
        assertEquals(listOf("PMD", "PAPER", "RESIDUAL"), known.data!!.wasteCategories.map { it.productCategory })
        assertEquals(0.92f, known.data!!.wasteCategories.first().confidence)

        // An unknown barcode still gives data, but isRecognised is false and no categories come
        // back.
        val unknown = repository.validateBarcode("4006381333931", BarcodeFormat.EAN_13, "CAMERA2", ReturnType.PRODUCTS)
        assertFalse(unknown.data!!.isRecognised)
        assertTrue(unknown.data!!.wasteCategories.isEmpty())
    }

    @Test
    fun imagesAreClassifiedByColourAndTheirAdviceCanBeFetchedAndImproved() = runBlocking {
        val repository = Webservice.advicesRepository(context)

        // The picture's colour decides the classification, so jpeg builds a plain image of one
        // colour; the red one is recognised with two categories.
        val red = repository.validateImage(jpeg(Color(0xD3, 0x2F, 0x2F)), null, "CAMERA2", ReturnType.PRODUCTS).data!!
        assertTrue(red.isRecognised)
        assertEquals(listOf("PMD", "RESIDUAL"), red.wasteCategories.map { it.productCategory })

        val plain = repository.validateImage(jpeg(Color(0x20, 0x40, 0xF0)), null, "CAMERA2", ReturnType.PRODUCTS).data!!
        assertFalse(plain.isRecognised)
        assertTrue(plain.wasteCategories.isEmpty())

        // getAdvice with the uniqueId of the recognised image returns the same title and
        // categories as the validation did.
        val advice = repository.getAdvice(red.uniqueId)
        assertEquals(Result.Status.SUCCESS, advice.status)
        assertEquals(red.title, advice.data!!.title)
        assertEquals(red.wasteCategories, advice.data!!.wasteCategories)

        // improveProduct succeeds for a known advice id and gives an ERROR status for an id the
        // server does not know.
        assertEquals(Result.success(true), repository.improveProduct(Functionality.OBJECTS, red.uniqueId, null, "It is a bottle cap"))
        assertEquals(Result.Status.ERROR, repository.improveProduct(Functionality.OBJECTS, "no-such-advice", null, "?").status)
    }

    @Test
    fun aRejectedCryptoSessionIsRenewedAndTheCallRetried() = runBlocking {
        val repository = Webservice.advicesRepository(context)
        repository.validateBarcode("96385074", BarcodeFormat.EAN_8, "CAMERA2", ReturnType.PRODUCTS)
        // NetworkSessionData.cryptoSessionId is static state, read here to compare with the id
        // after the renewal.
        val firstSession = NetworkSessionData.cryptoSessionId

        Webservice.stub.endCryptoSessions()
        // After endCryptoSessions the server rejects the old session; the repository gets a new
        // one and retries, so the caller still sees a recognised result.
        val result = repository.validateBarcode("96385074", BarcodeFormat.EAN_8, "CAMERA2", ReturnType.PRODUCTS)

        assertTrue(result.data!!.isRecognised)
        assertNotEquals(firstSession, NetworkSessionData.cryptoSessionId)
    }

    @Test
    fun withoutConnectivityTheErrorCarriesItsMessage() = runBlocking {
        val repository = Webservice.advicesRepository(context)
        // Webservice.disconnect makes the context report no connectivity, so the call fails with
        // the core module's no-connectivity string as its message.
        Webservice.disconnect(context)

        val result = repository.validateBarcode("96385074", BarcodeFormat.EAN_8, "CAMERA2", ReturnType.PRODUCTS)

        assertEquals(Result.Status.ERROR, result.status)
        assertEquals(context.getString(nl.dalsatra.android.core.R.string.error_message_no_connectivity), result.message)
    }

    @Test
    fun aServerErrorWithoutEnvelopeGivesTheRefusedSessionError() = runBlocking {
        val repository = Webservice.advicesRepository(context)

        // Three bytes are no image; the answer without envelope is reported with the
        // invalid-crypto-session code and the message asserted below.
        val result = repository.validateImage(byteArrayOf(1, 2, 3), null, "CAMERA2", ReturnType.PRODUCTS)

        assertEquals(Result.Status.ERROR, result.status)
        assertEquals(NetworkConfig.ERROR_CODE_INVALID_CRYPTO_SESSION, result.errorCode)
        assertEquals("Error 2030", result.message)
    }

    /**
     * Encodes a solid-colour 64 by 64 RGB image as JPEG bytes, the form validateImage takes.
     */
    private fun jpeg(colour: Color): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = colour; fillRect(0, 0, 64, 64); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }
}
