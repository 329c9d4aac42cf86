// Stand-in for the EcoScan webservice and its maintenance file, which can't be reached from here.
// It speaks the client's protocol (an RSA-encrypted crypto session, then AES envelopes) on
// 127.0.0.1 and answers from catalogue.json beside it. See README.md.
package webservice

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Collections
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.math.abs

class WebserviceStub private constructor(private val server: HttpServer) {

    private val moshi = Moshi.Builder().build()
    private val jsonAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val catalogue: Map<String, Any?> = jsonAdapter.fromJson(
        WebserviceStub::class.java.getResource("/catalogue.json")!!.readText()
    )!!

    /** Session id to session key, for open sessions and for ended ones (which are refused). */
    private val sessions = Collections.synchronizedMap(mutableMapOf<String, String>())
    private val endedSessions = Collections.synchronizedSet(mutableSetOf<String>())
    /** Advice id to the advice given, for getAdviceCall and improveProductCall. */
    private val advices = Collections.synchronizedMap(mutableMapOf<String, Map<String, Any?>>())
    /** Every call's decoded request body, in order, per call identifier. */
    private val received = Collections.synchronizedMap(mutableMapOf<String, MutableList<Map<String, Any?>>>())

    /**
     * The maintenance file's state: offline, the languages its messages are given in, and each
     * allowed client's minimal app code.
     */
    @Volatile
    var offline = false
    @Volatile
    var messageLanguages = setOf("en", "nl")
    val minimalAppCodes: MutableMap<String, Int> = Collections.synchronizedMap(
        (maintenance()["clients"] as Map<*, *>).entries
            .associate { (client, code) -> client as String to (code as Double).toInt() }
            .toMutableMap()
    )

    val url: String get() = "http://127.0.0.1:${server.address.port}/Webservice/"
    val filesUrl: String get() = "http://127.0.0.1:${server.address.port}/"
    val publicKey: String get() = Base64.getEncoder().encodeToString(keyPair.public.encoded)

    /** Ends every open crypto session: its next request is refused with status 2030. */
    fun endCryptoSessions() {
        endedSessions.addAll(sessions.keys)
    }

