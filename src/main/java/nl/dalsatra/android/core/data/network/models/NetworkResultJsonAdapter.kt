/*
 * Generic Moshi adapter for NetworkResult, built in the generated-adapter pattern. It receives the
 * concrete type argument for T and builds adapters for that type and for ErrorResponse. fromJson
 * fills both fields from matching names, tracks which appeared in a mask, and builds the result
 * through the cached synthetic default constructor. toJson always writes both names, null values
 * included.
 */
package nl.dalsatra.android.core.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class NetworkResultJsonAdapter<T: BaseResponseBody>(
    moshi: Moshi, types : Array<Type>
) : JsonAdapter<NetworkResult<T>>() {
    init {
        // NetworkResult has the single parameter T, so exactly one resolved type must be supplied.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options = JsonReader.Options.of("response", "errorResponse")

    /**
     * Because it is built from types[0], the response is parsed with the concrete body type's
     * adapter.
     */
    private val nullableTBaseResponseBodyAdapter = moshi.adapter<T?>(
        types[0],
        emptySet(),
        "response"
    )

    private val nullableErrorResponseAdapter = moshi.adapter<ErrorResponse?>(
        ErrorResponse::class.java,
        emptySet(),
        "errorResponse"
        )

    @Volatile
    private var constructorRef: Constructor<NetworkResult<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetworkResult)"
    override fun fromJson(reader: JsonReader): NetworkResult<T> {
        var response: T? = null
        var errorResponse: ErrorResponse? = null

        var mask0 = -1
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    response = nullableTBaseResponseBodyAdapter.fromJson(reader)
                    // Both defaults are null, so the mask only decides whether the default is
                    // used, not the outcome. For {"errorResponse":{...}} the mask is -3, response
                    // stays null and isSuccess is false.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    errorResponse = nullableErrorResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // T erases to BaseResponseBody, so that is the first parameter type. The cast back to the
        // generic type is unchecked.
        val localConstructor: Constructor<NetworkResult<T>> = this.constructorRef ?:
        (NetworkResult::class.java.getDeclaredConstructor(
            BaseResponseBody::class.java,
            ErrorResponse::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ) as Constructor<NetworkResult<T>>).also { this.constructorRef = it }
        return localConstructor.newInstance(
            response,
            errorResponse,
            mask0,
            /*DefaultConstructorMarker*/null)}

    /**
     * A null value throws. Callers must wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: NetworkResult<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        nullableTBaseResponseBodyAdapter.toJson(writer, value.response)
        writer.name("errorResponse")
        nullableErrorResponseAdapter.toJson(writer, value.errorResponse)
        writer.endObject()
    }
}
