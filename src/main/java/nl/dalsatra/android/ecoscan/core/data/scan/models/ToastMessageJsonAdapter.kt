/*
 * Reads and writes ToastMessage objects as JSON objects with the keys "message" and "title", both
 * handled by one nullable String adapter. For example, {"title":"A","extra":1} gives title "A" and
 * message null, and "extra" is skipped. Writing always uses the order message, then title.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ToastMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ToastMessage>() {
    /**
     * selectName returns 0 for "message" and 1 for "title", which matches the order of the when
     * branches. It returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ToastMessage" + ")"

    override fun fromJson(reader: JsonReader): ToastMessage {
        var message: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping keeps the reader on the next name. If a key repeats, the later
                    // value overwrites the earlier one.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ToastMessage(
            message = message,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: ToastMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
