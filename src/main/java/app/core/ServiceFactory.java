package app.core;

import android.content.Context;

import backend.BackendRegistry;

import clock.Clock;

import eventstore.EventStore;
import eventstore.HealthMetricsStore;

import inject.Provider;

import java.util.concurrent.Executor;

import synchronization.SynchronizationGuard;

/**
 * Every get() asks each provider again and builds a new EventUploader. Nothing is cached here.
 */
public final class ServiceFactory implements Provider {

    public final Provider<Context> contextProvider;
    public final Provider<BackendRegistry> configProvider;
    public final Provider<EventStore> databaseProvider;
    public final Provider<EventListener> storeProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> cacheProvider;
    public final Provider<Clock> authProvider;
    public final Provider<Clock> storageProvider;
    public final Provider<HealthMetricsStore> clockProvider;

    @Override
    public Object get() {
        // Arguments are positional and must follow EventUploader's constructor order. Both
        // authProvider and storageProvider supply a Clock, so swapping them still compiles.
        // clockProvider supplies the HealthMetricsStore.
        return new EventUploader(
                contextProvider.get(),
                configProvider.get(),
                databaseProvider.get(),
                storeProvider.get(),
                executorProvider.get(),
                cacheProvider.get(),
                authProvider.get(),
                storageProvider.get(),
                clockProvider.get()
        );
    }

    public ServiceFactory(Provider<Context> contextProvider, Provider<BackendRegistry> configProvider,
            Provider<EventStore> databaseProvider, Provider<EventListener> storeProvider,
            Provider<Executor> executorProvider, Provider<SynchronizationGuard> cacheProvider,
            Provider<Clock> authProvider, Provider<Clock> storageProvider,
            Provider<HealthMetricsStore> clockProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.databaseProvider = databaseProvider;
        this.storeProvider = storeProvider;
        this.executorProvider = executorProvider;
        this.cacheProvider = cacheProvider;
        this.authProvider = authProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
    }
}
