/*
 * Converts WebserviceRequestBody values to and from JSON objects with three string fields:
 * identifier, callVersion and requestBody. Reading matches each key against a prebuilt option
 * table and collects the values into local nullables. Unknown keys are skipped, and the object is
 * built only once all three fields are present. Writing emits the three fields in a fixed order
 * through one shared String adapter.
 */
package nl.dalsatra.android.core.data.network.models.bodies

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebserviceRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebserviceRequestBody>() {
  /**
   * selectName returns indices 0, 1 and 2 for these names in this order, so reordering them
   * changes which branch in fromJson receives each value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifier", "callVersion",
      "requestBody")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WebserviceRequestBody").append(')')
  }

  override fun fromJson(reader: JsonReader): WebserviceRequestBody {
    var identifier: String? = null
    var callVersion: String? = null
    var requestBody: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key listed in options returns its index and any other key returns -1; a key repeated in
      // the input simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
            "identifier", reader)
        1 -> callVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callVersion",
            "callVersion", reader)
        2 -> requestBody = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestBody",
            "requestBody", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the object fails here with missingProperty, while an explicit JSON null
    // for a field has already failed inside the loop with unexpectedNull.
    return WebserviceRequestBody(
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        callVersion = callVersion ?: throw Util.missingProperty("callVersion", "callVersion",
            reader),
        requestBody = requestBody ?: throw Util.missingProperty("requestBody", "requestBody",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WebserviceRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("identifier")
    stringAdapter.toJson(writer, value.identifier)
    writer.name("callVersion")
    stringAdapter.toJson(writer, value.callVersion)
    writer.name("requestBody")
    stringAdapter.toJson(writer, value.requestBody)
    writer.endObject()
  }
}
