/*
 * Converts ImproveAdviceRequestBody to and from a JSON object whose five string properties are all
 * required. fromJson collects values by key into nullable locals. It fails on a JSON null as soon
 * as that value is read, and on an absent key only after the whole object is consumed. toJson
 * writes the five keys in declaration order. A single string adapter serves every property.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImproveAdviceRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImproveAdviceRequestBody>() {
    /**
     * selectName returns 0 to 4 in this order, matching the branches in fromJson, and any other
     * key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("functionality", "deviceId",
        "uniqueId", "email", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "functionality")

    /**
     * Capacity 46 equals 21 + 24 + 1, the length of the text built.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ImproveAdviceRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): ImproveAdviceRequestBody = reader.run {
        var functionality: String? = null
        var deviceId: String? = null
        var uniqueId: String? = null
        var email: String? = null
        var message: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // Each branch throws at once on a JSON null, so parsing stops there. A repeated
                // non-null key keeps the last value read.
                0 -> functionality = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("functionality", "functionality", this)
                1 -> deviceId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("deviceId",
                    "deviceId", this)
                2 -> uniqueId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("uniqueId",
                    "uniqueId", this)
                3 -> email = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("email", "email",
                    this)
                4 -> message = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("message",
                    "message", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // This is reached only after every key is consumed. The first absent property in this
        // order, functionality then deviceId and so on, is the one reported.
        return ImproveAdviceRequestBody(
            functionality = functionality ?: throw Util.missingProperty("functionality", "functionality",
                this),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", this),
            uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "uniqueId", this),
            email = email ?: throw Util.missingProperty("email", "email", this),
            message = message ?: throw Util.missingProperty("message", "message", this)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ImproveAdviceRequestBody?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("functionality")
        stringAdapter.toJson(writer, value.functionality)
        name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        name("uniqueId")
        stringAdapter.toJson(writer, value.uniqueId)
        name("email")
        stringAdapter.toJson(writer, value.email)
        name("message")
        stringAdapter.toJson(writer, value.message)
        endObject()
    }
}
