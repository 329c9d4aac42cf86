/*
 * Shows a scanned barcode or captured image in a bottom sheet, then lists the waste categories the
 * presenter returns so the user can pick one. The fragment is both view and navigator for an
 * injected presenter, which runs between onStart and onStop and drives the screen through the
 * show* methods. Each show* method switches to one of four layouts through resetLayoutView. Scan
 * parameters travel in the arguments bundle written by the two factories and are read back by the
 * overridden properties. Dismissal hands dismissBarcode to the factory's listener, while choosing
 * a category sets the host activity's result and finishes it.
 */
package nl.dalsatra.ecoscan.opzet.scan.validation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView

import javax.inject.Inject

import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.domain.scan.model.WasteCategory
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality
import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract
import nl.dalsatra.ecoscan.opzet.R
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanService
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings

class ScanValidationBottomSheetFragment : BottomSheetDialogFragment(),
                                          ScanValidationContract.View,
                                          ScanValidationContract.Navigator {

    companion object {
        private const val INTENT_BARCODE = "barcode"
        private const val INTENT_BARCODE_FORMAT = "barcode_format"
        private const val INTENT_FUNCTIONALITY = "functionality"
        private const val INTENT_CAMERA_TYPE = "camera_type"
        /**
         * Marks the extra row that showResults appends for object scans, so the adapter click
         * handler can tell it apart from real categories.
         */
        private const val PRODUCT_CATEGORY_NO_VALID_PRODUCT = "no_valid_product"

        /**
         * Stores the barcode, the format's system name and BARCODE functionality in the arguments;
         * the listener is kept in a plain field, not in the bundle.
         */
        fun createBarcodeValidation(
            barcode: String,
            barcodeFormat: BarcodeFormat,
            listener: (String?) -> Unit
        ): ScanValidationBottomSheetFragment {
            return ScanValidationBottomSheetFragment().apply {
                dismissListener = listener
                arguments = Bundle().apply {
                    putString(INTENT_BARCODE, barcode)
                    putString(INTENT_BARCODE_FORMAT, barcodeFormat.systemName)
                    putString(INTENT_FUNCTIONALITY, Functionality.BARCODE.name)
                }
            }
        }

        /**
         * Stores no barcode format, and the barcode may be null, in which case the barcode
         * property reads back null.
         */
        fun createImageValidation(
            barcode: String?,
            listener: (String?) -> Unit
        ): ScanValidationBottomSheetFragment {
            return ScanValidationBottomSheetFragment().apply {
                dismissListener = listener
                arguments = Bundle().apply {
                    putString(INTENT_BARCODE, barcode)
                    putString(INTENT_FUNCTIONALITY, Functionality.OBJECTS.name)
                }
            }
        }
    }

    /**
     * Set by EcoScanService.inject in onAttach; must not be touched before that call.
     */
    @Inject
    lateinit var presenter: ScanValidationContract.Presenter

    @Inject
    lateinit var ecoScanSettings: EcoScanSettings

    private lateinit var barcodeText: MaterialTextView
    private lateinit var buttonInfo: ImageButton
    private lateinit var buttonRetry: MaterialButton
    private lateinit var buttonSend: MaterialButton
    private lateinit var imageCaptured: BottomSheetScrimView
    private lateinit var layoutLoading: LinearLayout
    private lateinit var layoutMessage: LinearLayout
    private lateinit var layoutQuestion: LinearLayout
    private lateinit var layoutResults: LinearLayout
    private lateinit var messageButtonRetry: MaterialButton
    private lateinit var messageDescription: MaterialTextView
    private lateinit var messageTitle: MaterialTextView
    private lateinit var progress: ProgressBar
    private lateinit var questionDescription: MaterialTextView
    private lateinit var questionTitle: MaterialTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var resultTitle: MaterialTextView

    /**
     * Called from onDismiss with dismissBarcode, which stays null unless the send button set up by
     * showBarcodeFeedback was pressed.
     */
    private var dismissListener: ((barcode: String?) -> Unit)? = null
    private var rescanBarcode = false
    private var dismissBarcode: String? = null

    /**
     * Built on first use; a tapped row either opens the invalid-product question or is returned to
     * the activity through sendProduct.
     */
    private val adapter: WasteCategoryAdapter by lazy {
        WasteCategoryAdapter {
            if (it.productCategory == PRODUCT_CATEGORY_NO_VALID_PRODUCT) {
                showInvalidProductFeedback()
            } else {
                sendProduct(it)
            }
        }
    }

    /**
     * Each of these properties reads the arguments again on every access rather than caching a
     * value.
     */
    override val barcode: String? get() {
        return arguments?.getString(INTENT_BARCODE)
    }

    override val barcodeFormat: BarcodeFormat get() {
        return BarcodeFormat.findItemBySystemName(arguments?.getString(INTENT_BARCODE_FORMAT))
    }

    /**
     * Falls back to OBJECTS when no functionality was stored; a stored string that is not a
     * Functionality name makes valueOf throw IllegalArgumentException.
     */
    override val functionality: Functionality get() {
        return Functionality.valueOf(arguments?.getString(INTENT_FUNCTIONALITY) ?:
                                     Functionality.OBJECTS.name)
    }

    /**
     * Neither factory stores a camera type, so fragments built by them report CAMERA2.
     */
    override val recognitionType: String get() {
        return arguments?.getString(INTENT_CAMERA_TYPE) ?: "CAMERA2"
    }

    /**
     * Makes the view's parent container transparent in tint, tint mode and colour, so only the
     * inflated layout's own background is drawn.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as? View)?.apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Injection runs before super.onAttach so that presenter and ecoScanSettings are ready before
     * onCreateView reads the settings colours.
     */
    override fun onAttach(context: Context) {
        EcoScanService.inject(this)
        super.onAttach(context)
    }

    /**
     * When the dialog is shown, its bottom sheet is set to the expanded state so the whole content
     * is visible without dragging.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.apply {
                val behaviour = BottomSheetBehavior.from(this)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    /**
     * Colours come from settings strings through Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse, such as an empty string.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_validation, container, false)?.apply {
            barcodeText = findViewById(R.id.barcode_text)
            buttonInfo = findViewById(R.id.button_info)
            buttonRetry = findViewById<MaterialButton>(R.id.button_retry).apply {
                setTextColor(Color.parseColor(ecoScanSettings.primaryBackgroundColor))
            }
            buttonSend = findViewById<MaterialButton>(R.id.button_send).apply {
                setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(ecoScanSettings.primaryBackgroundColor)))
                setTextColor(Color.parseColor(ecoScanSettings.primaryForegroundColor))
            }
            imageCaptured = findViewById(R.id.image_captured)
            layoutLoading = findViewById(R.id.layout_loading)
            layoutMessage = findViewById(R.id.layout_message)
            layoutQuestion = findViewById(R.id.layout_question)
            layoutResults = findViewById(R.id.layout_results)
            messageButtonRetry = findViewById<MaterialButton>(R.id.message_button_retry).apply {
                setTextColor(Color.parseColor(ecoScanSettings.primaryBackgroundColor))
            }
            messageDescription = findViewById(R.id.message_description)
            messageTitle = findViewById(R.id.message_title)
            progress = findViewById<ProgressBar>(R.id.progress).apply {
                indeterminateTintList = ColorStateList.valueOf(Color.parseColor(ecoScanSettings.primaryBackgroundColor))
            }
            questionDescription = findViewById(R.id.question_description)
            questionTitle = findViewById(R.id.question_title)
            recyclerView = findViewById(R.id.recycler_view)
            resultTitle = findViewById(R.id.result_title)
        }
    }

    /**
     * Paired with the injection done in onAttach.
     */
    override fun onDetach() {
        EcoScanService.destroyScanValidationActivity()
        super.onDetach()
    }

    /**
     * The listener runs before the dialog is torn down, and gets null after a plain retry or
     * cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.invoke(dismissBarcode)
        super.onDismiss(dialog)
    }

    /**
     * The presenter is started only while the fragment is started, and it is stopped before
     * super.onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.startPresenting()
    }

    override fun onStop() {
        presenter.stopPresenting()
        super.onStop()
    }

    /**
     * The adapter must be attached and the default listeners set before the presenter starts
     * calling the show* methods in onStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListeners()
    }

    override val lifecycleOwner: LifecycleOwner get() {
        return this
    }

    /**
     * Reuses the question layout, with new texts and a replaced send listener that dismisses with
     * the barcode, so the caller receives it through the dismiss listener.
     */
    override fun showBarcodeFeedback(adviceResult: AdviceResult) {
        resetLayoutView(layoutQuestion)
        questionTitle.text = getString(R.string.barcode_question_scan_object_title)
        questionDescription.text = getString(R.string.barcode_question_scan_object_description)
        buttonRetry.text = getString(R.string.barcode_question_scan_object_button_cancel)
        buttonSend.text = getString(R.string.barcode_question_scan_object_button_take_picture)
        buttonSend.setOnClickListener {
            // The dismiss listener receives the barcode
            dismissBarcode = barcode
            dismissAllowingStateLoss()
        }
    }

    override fun showEmptyView() {
        resetLayoutView(layoutMessage)
        messageTitle.text = getString(R.string.scan_validation_empty_results_title)
        messageDescription.text = getString(R.string.scan_validation_empty_results_description)
    }

    override fun showError(errorCode: Int?, message: String?) {
        resetLayoutView(layoutMessage)
        messageTitle.text = getString(R.string.scan_validation_generic_error_title)
        // A non-null message from the presenter replaces the generic description text.
        messageDescription.text = message ?: getString(R.string.scan_validation_generic_error_description)
    }

    /**
     * Cancel reports false with two empty strings; OK reports true with an empty second argument
     * and the text typed in the dialog's input field.
     */
    override fun showImproveAdviceFeedback() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_improve_advice, null)
        MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.scan_validation_info_title)
                .setMessage(R.string.scan_validation_info_message)
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    presenter.onImproveAdviceClicked(false, "", "")
                }
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    val editText = dialogView.findViewById<EditText>(R.id.dialog_input_message)
                    presenter.onImproveAdviceClicked(true, "", "${editText.text}")
                }
                .show()
    }

    override fun showLoading() {
        resetLayoutView(layoutLoading)
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun showNotAllowedView() {
        resetLayoutView(layoutMessage)
        messageTitle.text = getString(R.string.scan_validation_generic_error_title)
        messageDescription.text = getString(R.string.main_error_total_image_recognition_tries)
    }

    /**
     * Hides the image preview; showPreviewObjects hides the barcode text instead. Neither method
     * makes the other view visible again.
     */
    override fun showPreviewBarcode(text: String) {
        resetLayoutView(layoutQuestion)
        imageCaptured.visibility = View.GONE
        barcodeText.text = text
        questionTitle.text = getString(R.string.scan_validation_question_barcode_title)
        questionDescription.text = getString(R.string.scan_validation_question_barcode_description)
    }

    override fun showPreviewObjects(bitmap: Bitmap) {
        resetLayoutView(layoutQuestion)
        barcodeText.visibility = View.GONE
        // The thumbnail is drawn with a translation of 0f.
        imageCaptured.updateWithThumbnailTranslate(bitmap, 0f)
        questionTitle.text = getString(R.string.scan_validation_question_object_title)
        questionDescription.text = getString(R.string.scan_validation_question_object_description)
    }

    override fun showResultImproveAdvice(result: Boolean) {
        if (result) Toast.makeText(
            activity,
            R.string.scan_validation_info_results_success,
            Toast.LENGTH_SHORT
        )
            .show()
        else Toast.makeText(activity, R.string.scan_validation_info_results_fail, Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses the result's own title when present and a string resource otherwise.
     */
    override fun showResults(adviceResult: AdviceResult) {
        resultTitle.text = adviceResult.title ?: getString(R.string.scan_validation_result_title)

        // Object scans get an extra "no valid product" choice
        val wasteCategories = if (functionality == Functionality.OBJECTS) {
            // toMutableList makes a new list, so the extra row is appended after the real
            // categories without changing adviceResult's own list.
            adviceResult.wasteCategories.toMutableList().also {
                it.add(
                    WasteCategory(
                        getString(R.string.scan_validation_result_no_valid_product), PRODUCT_CATEGORY_NO_VALID_PRODUCT,
                        "", emptyList(), 10F, emptyList())
                )
            }
        } else adviceResult.wasteCategories;

        // Items are set before the results layout is made visible.
        adapter.items = wasteCategories
        resetLayoutView(layoutResults)
    }

    /**
     * Dismissing with state loss allowed still works if the presenter calls exit after the
     * fragment's state has been saved.
     */
    override fun exit() {
        dismissAllowingStateLoss()
    }

    /**
     * Hides all four layouts and then shows the given one, so exactly one is visible afterwards.
     * For example, resetLayoutView(layoutMessage) leaves loading, question and results GONE and
     * message VISIBLE.
     */
    private fun resetLayoutView(layout: LinearLayout) {
        layoutLoading.visibility = View.GONE
        layoutMessage.visibility = View.GONE
        layoutQuestion.visibility = View.GONE
        layoutResults.visibility = View.GONE
        layout.visibility = View.VISIBLE
    }

    /**
     * Both retry buttons only dismiss the sheet, so the listener gets whatever dismissBarcode
     * already holds, normally null.
     */
    private fun setupListeners() {
        buttonInfo.setOnClickListener {
            presenter.onInfoClicked()
        }

        buttonRetry.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // This listener is replaced later by showBarcodeFeedback or showInvalidProductFeedback,
        // because setOnClickListener keeps only the most recent listener.
        buttonSend.setOnClickListener {
            presenter.onSendClicked()
        }

        messageButtonRetry.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun setupView() {
        recyclerView.adapter = adapter
    }

    /**
     * Returns the chosen category to the host activity as the product extra with RESULT_OK and
     * finishes it. The result is null when no activity is attached, because each step is guarded
     * by activity?.
     */
    internal fun sendProduct(wasteCategory: WasteCategory): Unit? {
        activity?.apply {
            val intent = Intent().apply { putExtra("product", wasteCategory) }
            setResult(Activity.RESULT_OK, intent)
        }
        return activity?.finish()
    }

    /**
     * Turns the question layout into a confirmation step. The send button then cancels the
     * activity result and finishes the activity, while the retry button keeps its dismiss-only
     * listener from setupListeners.
     */
    internal fun showInvalidProductFeedback() {
        resetLayoutView(layoutQuestion)
        questionTitle.text = getString(R.string.scan_validation_result_no_valid_product_title)
        questionDescription.text = getString(R.string.scan_validation_result_no_valid_product_description)
        buttonRetry.text = getString(R.string.scan_validation_result_no_valid_product_button_negative)
        buttonSend.text = getString(R.string.scan_validation_result_no_valid_product_button_positive)
        buttonSend.setOnClickListener {
            activity?.setResult(Activity.RESULT_CANCELED, Intent())
            activity?.finish()
        }
    }
}
