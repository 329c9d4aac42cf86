package nl.dalsatra.android.ecoscan.core.domain.scan.data

/**
 * Holds the picture taken on the scan screen until the validation screen sends it.
 */
interface ImageDataRepository {

    fun saveImageData(data: ByteArray, orientation: Int)

    fun getImageData(): ByteArray?
}
