/*
 * Holds the webservice connection settings; the two vals are fixed, while the environment, URI,
 * protocol version and public key can be reassigned.
 */
package nl.dalsatra.android.core.data.config

data class WebserviceSettings(
        val appVersionCode: Int,
        val clientId: String,
        var environment: String,
        var environmentUri: String,
        var networkProtocolVersion: String,
        var publicKey: String
) {

    /**
     * Case-sensitive substring test, so any environment name containing "prod" counts.
     */
    val isProduction: Boolean
        get() = this.environment.contains("prod")
}
