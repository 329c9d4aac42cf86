/*
 * Reads and writes ValidateBarcodeRequestBody objects as JSON. Each key is collected into a local
 * nullable variable while the object is read, and the values are checked only after endObject. The
 * four required strings use an adapter that fails on null. The two optional ones use a nullable
 * adapter. Writing emits all six names in declaration order.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateBarcodeRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateBarcodeRequestBody>() {
    /**
     * selectName returns the index of the matching name here: 0 for barcode through 5 for
     * returnType. The when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "barcode", "barcodeFormat", "deviceId", "fcmToken", "recognitionType",
            "returnType"
        )

    /**
     * Used for the required fields. A null result from this adapter is turned into an error in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "barcode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ValidateBarcodeRequestBody" + ")"

    override fun fromJson(reader: JsonReader): ValidateBarcodeRequestBody {
        var barcode: String? = null
        var barcodeFormat: String? = null
        var deviceId: String? = null
        var fcmToken: String? = null
        var recognitionType: String? = null
        var returnType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with an explicit JSON null fails at once through
                // unexpectedNull. For example, {"barcode":null} fails here, before any check for
                // missing keys.
                0 -> barcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcode", "barcode", reader)
                1 -> barcodeFormat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcodeFormat", "barcodeFormat",
                        reader)
                // deviceId and fcmToken accept both an explicit null and a missing key, and they
                // stay null in either case.
                2 -> deviceId = nullableStringAdapter.fromJson(reader)
                3 -> fcmToken = nullableStringAdapter.fromJson(reader)
                4 -> recognitionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recognitionType",
                        "recognitionType", reader)
                5 -> returnType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnType", "returnType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared fails through missingProperty. The checks run in
        // argument order, so for {} the error names barcode first.
        return ValidateBarcodeRequestBody(
            barcode = barcode ?: throw Util.missingProperty("barcode", "barcode",
                reader),
            barcodeFormat = barcodeFormat ?: throw Util.missingProperty("barcodeFormat", "barcodeFormat",
                reader),
            deviceId = deviceId,
            fcmToken = fcmToken,
            recognitionType = recognitionType ?: throw Util.missingProperty("recognitionType", "recognitionType",
                reader),
            returnType = returnType ?: throw Util.missingProperty("returnType", "returnType", reader)
        )
    }

    /**
     * A null value cannot be written. For a non-null value, all six names are written in the same
     * order that options uses.
     */
    override fun toJson(writer: JsonWriter, value: ValidateBarcodeRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("barcode")
        stringAdapter.toJson(writer, value.barcode)
        writer.name("barcodeFormat")
        stringAdapter.toJson(writer, value.barcodeFormat)
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value.deviceId)
        writer.name("fcmToken")
        nullableStringAdapter.toJson(writer, value.fcmToken)
        writer.name("recognitionType")
        stringAdapter.toJson(writer, value.recognitionType)
        writer.name("returnType")
        stringAdapter.toJson(writer, value.returnType)
        writer.endObject()
    }
}
