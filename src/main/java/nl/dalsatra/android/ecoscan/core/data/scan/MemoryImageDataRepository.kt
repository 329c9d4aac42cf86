package nl.dalsatra.android.ecoscan.core.data.scan

import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository

/**
 * Keeps the last picture in memory; the orientation is not needed once it is stored.
 */
class MemoryImageDataRepository : ImageDataRepository {

    private var imageData: ByteArray? = null

    override fun saveImageData(data: ByteArray, orientation: Int) {
        imageData = data
    }

    override fun getImageData(): ByteArray? = imageData
}
