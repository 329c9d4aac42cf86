package example;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;

/**
 * The Cordova host: it loads the plug-in through res/xml/config.xml.
 */
public class HostActivity extends CordovaActivity {

    /** CordovaActivity keeps its web view protected; the example reaches the plug-ins through it. */
    public CordovaWebView view() {
        return appView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // a Cordova app gives its activity an AppCompat theme in its own manifest
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
