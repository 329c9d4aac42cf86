/*
 * Use case returning the stored picture bytes, or null when none was saved.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan

import javax.inject.Inject
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository

class GetImageData @Inject constructor(
    private val imageDataRepository: ImageDataRepository
) {
    operator fun invoke(): ByteArray? = imageDataRepository.getImageData()
}
