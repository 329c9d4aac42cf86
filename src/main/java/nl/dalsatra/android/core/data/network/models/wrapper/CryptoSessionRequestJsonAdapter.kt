/*
 * Converts CryptoSessionRequest to and from a JSON object with three string fields. fromJson
 * accepts the keys in any order, matches each by index against options, and keeps each value in a
 * nullable local until the object closes; only then is the instance built. toJson always writes
 * the three keys in the same fixed order. Both directions share one String adapter taken from the
 * Moshi instance passed to the constructor.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CryptoSessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CryptoSessionRequest>() {

    /**
     * The index order here (body 0, clientId 1, clientVersion 2) must match the when branches in
     * fromJson, or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body", "clientId",
            "clientVersion")

    /**
     * All three properties are String, so this one adapter serves every field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "body")

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(CryptoSessionRequest)": 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CryptoSessionRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CryptoSessionRequest {
        var body: String? = null
        var clientId: String? = null
        var clientVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options; a repeated key simply overwrites the
            // earlier value, so the last one wins.
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null throws here, so a null is never stored.
                0 -> body = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("body", "body", reader)
                1 -> clientId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientId", "clientId", reader)
                2 -> clientVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientVersion", "clientVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null, and missingProperty throws; for
        // example, {"body":"x","clientId":"y"} fails on clientVersion.
        return CryptoSessionRequest(
            body = body ?: throw Util.missingProperty("body", "body", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            clientVersion = clientVersion ?: throw Util.missingProperty("clientVersion",
                    "clientVersion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CryptoSessionRequest?) {
        // Null is refused outright; a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("clientVersion")
        stringAdapter.toJson(writer, value.clientVersion)
        writer.endObject()
    }
}
