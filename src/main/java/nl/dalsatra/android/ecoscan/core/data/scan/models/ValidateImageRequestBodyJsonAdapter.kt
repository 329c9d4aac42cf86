/*
 * Converts ValidateImageRequestBody to and from JSON with Moshi, handing each field's value to an
 * adapter that is looked up once from the Moshi instance at construction. fromJson walks the
 * object's names, matches each against the options table by index, and keeps the value for that
 * field. toJson writes all seven names in a fixed order. Five fields are required. An explicit
 * JSON null for one of them fails while reading, and an absent one fails only after the object is
 * closed. fcmToken and barcode may be null or absent.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateImageRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidateImageRequestBody>() {
  /**
   * The index of each name here is what selectName returns, and it must match the when branches in
   * fromJson. Reordering one without the other assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "image",
      "fcmToken",
      "deviceId",
      "privacyType",
      "barcode",
      "recognitionType",
      "returnType")

  private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter(ByteArray::class.java,
      emptySet(), "image")

  /**
   * Also reused for barcode, the other nullable String field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fcmToken")

  /**
   * Reused for privacyType, recognitionType and returnType, which share the non-null String type
   * with deviceId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ValidateImageRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): ValidateImageRequestBody {
    var image: ByteArray? = null
    var fcmToken: String? = null
    var deviceId: String? = null
    var privacyType: String? = null
    var barcode: String? = null
    var recognitionType: String? = null
    var returnType: String? = null

    reader.beginObject()
    // If a key appears twice, the later occurrence overwrites the earlier value in its local
    // variable.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null image fails here with unexpectedNull, which is distinct from the
        // missingProperty failure for an absent one.
        0 -> image = byteArrayAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image", "image", reader)
        1 -> fcmToken = nullableStringAdapter.fromJson(reader)
        2 -> deviceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceId", "deviceId", reader)
        3 -> privacyType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("privacyType", "privacyType", reader)
        4 -> barcode = nullableStringAdapter.fromJson(reader)
        5 -> recognitionType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recognitionType", "recognitionType", reader)
        6 -> returnType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("returnType", "returnType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed to move the reader past the unknown pair to the next name. Extra
          // fields therefore never cause an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only here, after endObject. For example, a body with every field except
    // deviceId is read completely and then throws missingProperty for deviceId.
    return ValidateImageRequestBody(
        image = image ?: throw Util.missingProperty("image", "image", reader),
        fcmToken = fcmToken,
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        privacyType = privacyType ?: throw Util.missingProperty("privacyType", "privacyType",
            reader),
        barcode = barcode,
        recognitionType = recognitionType ?: throw Util.missingProperty("recognitionType",
            "recognitionType", reader),
        returnType = returnType ?: throw Util.missingProperty("returnType", "returnType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidateImageRequestBody?) {
    if (value == null) {
      // A null body is rejected outright; nullSafe wraps this adapter so that null is written as
      // JSON null instead.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    byteArrayAdapter.toJson(writer, value.image)
    writer.name("fcmToken")
    nullableStringAdapter.toJson(writer, value.fcmToken)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("privacyType")
    stringAdapter.toJson(writer, value.privacyType)
    writer.name("barcode")
    nullableStringAdapter.toJson(writer, value.barcode)
    writer.name("recognitionType")
    stringAdapter.toJson(writer, value.recognitionType)
    writer.name("returnType")
    stringAdapter.toJson(writer, value.returnType)
    writer.endObject()
  }
}
