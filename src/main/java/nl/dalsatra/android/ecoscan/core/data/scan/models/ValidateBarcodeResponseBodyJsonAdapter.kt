/*
 * Converts ValidateBarcodeResponseBody to and from JSON with Moshi. fromJson matches keys by
 * position in a fixed name table and records in a bitmask which properties were present. It then
 * calls the class's default-argument constructor, found by reflection and cached, so that absent
 * keys take their Kotlin defaults. toJson writes all five keys in a fixed order. Each value goes
 * through a per-type adapter taken from the Moshi instance when the adapter is built.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValidateBarcodeResponseBodyJsonAdapter(moshi: Moshi):JsonAdapter<ValidateBarcodeResponseBody>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * changes which property a key fills.
     */
    private val options = JsonReader.Options.of("title", "imageUrl", "barcodeRecognised", "imageRecognitions", "toastMessage")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "barcodeRecognised")
    /**
     * Requests the list adapter for the parameterized type List<ImageRecognition>, so each element
     * is decoded as an ImageRecognition.
     */
    private val listOfImageRecognitionAdapter: JsonAdapter<List<ImageRecognition>> = moshi.adapter(Types.newParameterizedType(List::class.java, ImageRecognition::class.java), emptySet(), "imageRecognitions")
    private val nullableToastMessageAdapter: JsonAdapter<ToastMessage?> = moshi.adapter(ToastMessage::class.java, emptySet(), "toastMessage")
    /**
     * Filled lazily on the first fromJson call; volatile so other threads see the stored
     * reference, though two racing calls may each do the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<ValidateBarcodeResponseBody>? = null

    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("ValidateBarcodeResponseBody")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ValidateBarcodeResponseBody {
        var title: String? = null
        var imageUrl: String? = null
        var barcodeRecognised: Boolean = false
        var imageRecognitions: List<ImageRecognition>? = null
        var toastMessage: ToastMessage? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to the constructor defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for any key not in it.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    // A missing key leaves the default false, but an explicit JSON null is
                    // rejected with an exception.
                    barcodeRecognised = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("barcodeRecognised", "barcodeRecognised", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    // As with barcodeRecognised, an explicit null throws, while an absent key
                    // leads to the empty-list default.
                    imageRecognitions = listOfImageRecognitionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageRecognitions", "imageRecognitions", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    toastMessage = nullableToastMessageAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in a
                    // response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup asks for the five property types, then an Int mask and a marker parameter.
        // For example, JSON holding only title and barcodeRecognised leaves mask as -1 with bits
        // 0x1 and 0x4 cleared, which is -6. The constructor then defaults imageUrl,
        // imageRecognitions and toastMessage.
        val localConstructorRef = this.constructorRef ?: ValidateBarcodeResponseBody::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            List::class.java,
            ToastMessage::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // Locals left null for absent keys are ignored wherever their mask bit is still set, so
        // imageRecognitions never ends up null here.
        return localConstructorRef.newInstance(
            title,
            imageUrl,
            barcodeRecognised,
            imageRecognitions,
            toastMessage,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateBarcodeResponseBody?) {
        // Only non-null values are accepted; a nullable value must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("barcodeRecognised")
        booleanAdapter.toJson(writer, value.barcodeRecognised)
        writer.name("imageRecognitions")
        listOfImageRecognitionAdapter.toJson(writer, value.imageRecognitions)
        writer.name("toastMessage")
        nullableToastMessageAdapter.toJson(writer, value.toastMessage)
        writer.endObject()
    }
}
