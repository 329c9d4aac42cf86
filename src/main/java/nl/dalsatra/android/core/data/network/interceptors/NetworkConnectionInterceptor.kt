/*
 * Stops each OkHttp call with NoConnectivityException when the system reports no connected active
 * network. Otherwise it forwards a rebuilt copy of the request with nothing changed.
 */
package nl.dalsatra.android.core.data.network.interceptors

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import nl.dalsatra.android.core.data.exceptions.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NetworkConnectionInterceptor(private val context: Context) : Interceptor {
    private fun isConnected(): Boolean {
        val connectivityManager : ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo : NetworkInfo? = connectivityManager.activeNetworkInfo
        // A null NetworkInfo, meaning there is no active network, counts as disconnected.
        return (networkInfo != null && networkInfo.isConnected)

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) {
            // The exception is thrown before chain.proceed, so no request is sent.
            throw NoConnectivityException(context)
        }
        val builder: Request.Builder = chain.request().newBuilder()

        return chain.proceed(builder.build())
    }
}
