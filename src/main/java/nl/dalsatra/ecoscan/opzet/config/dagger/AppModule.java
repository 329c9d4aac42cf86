/*
 * Dagger module that supplies the Application, and the web service and scan settings given to its
 * constructor, to the injection graph.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import nl.dalsatra.android.core.data.config.WebserviceSettings;

@Module
public class AppModule {
    private Application mApp;
    private WebserviceSettings webserviceSettings;
    private EcoScanSettings ecoScanSettings;

    public AppModule(Application app, EcoScanSettings ecoScanSettings, WebserviceSettings webserviceSettings) {
        this.mApp = app;
        this.ecoScanSettings = ecoScanSettings;
        this.webserviceSettings = webserviceSettings;
    }

    /**
     * Context and Application both resolve to the same stored Application object.
     */
    @Provides
    public Context provideContext() {
        return mApp;
    }

    @Provides
    public Application provideApplication() {
        return mApp;
    }

    @Singleton
    @Provides
    WebserviceSettings provideSettings() {
        return this.webserviceSettings;
    }

    @Singleton
    @Provides
    EcoScanSettings provideEcoScanStyling() {
        return this.ecoScanSettings;
    }
}
