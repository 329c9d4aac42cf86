/*
 * Converts MaintenanceResponseBody to and from JSON. The "maintenance" member is handed to the
 * Moshi adapter for Maintenance, and the "upgrades" array goes to a list adapter whose elements
 * pass through the Upgrade adapter. Both members are required. A JSON null fails immediately,
 * while an absent member fails only after the object is closed. Unknown names are skipped, and
 * writing emits both members in a fixed order.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MaintenanceResponseBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MaintenanceResponseBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maintenance", "upgrades")

  private val maintenanceAdapter: JsonAdapter<Maintenance> =
      moshi.adapter(Maintenance::class.java, emptySet(), "maintenance")

  /**
   * The parameterized type List<Upgrade> is built explicitly because a class literal alone cannot
   * carry the element type past erasure.
   */
  private val listOfUpgradeAdapter: JsonAdapter<List<Upgrade>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Upgrade::class.java), emptySet(),
      "upgrades")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MaintenanceResponseBody").append(')') }

  override fun fromJson(reader: JsonReader): MaintenanceResponseBody {
    var maintenance: Maintenance? = null
    var upgrades: List<Upgrade>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "maintenance" appears twice, each read overwrites the previous value, so the last one
        // wins; the same holds for "upgrades".
        0 -> maintenance = maintenanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "maintenance", "maintenance", reader)
        1 -> upgrades = listOfUpgradeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upgrades",
          "upgrades", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaintenanceResponseBody(
        maintenance = maintenance ?: throw Util.missingProperty("maintenance", "maintenance",
            reader),
        upgrades = upgrades ?: throw Util.missingProperty("upgrades", "upgrades", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MaintenanceResponseBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maintenance")
    maintenanceAdapter.toJson(writer, value.maintenance)
    writer.name("upgrades")
    listOfUpgradeAdapter.toJson(writer, value.upgrades)
    writer.endObject()
  }
}
