package nl.dalsatra.android.core.data.exceptions

import android.content.Context
import java.io.IOException
import nl.dalsatra.android.core.R

/**
 * Thrown inside OkHttp when the device has no network, so it is an IOException.
 */
class NoConnectivityException(context: Context) :
    IOException(context.getString(R.string.error_message_no_connectivity))
