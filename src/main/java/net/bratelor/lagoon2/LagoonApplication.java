/*
 * Android application class that, on creation, runs the startup sequence and supplies
 * WorkManager's configuration and the messaging service, each by delegating to one AppInitializer.
 */
package net.bratelor.lagoon2;

import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import net.bratelor.library.callbacks.MessagingService;
import net.bratelor.library.callbacks.MessagingServiceProvider;

public class LagoonApplication extends MultiDexApplication implements
        Configuration.Provider, MessagingServiceProvider {
    /**
     * The initializer stores this Application but reads its context only when initialize runs from
     * onCreate.
     */
    private final AppInitializer initializer = new AppInitializer(this);

    @Override
    public MessagingService getMessagingService() {
        return initializer.getMessagingService();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initializer.initialize();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return initializer.createWorkManagerConfiguration();
    }
}
