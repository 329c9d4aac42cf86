/*
 * Reads and writes ImproveAdviceResponseBody as a JSON object with no known properties. The empty
 * options make selectName return -1 for every key, so fromJson skips each name and value and then
 * builds the object with no arguments. toJson emits an empty object, {}.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImproveAdviceResponseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImproveAdviceResponseBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of()



    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ImproveAdviceResponseBody").append(')') }

    override fun fromJson(reader: JsonReader): ImproveAdviceResponseBody = reader.run {

        // A payload that is not an object fails here, because beginObject requires an object
        // start.
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return ImproveAdviceResponseBody(

        )
    }

    override fun toJson(writer: JsonWriter, value: ImproveAdviceResponseBody?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()

        writer.endObject()
    }
}