    fun requests(call: String): List<Map<String, Any?>> = received[call].orEmpty().toList()

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            when {
                path.endsWith("/maintenance.json") -> reply(exchange, 200, maintenanceFile())
                path.endsWith("/createCryptoSession") -> reply(exchange, 200, createCryptoSession(read(exchange)))
                path.endsWith("/secureRequest") -> secureRequest(exchange, read(exchange))
                else -> reply(exchange, 404, mapOf("statusCode" to 404))
            }
        } catch (e: Exception) {
            reply(exchange, 500, mapOf("statusCode" to 500))
        } finally {
            exchange.close()
        }
    }

    private fun createCryptoSession(request: Map<String, Any?>): Map<String, Any?> {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keyPair.private) }
        val body = parse(String(cipher.doFinal(decode(request["body"] as String))))
        val sessionKey = body["sessionKey"] as String
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = sessionKey
        val (iv, answer) = encrypt(
            mapOf("authenticationAnswer" to body["challenge"], "cryptoSessionId" to sessionId), sessionKey
        )
        return mapOf("body" to answer, "initializationVector" to iv, "statusCode" to "0")
    }

    private fun secureRequest(exchange: HttpExchange, request: Map<String, Any?>) {
        val sessionId = request["cryptoSessionId"] as String
        val key = sessions[sessionId]
        if (key == null || sessionId in endedSessions) {
            val refusal = mapOf("statusCode" to STATUS_INVALID_CRYPTO_SESSION, "statusMessage" to "crypto session not valid", "showMessage" to false)
            // Only a session whose key is known can be told so in its own envelope.
            reply(exchange, 401, key?.let { envelope(STATUS_INVALID_CRYPTO_SESSION, refusal, it) }
                ?: mapOf("statusCode" to STATUS_INVALID_CRYPTO_SESSION))
            return
        }
        val enriched = parse(aes(Cipher.DECRYPT_MODE, request["body"] as String, key, request["initializationVector"] as String))
        val call = enriched["identifier"] as String
        val body = parse(String(decode(enriched["body"] as String)))
        received.getOrPut(call) { Collections.synchronizedList(mutableListOf()) }.add(body)
        val answer = when (call) {
            "imageRecognition/validateBarcodeCall" -> validateBarcode(body)
            "imageRecognition/validateImageCall" -> validateImage(body)
            "imageRecognition/improveProductCall" -> improveProduct(body)
            "imageRecognition/getAdviceCall" -> advices[body["adviceId"]]
            else -> null
        }
        reply(exchange, 200, answer?.let { envelope(0, it, key) }
            ?: envelope(404, mapOf("statusCode" to 404, "statusMessage" to "unknown $call", "showMessage" to false), key))
    }

    private fun validateBarcode(body: Map<String, Any?>): Map<String, Any?> {
        val barcode = body["barcode"] as String
        val product = (catalogue["barcodes"] as Map<*, *>)[barcode] as Map<*, *>?
        product?.let { advices[barcode] = advice(barcode, it) }
        return mapOf(
            "title" to product?.get("title"),
            "barcodeRecognised" to (product != null),
            "imageRecognitions" to (product?.get("recognitions") ?: emptyList<Any>())
        )
    }

    /** Classifies the picture by the mean colour of what differs from its border colour. */
    private fun validateImage(body: Map<String, Any?>): Map<String, Any?> {
        val bytes = (body["image"] as List<*>).map { (it as Double).toInt().toByte() }.toByteArray()
        val image = ImageIO.read(ByteArrayInputStream(bytes))
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val border = mean(pixels.filterIndexed { i, _ ->
            i % image.width == 0 || i % image.width == image.width - 1 || i < image.width || i >= pixels.size - image.width
        })
        val foreground = pixels.filter { distance(it, border) > FOREGROUND_DISTANCE }
        val colour = mean(foreground.ifEmpty { pixels.toList() })
        val match = (catalogue["colours"] as List<*>).map { it as Map<*, *> }
            .map { it to distance(colour, Integer.parseInt((it["colour"] as String).removePrefix("#"), 16)) }
            .filter { it.second <= MATCH_DISTANCE }
            .minByOrNull { it.second }?.first
        val adviceId = UUID.randomUUID().toString()
        return advice(adviceId, match ?: mapOf("title" to null, "recognitions" to emptyList<Any>()))
            .also { advices[adviceId] = it }
    }

    /** Feedback needs an advice given earlier and a message. */
    private fun improveProduct(body: Map<String, Any?>): Map<String, Any?>? =
        if (body["uniqueId"] in advices && !(body["message"] as String?).isNullOrBlank()) emptyMap() else null

    private fun advice(id: String, entry: Map<*, *>): Map<String, Any?> =
        mapOf("title" to entry["title"], "imageRecognitions" to entry["recognitions"], "uniqueId" to id)

    private fun maintenance() = catalogue["maintenance"] as Map<*, *>

    private fun maintenanceFile(): Map<String, Any?> = mapOf(
        "maintenance" to mapOf("is_offline" to offline, "messages" to messages("messages")),
        "upgrades" to minimalAppCodes.entries.map { (client, code) ->
            mapOf("client_id" to client, "minimal_app_code" to code, "messages" to messages("upgradeMessages"))
        }
    )

    private fun messages(name: String) =
        (maintenance()[name] as List<*>).filter { (it as Map<*, *>)["language"] in messageLanguages }

    private fun envelope(statusCode: Int, body: Map<String, Any?>, key: String): Map<String, Any?> {
        val (iv, encrypted) = encrypt(body, key)
        return mapOf("body" to encrypted, "initializationVector" to iv, "statusCode" to statusCode)
    }

    private fun encrypt(body: Map<String, Any?>, key: String): Pair<String, String> {
        val iv = Base64.getEncoder().encodeToString(ByteArray(16).also { SecureRandom().nextBytes(it) })
        return iv to aes(Cipher.ENCRYPT_MODE, jsonAdapter.toJson(body), key, iv)
    }

    /** AES/CBC with the SHA-256 of the session key, Base64 text on the wire, as the client does. */
    private fun aes(mode: Int, text: String, key: String, iv: String): String {
        val keySpec = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, keySpec, IvParameterSpec(decode(iv))) }
        return if (mode == Cipher.ENCRYPT_MODE) {
            Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
        } else {
            String(cipher.doFinal(decode(text)))
        }
    }

    private fun decode(base64: String): ByteArray = Base64.getMimeDecoder().decode(base64)

    private fun parse(json: String): Map<String, Any?> = jsonAdapter.fromJson(json)!!

    private fun read(exchange: HttpExchange) = parse(exchange.requestBody.readBytes().decodeToString())

    private fun reply(exchange: HttpExchange, status: Int, body: Map<String, Any?>) {
        val bytes = jsonAdapter.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun mean(pixels: List<Int>): Int {
        val sums = longArrayOf(0, 0, 0)
        pixels.forEach { pixel -> for (c in 0..2) sums[c] += (pixel shr (16 - 8 * c)) and 0xff }
        return sums.fold(0) { rgb, sum -> (rgb shl 8) or (sum / pixels.size).toInt() }
    }

    private fun distance(a: Int, b: Int): Int =
        (0..2).sumOf { c -> abs(((a shr (16 - 8 * c)) and 0xff) - ((b shr (16 - 8 * c)) and 0xff)) }

    companion object {
        private const val STATUS_INVALID_CRYPTO_SESSION = 2030
        private const val FOREGROUND_DISTANCE = 96
        private const val MATCH_DISTANCE = 120

        /** Starts a stand-in on a free port of 127.0.0.1. */
        fun start(): WebserviceStub {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return WebserviceStub(server).also { stub ->
                server.createContext("/") { stub.handle(it) }
                server.start()
            }
        }
    }
}
