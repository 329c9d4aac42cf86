/*
 * Encrypts and decrypts strings, exchanging ciphertext, keys and IVs as Base64 text. Callers
 * create a key and an IV with the two generators and pass them as strings to the AES methods. Both
 * AES methods share one routine that hashes the key string with SHA-256 and runs
 * AES/CBC/PKCS5Padding. RSA encryption turns a Base64 X.509 public key into an RSA key and uses
 * PKCS#1 padding. The public methods log failures through Timber and return null, while empty AES
 * input returns an empty string.
 */
package nl.dalsatra.android.core.data.encryption

import android.util.Base64
import android.util.Log
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class EncryptionService @Inject constructor() {

    /**
     * Decrypt the given message to its original plain text string using given encryption key & IV Code
     *
     * @param message       the message to decrypt in base64 format
     * @param encryptionKey the encryption key
     * @param ivCode        the iv code for encryption in base64 String
     * @return the generated response , null on error
     */
    fun decryptMessageWithAES(message: String, encryptionKey: String, ivCode: String): String? {
        // Any empty argument skips decryption and returns "" rather than null, so empty input is
        // distinguishable from a failure.
        if (message.isNotEmpty() && encryptionKey.isNotEmpty() && ivCode.isNotEmpty()) {
            try {
                return cryptoAES(Cipher.DECRYPT_MODE, message, encryptionKey, ivCode)
            } catch (ex: Exception) {
                Timber.e(ex, "Error while decryptMessageWithAES: %s", ex.message)
            }

            return null

        }
        return ""
    }

    fun encryptMessageWithAES(message: String, encryptionKey: String, ivCode: String): String? {
        // Same guard as decryption, written as a negated any-empty test: a single empty argument
        // returns "".
        if (!(message.isEmpty() || encryptionKey.isEmpty() || ivCode.isEmpty())) {
            try {
                return cryptoAES(Cipher.ENCRYPT_MODE, message, encryptionKey, ivCode)
            } catch (ex: Exception) {
                Timber.e(ex, "Error while decryptMessageWithAES: " + ex.message)
            }

            return null
        }
        return ""
    }

    /**
     * The message must fit in one RSA block, for a 2048-bit key at most 256 − 11 = 245 bytes;
     * longer input makes doFinal throw and returns null.
     */
    fun encryptMessageWithRSA(marshalledBody: String, publicKey: String): String? {
        Timber.d("message to rsa encrypt")
        try {
            return cryptoRSA(Cipher.ENCRYPT_MODE, marshalledBody, publicKey)
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        return null
    }

    fun generateRandomKey(): String? {
        try {
            val rand = SecureRandom()
            val keyGenerator = KeyGenerator.getInstance("AES")
            // A 256-bit key is 32 bytes, which Base64.DEFAULT encodes as 44 characters plus a
            // trailing newline that the trim removes.
            keyGenerator.init(256, rand)
            val aesKey = keyGenerator.generateKey()
            val encodedKey = Base64.encodeToString(aesKey.encoded, Base64.DEFAULT)
            return encodedKey.trim { it <= ' ' }
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
        }

        return null
    }

    fun generateRandomIVCode(): String {
        // Note: use 16 bytes with the cipher "AES/CBC/PKCS5Padding"
        val iv = ByteArray(16)
        val r = SecureRandom()
        r.nextBytes(iv)
        // 16 bytes encode to 24 Base64 characters; the trim strips the newline added by DEFAULT.
        val encodedIvCode = Base64.encodeToString(iv, Base64.DEFAULT)
        return encodedIvCode.trim { it <= ' ' }
    }

    private fun cryptoAES(modus: Int, text: String, key: String, ivCode: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = getKeySpec(key)
        // The IV string is Base64-decoded back to raw bytes, which must be 16 long or cipher.init
        // throws.
        val encodedIVCode = ivCode.toByteArray(Charset.forName("UTF-8"))
        val decodedIVCode = Base64.decode(encodedIVCode, Base64.DEFAULT)
        val ivParameterSpec = IvParameterSpec(decodedIVCode)
        if (Cipher.DECRYPT_MODE == modus) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec)
            // The plaintext bytes are read with the platform default charset, which is UTF-8 on
            // Android.
            return String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)))
        } else if (Cipher.ENCRYPT_MODE == modus) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
            // DEFAULT flags wrap the ciphertext every 76 characters and add a newline, which
            // decoding with DEFAULT accepts.
            return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charset.forName("UTF-8"))), Base64.DEFAULT)
        }
        Log.e("DEV", "cryptoAES 9")
        return ""
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class, NoSuchPaddingException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    private fun cryptoRSA(cryptoMode: Int, message: String, key: String): String {
        // The key must decode to a DER X.509 SubjectPublicKeyInfo, or generatePublic throws
        // InvalidKeySpecException.
        val pKey = Base64.decode(key, Base64.DEFAULT)

        // create a key-spec
        val publicKeySpec = X509EncodedKeySpec(pKey)

        // create asymmetric key from key spec
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec)

        // create new cipher add init enc
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        if (Cipher.DECRYPT_MODE == cryptoMode) {
            cipher.init(Cipher.DECRYPT_MODE, publicKey)
            return String(cipher.doFinal(Base64.decode(message, Base64.DEFAULT)))
        } else if (Cipher.ENCRYPT_MODE == cryptoMode) {
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            return Base64.encodeToString(cipher.doFinal(message.toByteArray(Charset.forName("UTF-8"))), Base64.DEFAULT)
        }

        return ""
    }

    // AES key from the SHA-256 hash of the UTF-8 bytes of the key string
    private fun getKeySpec(key: String?): SecretKeySpec? {
        if (key == null) {
            return null
        }
        val utf8Key = key.toByteArray(Charset.forName("UTF-8"))
        val sha256 = MessageDigest.getInstance("SHA-256")
        // SHA-256 gives 32 bytes for any key string, so AES-256 is always used. The hash covers
        // the Base64 text itself, e.g. the 44 characters from generateRandomKey, not the decoded
        // key bytes.
        return SecretKeySpec(sha256.digest(utf8Key), "AES")
    }
}
