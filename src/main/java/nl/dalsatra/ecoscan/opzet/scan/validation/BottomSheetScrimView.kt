package nl.dalsatra.ecoscan.opzet.scan.validation

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the captured picture at the top of the validation sheet.
 */
class BottomSheetScrimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun updateWithThumbnailTranslate(bitmap: Bitmap, translate: Float) {
        setImageBitmap(bitmap)
        translationY = translate
    }
}
