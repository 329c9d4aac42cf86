package nl.dalsatra.testing

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/** Pictures for the stand-in camera to see: a barcode, or a coloured square, on white. */
object Scenes {
    private val folder = Files.createTempDirectory("scenes").toFile()

    fun barcode(text: String, format: BarcodeFormat = BarcodeFormat.EAN_13): File =
        draw("$format-$text") { image ->
            val matrix = MultiFormatWriter().encode(text, format, 400, 200)
            // Centring: the 400×200 matrix in a 640×480 image gives left = (640 − 400) / 2 = 120
            // and top = (480 − 200) / 2 = 140.
            val left = (image.width - matrix.width) / 2
            val top = (image.height - matrix.height) / 2
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                // Only the set modules are painted, in black (RGB 0), so the rest stays white.
                if (matrix[x, y]) image.setRGB(left + x, top + y, 0)
            }
        }

    /**
     * The square spans x 220–420 and y 160–320, which centres 200×160 in 640×480.
     */
    fun square(colour: Color): File = draw("square-${colour.rgb}") { image ->
        image.createGraphics().apply { color = colour; fillRect(220, 160, 200, 160); dispose() }
    }

    private fun draw(name: String, paint: (BufferedImage) -> Unit): File {
        val image = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, 640, 480); dispose() }
        paint(image)
        return File(folder, "$name.png").also { ImageIO.write(image, "png", it) }
    }
}
