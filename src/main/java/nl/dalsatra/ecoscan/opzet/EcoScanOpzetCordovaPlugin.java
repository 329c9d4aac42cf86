/*
 * Bridges a Cordova "scan" call to a native scanning screen and reports the outcome back to
 * JavaScript. execute stores the call's CallbackContext and passes the call to scan. scan reads
 * the first argument as a config object, builds web service and styling settings, starts
 * EcoScanService with them and then launches ScanActivity for a result. onActivityResult turns the
 * returned WasteCategory, or a cancellation, into a JSON object sent to that stored callback. Only
 * one callback is kept, so a new execute call replaces the one a scan still in progress would
 * answer.
 */
package nl.dalsatra.ecoScan.opzet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import nl.dalsatra.android.core.data.config.WebserviceSettings;
import nl.dalsatra.android.ecoscan.core.domain.scan.model.WasteCategory;
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality;
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanService;
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings;
import nl.dalsatra.ecoscan.opzet.scan.ScanActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcoScanOpzetCordovaPlugin extends CordovaPlugin {

    private final static String LOG_TAG = "Plugin";
    /**
     * Request code that tags the ScanActivity launch; onActivityResult ignores results that carry
     * any other code.
     */
    private final static int REQUEST_CODE = 123;
    /**
     * Callback of the latest execute call, or the one handed back by
     * onRestoreStateForActivityResult; every result and error of a scan is reported through it.
     */
    private CallbackContext callbackContext;
    private JSONArray requestArgs;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stored before the action is checked, so even an unknown action replaces the previous
        // callback.
        this.callbackContext = callbackContext;
        this.requestArgs = args;

        boolean validAction = true;

        switch (action) {
            case "scan":
                scan(args);
                break;

            default:
                // not found action
                validAction = false;
        }

        // Returning false tells Cordova that this plugin does not handle the action.
        return validAction;
    }

    @Override
    public void pluginInitialize() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            // Without a callback there is nothing to answer, so the result is dropped.
            if (this.callbackContext == null) {
                return;
            }
            // Both the OK and the cancelled outcome are delivered through success(), and the
            // string fields "success" and "cancelled" tell JavaScript which one happened; only
            // other result codes reach error().
            if (resultCode == Activity.RESULT_OK) {
                JSONObject results = new JSONObject();
                try {
                    // The scan screen returns its pick as the parcelable "product" extra, and its
                    // category, name and confidence become the nested result object.
                    WasteCategory wasteScanResult = intent.getParcelableExtra("product");
                    JSONObject result = new JSONObject();
                    result.put("category", wasteScanResult.getProductCategory());
                    result.put("product", wasteScanResult.getName());
                    result.put("confidence", wasteScanResult.getConfidence());
                    results.put("success", "true");
                    results.put("cancelled", "false");
                    results.put("result", result);
                } catch (JSONException e) {
                    Log.d(LOG_TAG, "This should never happen");
                }
                this.callbackContext.success(results);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                JSONObject results = new JSONObject();
                try {
                    results.put("success", "false");
                    results.put("cancelled", "true");
                    JSONObject result = new JSONObject();
                    // An empty result object keeps the same shape as in the OK case.
                    results.put("result", result);
                } catch (JSONException e) {
                    Log.d(LOG_TAG, "This should never happen");
                }
                this.callbackContext.success(results);
            } else {
                this.callbackContext.error("Unexpected error");
            }
        }
    }


    @Override
    public void onRestoreStateForActivityResult(Bundle state, CallbackContext callbackContext) {
        // Cordova calls this when the activity was recreated while the scan ran, so the result can
        // still reach the restored callback.
        this.callbackContext = callbackContext;
    }

    private void scan(JSONArray args) throws JSONException {
        // With no arguments there is no config object at index 0, so the call fails through the
        // callback instead of throwing.
        if (args.length() == 0) {
            Log.e("TEST", "args.length(): " + args.length());
            this.callbackContext.error("could not found config");
            return;
        }

        // Only the first argument is read; a missing functionality, backend, clientId or publicKey
        // key makes getString throw a JSONException, which leaves execute through its throws
        // clause.
        JSONObject _args = args.getJSONObject(0);

        // Only the exact string FUNCTIONALITY_BARCODE selects barcode mode; any other value,
        // including a misspelling, falls back to object detection.
        Functionality functionality = _args.getString("functionality").equals("FUNCTIONALITY_BARCODE")
                ? Functionality.BARCODE
                : Functionality.OBJECTS;

        String backend = _args.getString("backend");
        String clientId = _args.getString("clientId");
        String publicKey = _args.getString("publicKey");

        // A backend of exactly "prod" picks the first address, and any other value picks the test
        // address.
        String url = backend.equals("prod")
                ? "https://api.backend.example/Webservice/"
                : "https://test-backend.example/Webservice/";
        // An optional "url" in the config replaces that address.
        if (_args.has("url")) {
            url = _args.getString("url");
        }

        /**
         * File is needed to run the TensorFlow object detection code
         */
        Uri labelData = Uri.parse("file:///android_asset/ecoscan_mobilenet_v1_1.0_224_quantized_1_metadata_1.tflite");
        // The client id gets a suffix, so clientId "abc" is sent as "abc_ANDROID"; the raw backend
        // string is passed along as well.
        WebserviceSettings webserviceSettings = new WebserviceSettings(
                10,
                clientId + "_ANDROID",
                backend,
                url,
                "1.0.0",
                publicKey
        );

        // isNull is true both for a missing key and for JSON null, so getJSONObject is only
        // reached when some value is present.
        JSONObject _styling = _args.isNull("styling") ? null : _args.getJSONObject("styling");
        // Both colours are required, and this check runs before the service is started, so a
        // config without them starts nothing.
        if (_styling == null || _styling.isNull("primaryBackgroundColor") || _styling.isNull("primaryForegroundColor")) {
            this.callbackContext.error("could not found styling");
            return;
        }

        String primaryBackgroundColor = _styling.getString("primaryBackgroundColor");
        String primaryForegroundColor = _styling.getString("primaryForegroundColor");

        EcoScanSettings ecoScanSettings = new EcoScanSettings(
                primaryBackgroundColor,
                primaryForegroundColor,
                labelData
        );

        // The service receives both settings before ScanActivity is created.
        EcoScanService.INSTANCE.start(
                this.cordova.getActivity().getApplication(),
                webserviceSettings,
                ecoScanSettings
        );

        // Inside the anonymous Runnable, this would refer to the Runnable, so the plugin is kept
        // in that.
        EcoScanOpzetCordovaPlugin that = this;
        // The intent is built and the activity is launched on Cordova's thread pool, not on the
        // thread that called execute.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = ScanActivity.Companion.createIntent(
                        that.cordova.getActivity(),
                        functionality
                );

                // Limits the intent to this app's own package, so it cannot resolve to a component
                // of another app.
                intent.setPackage(
                        that.cordova.getActivity().getApplicationContext().getPackageName()
                );

                // Passing the plugin makes Cordova route the result back to its onActivityResult
                // together with REQUEST_CODE.
                cordova.startActivityForResult(that, intent, REQUEST_CODE);
            }
        });
    }
}
