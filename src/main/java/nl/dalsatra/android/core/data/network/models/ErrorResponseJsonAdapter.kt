/*
 * Reads and writes ErrorResponse JSON by hand, in the style of a Moshi generated adapter. fromJson
 * matches the three known names, hands each value to an adapter for a boxed, nullable type, and
 * records in a bitmask which fields appeared. It then calls Kotlin's synthetic default-argument
 * constructor through reflection, so absent properties take their declared defaults. That
 * constructor lookup is cached in a volatile field.
 */
package nl.dalsatra.android.core.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>(){
    /**
     * The index order here must match the when branches 0, 1 and 2 in fromJson.
     */
    private val options = JsonReader.Options.of("statusCode", "statusMessage", "showMessage")
    /**
     * javaObjectType gives boxed Integer, so a JSON null is read as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "statusMessage")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isShowMessage")

    /**
     * If two threads race here, both look up the same constructor, so the result is the same
     * either way.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var statusCode: Int? = null
        var statusMessage: String? = null
        var isShowMessage: Boolean? = null
        // A set bit means the constructor uses the default for that parameter. All bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                    // Bit 0 is cleared even for an explicit null, so "statusCode": null stays
                    // null. For {"statusMessage":"x"} the mask ends as -3, bit 0 stays set, and
                    // statusCode becomes 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    statusMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isShowMessage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Kotlin generates this constructor for default parameters: the declared arguments, then
        // an int mask, then a DefaultConstructorMarker.
        val localConstructor: Constructor<ErrorResponse> = this.constructorRef ?:
            ErrorResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            statusCode,
            statusMessage,
            isShowMessage,
            mask0,
            /*DefaultConstructorMarker*/ null
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("statusMessage")
        nullableStringAdapter.toJson(writer, value.statusMessage)
        // The JSON name "showMessage" differs from the property isShowMessage.
        writer.name("showMessage")
        nullableBooleanAdapter.toJson(writer, value.isShowMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"
}
