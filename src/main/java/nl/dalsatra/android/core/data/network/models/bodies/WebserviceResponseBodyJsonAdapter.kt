/*
 * Reads and writes WebserviceResponseBody as a JSON object with an integer statusCode and a string
 * body. fromJson walks the object once and routes each known key by its option index to the int or
 * String adapter, skipping all other keys. Both fields are then required before the object is
 * built. toJson rejects a null value and writes statusCode before body.
 */
package nl.dalsatra.android.core.data.network.models.bodies

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebserviceResponseBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebserviceResponseBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "body")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "statusCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "body")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WebserviceResponseBody").append(')')
  }

  override fun fromJson(reader: JsonReader): WebserviceResponseBody {
    // statusCode starts as null rather than 0, so a missing key is detected after the loop instead
    // of silently becoming zero.
    var statusCode: Int? = null
    var body: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
            "statusCode", reader)
        1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // For example, {"statusCode":200} ends the loop with body still null, so construction throws
    // missingProperty for body.
    reader.endObject()
    return WebserviceResponseBody(
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WebserviceResponseBody?) {
    // No null form is ever written; callers that need to write null must wrap this adapter with
    // nullSafe, as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("statusCode")
    intAdapter.toJson(writer, value.statusCode)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.endObject()
  }
}
