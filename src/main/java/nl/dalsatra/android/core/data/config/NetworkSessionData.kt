package nl.dalsatra.android.core.data.config

/**
 * The crypto session shared by every webservice call in this process.
 */
object NetworkSessionData {
    @Volatile
    var cryptoSessionId: String? = null

    @Volatile
    var encryptionKey: String? = null

    fun hasValidCryptoSession(): Boolean = cryptoSessionId != null && encryptionKey != null
}
