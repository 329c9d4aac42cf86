/*
 * Reads and writes CryptoSessionResponse as a flat JSON object of three strings. fromJson walks
 * the object once, sorts each key into a local by its index in options, and skips unknown keys.
 * After endObject it builds the response, throwing if any field never appeared. toJson emits body,
 * initializationVector and statusCode in that order, using the same shared String adapter.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CryptoSessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CryptoSessionResponse>() {

    /**
     * The positions 0, 1 and 2 in this list are the numbers the when in fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body", "initializationVector",
            "statusCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "body")

    /**
     * 43 is the length of "GeneratedJsonAdapter(CryptoSessionResponse)": 21 + 21 + 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CryptoSessionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CryptoSessionResponse {
        var body: String? = null
        var initializationVector: String? = null
        var statusCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit nulls are rejected field by field, with the key name in the error.
                0 -> body = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("body", "body", reader)
                1 -> initializationVector = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("initializationVector", "initializationVector", reader)
                2 -> statusCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("statusCode", "statusCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value, even a nested object, are
                    // consumed so reading stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // statusCode is required like the others; a body lacking it throws missingProperty.
        return CryptoSessionResponse(
            body = body ?: throw Util.missingProperty("body", "body", reader),
            initializationVector = initializationVector ?: throw Util.missingProperty(
                    "initializationVector", "initializationVector", reader),
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CryptoSessionResponse?) {
        // Writing a null value throws rather than writing null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("initializationVector")
        stringAdapter.toJson(writer, value.initializationVector)
        writer.name("statusCode")
        stringAdapter.toJson(writer, value.statusCode)
        writer.endObject()
    }
}
