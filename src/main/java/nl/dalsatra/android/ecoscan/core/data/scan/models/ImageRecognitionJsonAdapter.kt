/*
 * Converts ImageRecognition to and from a JSON object with six known keys. fromJson reads the keys
 * in any order into locals, records in a bit mask which optional properties appeared, and builds
 * the object through a constructor found by reflection that takes that mask. The constructor is
 * cached in a volatile field and reused across calls. toJson writes the six properties in a fixed
 * order. Only confidence is required, and unknown keys are skipped.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageRecognitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageRecognition>() {
    /**
     * The position of each name here is the value selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("confidence", "images",
        "name", "productCategory", "subTitle", "summary")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "confidence")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "images")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableListOfRecognitionSummaryAdapter:
            JsonAdapter<List<RecognitionSummary>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RecognitionSummary::class.java), emptySet(), "summary")

    /**
     * The constructor is looked up on the first decode and reused after that. If two threads race,
     * each finds an equivalent constructor, and either one may be kept.
     */
    @Volatile
    private var constructorRef: Constructor<ImageRecognition>? = null

    /**
     * Capacity 38 is the exact length of the text built: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ImageRecognition").append(')') }

    override fun fromJson(reader: JsonReader): ImageRecognition = reader.run {
        var confidence: Float? = null
        var images: List<String>? = null
        var name: String? = null
        var productCategory: String? = null
        var subTitle: String? = null
        var summary: List<RecognitionSummary>? = null
        // All bits set means every optional parameter takes its default, and each branch clears
        // the bit for its own property. For example, reading only name clears bit 2 (-1 and
        // 0xfffffffb), so name comes from JSON and the other four optional values use defaults.
        // Bit 0 is never cleared.
        var mask = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
                0 -> {
                    // A JSON null for confidence is rejected here. An absent confidence is
                    // reported only after the object ends.
                    confidence = floatAdapter.fromJson(this) ?: throw Util.unexpectedNull("confidence",
                        "confidence", this)
                }
                1 -> {
                    // A repeated key overwrites the earlier value. An explicit null still clears
                    // the bit, so null is passed instead of the default.
                    images = nullableListOfStringAdapter.fromJson(this)
                    mask = mask and 0xfffffffdL.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(this)
                    mask = mask and 0xfffffffbL.toInt()
                }
                3 -> {
                    productCategory = nullableStringAdapter.fromJson(this)
                    mask = mask and 0xfffffff7L.toInt()
                }
                4 -> {
                    subTitle = nullableStringAdapter.fromJson(this)
                    mask = mask and 0xffffffefL.toInt()
                }
                5 -> {
                    summary = nullableListOfRecognitionSummaryAdapter.fromJson(this)
                    mask = mask and 0xffffffdfL.toInt()
                }
            }
        }
        endObject()
        // The constructor takes the six values plus the mask and a marker argument, which is the
        // form Kotlin uses for calls that rely on default parameter values.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val localConstructor: Constructor<ImageRecognition> =
            this@ImageRecognitionJsonAdapter.constructorRef
                ?: ImageRecognition::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
                    List::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@ImageRecognitionJsonAdapter.constructorRef = it }
        // A missing confidence throws here, before any object is built.
        return@run localConstructor.newInstance(
            confidence ?: throw Util.missingProperty("confidence",
                "confidence", this),
            images,
            name,
            productCategory,
            subTitle,
            summary,
            mask,
            /* DefaultConstructorMarker */ null)
    }

    /**
     * A null value throws instead of writing JSON null, and nullSafe() wraps the adapter to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, value: ImageRecognition?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("confidence")
        floatAdapter.toJson(writer, value.confidence)
        name("images")
        nullableListOfStringAdapter.toJson(writer, value.images)
        name("name")
        nullableStringAdapter.toJson(writer, value.name)
        name("productCategory")
        nullableStringAdapter.toJson(writer, value.productCategory)
        name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        name("summary")
        nullableListOfRecognitionSummaryAdapter.toJson(writer, value.summary)
        endObject()
    }
}
