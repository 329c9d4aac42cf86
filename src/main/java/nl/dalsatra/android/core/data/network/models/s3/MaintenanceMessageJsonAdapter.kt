/*
 * Converts MaintenanceMessage objects to and from a JSON object with two required string members,
 * "language" and "message". Reading accepts the two names in any order and skips any other name
 * along with its value. The object is built only after the closing brace, so an absent member is
 * reported there, while an explicit JSON null is reported as soon as it is read. Writing emits
 * both members in a fixed order.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MaintenanceMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MaintenanceMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  /**
   * The capacity of 40 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 18
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MaintenanceMessage").append(')') }

  override fun fromJson(reader: JsonReader): MaintenanceMessage {
    var language: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
          "language", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
          "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaintenanceMessage(
        language = language ?: throw Util.missingProperty("language", "language", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MaintenanceMessage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
