/*
 * Use case that hands picture bytes and their orientation to ImageDataRepository unchanged and
 * returns Unit.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan

import javax.inject.Inject
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository

class SaveImageData @Inject constructor(
    private val imageDataRepository: ImageDataRepository
) {
    operator fun invoke(data: ByteArray, orientation: Int) =
        imageDataRepository.saveImageData(data, orientation)
}
