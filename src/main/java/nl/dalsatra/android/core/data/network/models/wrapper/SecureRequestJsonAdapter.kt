/*
 * Reads and writes SecureRequest as a JSON object with the keys cryptoSessionId, body and
 * initializationVector. The Kotlin property ivCode is bound to the JSON key initializationVector.
 * fromJson gathers the values in nullable locals, skips unknown keys and rejects null or missing
 * fields. toJson writes all three keys in order.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SecureRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecureRequest>() {
  /**
   * The list positions 0, 1 and 2 must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cryptoSessionId", "body",
      "initializationVector")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cryptoSessionId")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SecureRequest").append(')') }

  override fun fromJson(reader: JsonReader): SecureRequest {
    var cryptoSessionId: String? = null
    var body: String? = null
    var ivCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cryptoSessionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cryptoSessionId", "cryptoSessionId", reader)
        1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        // The error names both the property ivCode and the JSON key initializationVector, so a
        // message names the field either way.
        2 -> ivCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ivCode",
            "initializationVector", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both dropped, so extra keys from the server do no harm.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in order, so the first missing one raises the error; for example, a
    // missing body is reported before a missing initializationVector.
    val result = SecureRequest(
        cryptoSessionId = cryptoSessionId ?: throw Util.missingProperty("cryptoSessionId",
            "cryptoSessionId", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        ivCode = ivCode ?: throw Util.missingProperty("ivCode", "initializationVector", reader)
    )
    return result
  }

  /**
   * A null value throws; wrap the adapter with nullSafe() when null has to be written.
   */
  override fun toJson(writer: JsonWriter, value: SecureRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cryptoSessionId")
    stringAdapter.toJson(writer, value.cryptoSessionId)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    // ivCode is written under initializationVector, the same key that fromJson reads.
    writer.name("initializationVector")
    stringAdapter.toJson(writer, value.ivCode)
    writer.endObject()
  }
}
