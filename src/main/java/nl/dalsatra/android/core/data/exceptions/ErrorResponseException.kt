/*
 * Carries a webservice ErrorResponse; its statusMessage becomes the exception message.
 */
package nl.dalsatra.android.core.data.exceptions

import nl.dalsatra.android.core.data.network.models.ErrorResponse

class ErrorResponseException(val errorResponse: ErrorResponse) :
    Exception(errorResponse.statusMessage)
