package nl.dalsatra.android.core.data.network.utils

object NetworkUtil {

    /**
     * Marks a webservice call that is sent RSA-encrypted (the crypto session set-up).
     */
    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RSA
}
