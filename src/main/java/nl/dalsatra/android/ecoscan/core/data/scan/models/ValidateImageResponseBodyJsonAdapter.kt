/*
 * Reads and writes ValidateImageResponseBody JSON with Moshi, where every field is nullable and
 * none is required. fromJson records each recognised name by its index in the options table and
 * skips unknown names along with their values. It then builds the body from whatever was found,
 * leaving absent fields null; for example, {"title":"x","extra":1} yields a body with only title
 * set. toJson emits all five names in a fixed order and hands each value, null or not, to that
 * field's adapter.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ValidateImageResponseBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidateImageResponseBody>() {
  /**
   * Positions 0 to 4 are the selectName results handled in fromJson, so this order and the when
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "title",
      "imageUrl",
      "imageRecognitions",
      "toastMessage",
      "uniqueId")

  /**
   * Shared by title, imageUrl and uniqueId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Built from a parameterized List of ImageRecognition so that Moshi can find the adapter for the
   * list's elements.
   */
  private val nullableListOfImageRecognitionAdapter: JsonAdapter<List<ImageRecognition>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageRecognition::class.java),
      emptySet(), "imageRecognitions")

  private val nullableToastMessageAdapter: JsonAdapter<ToastMessage?> =
      moshi.adapter(ToastMessage::class.java, emptySet(), "toastMessage")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ValidateImageResponseBody").append(')') }

  override fun fromJson(reader: JsonReader): ValidateImageResponseBody {
    var title: String? = null
    var imageUrl: String? = null
    var imageRecognitions: List<ImageRecognition>? = null
    var toastMessage: ToastMessage? = null
    var uniqueId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> imageUrl = nullableStringAdapter.fromJson(reader)
        2 -> imageRecognitions = nullableListOfImageRecognitionAdapter.fromJson(reader)
        3 -> toastMessage = nullableToastMessageAdapter.fromJson(reader)
        4 -> uniqueId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no missingProperty checks, so an empty object {} produces a body whose fields are
    // all null.
    return ValidateImageResponseBody(
        title = title,
        imageUrl = imageUrl,
        imageRecognitions = imageRecognitions,
        toastMessage = toastMessage,
        uniqueId = uniqueId
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidateImageResponseBody?) {
    // A null body is rejected; nullSafe wraps this adapter so that null is written as JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("imageRecognitions")
    nullableListOfImageRecognitionAdapter.toJson(writer, value.imageRecognitions)
    writer.name("toastMessage")
    nullableToastMessageAdapter.toJson(writer, value.toastMessage)
    writer.name("uniqueId")
    nullableStringAdapter.toJson(writer, value.uniqueId)
    writer.endObject()
  }
}
