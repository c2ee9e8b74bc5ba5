/*
 * Builds a new EventUploader on every get call, asking each of its nine providers for a value at
 * that moment. The factory stores only providers, so nothing is resolved at construction. Whether
 * two uploaders share a store, executor or clock depends on what those providers return. The
 * providers' values are passed positionally to the uploader, in the same order as the fields.
 */
package app.core;

import android.content.Context;

import backend.BackendRegistry;

import clock.Clock;

import eventstore.EventStore;
import eventstore.HealthMetricsStore;

import inject.Provider;

import java.util.concurrent.Executor;

import synchronization.SynchronizationGuard;

public final class ServiceFactory implements Provider {

    public final Provider<Context> contextProvider;
    public final Provider<BackendRegistry> backendRegistryProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<EventListener> eventListenerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> guardProvider;
    /**
     * Both clock providers have the same type; the wall one goes seventh and the uptime one eighth
     * in the uploader's arguments.
     */
    public final Provider<Clock> wallClockProvider;
    public final Provider<Clock> uptimeClockProvider;
    public final Provider<HealthMetricsStore> healthMetricsStoreProvider;

    @Override
    public Object get() {
        // Arguments are positional and must follow EventUploader's constructor order. Both
        // wallClockProvider and uptimeClockProvider supply a Clock, so swapping them still compiles.
        return new EventUploader(
                contextProvider.get(),
                backendRegistryProvider.get(),
                eventStoreProvider.get(),
                eventListenerProvider.get(),
                executorProvider.get(),
                guardProvider.get(),
                wallClockProvider.get(),
                uptimeClockProvider.get(),
                healthMetricsStoreProvider.get()
        );
    }

    public ServiceFactory(Provider<Context> contextProvider, Provider<BackendRegistry> backendRegistryProvider,
            Provider<EventStore> eventStoreProvider, Provider<EventListener> eventListenerProvider,
            Provider<Executor> executorProvider, Provider<SynchronizationGuard> guardProvider,
            Provider<Clock> wallClockProvider, Provider<Clock> uptimeClockProvider,
            Provider<HealthMetricsStore> healthMetricsStoreProvider) {
        this.contextProvider = contextProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.eventListenerProvider = eventListenerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.wallClockProvider = wallClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.healthMetricsStoreProvider = healthMetricsStoreProvider;
    }
}
