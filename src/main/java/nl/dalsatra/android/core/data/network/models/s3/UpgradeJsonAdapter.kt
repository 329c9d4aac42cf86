/*
 * Converts Upgrade to and from a JSON object with three required members: "client_id",
 * "minimal_app_code" and "messages". Each name has a position in options, so selectName returns 0,
 * 1 or 2 for them and -1 for anything else, which is skipped along with its value. Values are read
 * through a String adapter, an Int adapter, and a list adapter whose elements go through the
 * MaintenanceMessage adapter. The object is built only after endObject, so missing members are
 * reported there.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpgradeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Upgrade>() {
  /**
   * The order of names here fixes the indices that the when branches in fromJson use. Reordering
   * them without also changing those branches would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "minimal_app_code",
      "messages")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minimalAppCodeAndroid")

  private val listOfMaintenanceMessageAdapter: JsonAdapter<List<MaintenanceMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MaintenanceMessage::class.java),
      emptySet(), "messages")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Upgrade").append(')') }

  override fun fromJson(reader: JsonReader): Upgrade {
    var clientId: String? = null
    // This is held as a nullable Int rather than defaulting to 0, so that an absent
    // minimal_app_code can be told apart from a real 0 and reported as missing.
    var minimalAppCodeAndroid: Int? = null
    var messages: List<MaintenanceMessage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
          "client_id", reader)
        1 -> minimalAppCodeAndroid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "minimalAppCodeAndroid", "minimal_app_code", reader)
        2 -> messages = listOfMaintenanceMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "messages", "messages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Upgrade(
        clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
        minimalAppCodeAndroid = minimalAppCodeAndroid ?: throw Util.missingProperty(
            "minimalAppCodeAndroid", "minimal_app_code", reader),
        messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Upgrade?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("minimal_app_code")
    intAdapter.toJson(writer, value.minimalAppCodeAndroid)
    writer.name("messages")
    listOfMaintenanceMessageAdapter.toJson(writer, value.messages)
    writer.endObject()
  }
}
