/*
 * Maps Maintenance to and from a JSON object whose is_offline key feeds isOffline and whose
 * messages key holds an array of MaintenanceMessage. fromJson routes each key by its option index
 * and hands the array to a List adapter obtained from Moshi. It skips unknown keys and requires
 * both fields at the end. toJson writes is_offline first, then messages.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MaintenanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Maintenance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_offline", "messages")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isOffline")

  /**
   * Types.newParameterizedType builds the List<MaintenanceMessage> type at runtime, so Moshi
   * returns a list adapter that reads each element with the MaintenanceMessage adapter.
   */
  private val listOfMaintenanceMessageAdapter: JsonAdapter<List<MaintenanceMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MaintenanceMessage::class.java),
      emptySet(), "messages")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Maintenance").append(')')
  }

  override fun fromJson(reader: JsonReader): Maintenance {
    var isOffline: Boolean? = null
    var messages: List<MaintenanceMessage>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages name both the Kotlin property isOffline and the JSON key is_offline,
        // because the two differ.
        0 -> isOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOffline",
            "is_offline", reader)
        1 -> messages = listOfMaintenanceMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messages", "messages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty messages array is accepted and yields an empty list; only a missing or null
    // messages key fails.
    return Maintenance(
        isOffline = isOffline ?: throw Util.missingProperty("isOffline", "is_offline", reader),
        messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Maintenance?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("is_offline")
    booleanAdapter.toJson(writer, value.isOffline)
    writer.name("messages")
    listOfMaintenanceMessageAdapter.toJson(writer, value.messages)
    writer.endObject()
  }
}
