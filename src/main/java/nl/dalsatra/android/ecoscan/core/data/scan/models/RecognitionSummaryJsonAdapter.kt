/*
 * Converts RecognitionSummary objects to and from JSON objects with the keys "description" and
 * "title". Both values go through one nullable String adapter taken from the Moshi instance passed
 * to the constructor. When reading, a key that does not appear leaves its value null, and unknown
 * keys are skipped. When writing, both names are given to the writer in a fixed order, even when a
 * value is null.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecognitionSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecognitionSummary>() {
    /**
     * The index order is important: selectName returns 0 for "description" and 1 for "title", and
     * the branches in fromJson depend on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RecognitionSummary" + ")"

    override fun fromJson(reader: JsonReader): RecognitionSummary {
        var description: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> description = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the loop would try to read
                    // the value as the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecognitionSummary(
            description = description,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: RecognitionSummary?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
