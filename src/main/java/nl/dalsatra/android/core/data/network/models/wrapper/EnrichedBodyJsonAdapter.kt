/*
 * Converts EnrichedBody values to and from a JSON object with seven string fields and a long
 * timestamp, using Moshi. fromJson compares each key with the options table by index and keeps the
 * values in nullable locals. It skips unknown keys and builds the EnrichedBody only after
 * endObject, once all eight fields are present. toJson writes the same eight keys in a fixed order
 * through the shared string and long adapters. Both an explicit JSON null and a missing key end in
 * a Moshi exception.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EnrichedBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EnrichedBody>() {
  /**
   * selectName returns a name's position in this list, so the order must match the branches 0 to 7
   * in fromJson; adding or moving a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifier", "clientVersion",
      "callVersion", "clientId", "localeCode", "body", "cryptoSessionId", "timestamp")

  /**
   * A single String adapter serves all seven text fields; the last argument only names a field for
   * Moshi's own diagnostics.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EnrichedBody").append(')') }

  /**
   * Reads one JSON object; keys may come in any order, and a key that repeats keeps its last value
   * because each branch overwrites the local.
   */
  override fun fromJson(reader: JsonReader): EnrichedBody {
    // Every local starts as null, so after the loop a null means the key never appeared.
    var identifier: String? = null
    var clientVersion: String? = null
    var callVersion: String? = null
    var clientId: String? = null
    var localeCode: String? = null
    var body: String? = null
    var cryptoSessionId: String? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null such as "identifier": null is rejected at once instead of being treated
        // as an absent key.
        0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
            "identifier", reader)
        1 -> clientVersion = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("clientVersion", "clientVersion", reader)
        2 -> callVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callVersion",
            "callVersion", reader)
        3 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
            "clientId", reader)
        4 -> localeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localeCode",
            "localeCode", reader)
        5 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        6 -> cryptoSessionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cryptoSessionId", "cryptoSessionId", reader)
        7 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, nested objects included, are discarded, so
          // {"extra":{"a":1}} is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in declaration order, so an object that lacks both body and timestamp
    // reports body.
    val result = EnrichedBody(
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        clientVersion = clientVersion ?: throw Util.missingProperty("clientVersion",
            "clientVersion", reader),
        callVersion = callVersion ?: throw Util.missingProperty("callVersion", "callVersion",
            reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        localeCode = localeCode ?: throw Util.missingProperty("localeCode", "localeCode", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        cryptoSessionId = cryptoSessionId ?: throw Util.missingProperty("cryptoSessionId",
            "cryptoSessionId", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
    return result
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() handles
   * nulls before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value: EnrichedBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are always written, in the same order as the options list.
    writer.beginObject()
    writer.name("identifier")
    stringAdapter.toJson(writer, value.identifier)
    writer.name("clientVersion")
    stringAdapter.toJson(writer, value.clientVersion)
    writer.name("callVersion")
    stringAdapter.toJson(writer, value.callVersion)
    writer.name("clientId")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("localeCode")
    stringAdapter.toJson(writer, value.localeCode)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("cryptoSessionId")
    stringAdapter.toJson(writer, value.cryptoSessionId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
