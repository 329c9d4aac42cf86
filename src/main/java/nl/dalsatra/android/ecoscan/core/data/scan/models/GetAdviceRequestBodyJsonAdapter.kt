/*
 * Converts GetAdviceRequestBody to and from a JSON object that has the single key adviceId.
 * Writing emits only that key. Reading walks the object's names through a prebuilt options table,
 * skips names it does not know and requires the identifier to be present and non-null. Both
 * directions hand the string itself to Moshi's String adapter, which is looked up once when the
 * adapter is built.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAdviceRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAdviceRequestBody>() {
    public override fun toJson(writer: JsonWriter, value: GetAdviceRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adviceId")
        stringAdapter.toJson(writer, value.adviceId)
        writer.endObject()
    }

    /**
     * If adviceId appears more than once, every copy is read and the last one wins. A JSON null
     * fails at once through unexpectedNull. A missing key fails only after the whole object has
     * been read, through missingProperty.
     */
    public override fun fromJson(reader: JsonReader): GetAdviceRequestBody {
        var adviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, here 0 for adviceId, or
            // -1 for any other name.
            when (reader.selectName(options)) {
                0 -> adviceId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("adviceId", "adviceId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetAdviceRequestBody(
            adviceId = adviceId ?: throw Util.missingProperty("adviceId", "adviceId", reader)
        )
    }

    /**
     * Capacity 42 is the exact length of the label: 21 characters of prefix, 20 of class name and
     * one closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("GetAdviceRequestBody").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("adviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adviceId")
}
