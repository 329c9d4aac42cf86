/*
 * Maps GetAdviceResponseBody to and from JSON, using Moshi adapters for strings, for ToastMessage
 * and for a list of ImageRecognition. fromJson records in a bit mask which of the five keys were
 * present. It then passes the values and the mask to the class's defaults constructor, which is
 * found by reflection once and cached in constructorRef, so absent keys take the class's declared
 * defaults. toJson names all five keys in a fixed order.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetAdviceResponseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAdviceResponseBody>() {
    /**
     * Null fields still go through the nullable adapters. Whether the name is then written with a
     * JSON null or dropped depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value: GetAdviceResponseBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("imageRecognitions")
        nullableListOfImageRecognitionAdapter.toJson(writer, value.imageRecognitions)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("toastMessage")
        nullableToastMessageAdapter.toJson(writer, value.toastMessage)
        writer.name("uniqueId")
        nullableStringAdapter.toJson(writer, value.uniqueId)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): GetAdviceResponseBody {
        var title: String? = null
        var imageRecognitions: List<ImageRecognition>? = null
        var imageUrl: String? = null
        var toastMessage: ToastMessage? = null
        var uniqueId: String? = null
        // Each bit of mask0 stands for one constructor parameter, in declaration order, and a set
        // bit tells the constructor to use that parameter's default. Reading a key clears its bit,
        // even when the value is JSON null. Example: an object holding only title and uniqueId
        // clears bits 0 and 4, which leaves 0xffffffee, so imageRecognitions, imageUrl and
        // toastMessage take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes follow the order of the names in options, and that order matches both
            // the constructor's parameters and the mask bits.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageRecognitions = nullableListOfImageRecognitionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    toastMessage = nullableToastMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    uniqueId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor; unset fields take their defaults
        val localConstructor: Constructor<GetAdviceResponseBody> = this.constructorRef ?:
            GetAdviceResponseBody::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, String::class.java, ToastMessage::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The trailing null fills the constructor's marker parameter, and mask0 comes just before
        // it.
        return localConstructor.newInstance(
            title,
            imageRecognitions,
            imageUrl,
            toastMessage,
            uniqueId,
            mask0,
            null
        )
    }

    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("GetAdviceResponseBody").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("title", "imageRecognitions", "imageUrl",
            "toastMessage", "uniqueId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * The adapter is built from the parameterized type List<ImageRecognition>, so each list
     * element is decoded by the adapter Moshi resolves for ImageRecognition.
     */
    private val nullableListOfImageRecognitionAdapter:
            JsonAdapter<List<ImageRecognition>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ImageRecognition::class.java), emptySet(), "imageRecognitions")

    private val nullableToastMessageAdapter: JsonAdapter<ToastMessage?> =
            moshi.adapter(ToastMessage::class.java, emptySet(), "toastMessage")

    /**
     * Volatile so that a constructor stored by one thread is visible to the others. Concurrent
     * first calls may each do the lookup, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<GetAdviceResponseBody>? = null
}
