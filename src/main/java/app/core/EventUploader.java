/*
 * Bundles the collaborators of the event upload into one holder. The constructor takes all nine
 * and stores each in a public final field, so every reference is set once and is never reassigned
 * afterwards.
 */
package app.core;

import android.content.Context;

import backend.BackendRegistry;

import clock.Clock;

import eventstore.EventStore;
import eventstore.HealthMetricsStore;

import java.util.concurrent.Executor;

import synchronization.SynchronizationGuard;

/**
 * What the event upload works with, as ServiceFactory builds it. Its critical sections
 * (ActionCallback, EventLoadingCallback) read the eventStore.
 */
public final class EventUploader {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final EventListener eventListener;
    public final Executor executor;
    public final SynchronizationGuard guard;
    /**
     * There are two Clock fields of the same type, so the constructor's argument order alone
     * decides which is which: callers must pass clock before uptimeClock.
     */
    public final Clock clock;
    public final Clock uptimeClock;
    public final HealthMetricsStore healthMetricsStore;

    /**
     * No argument is checked, so a null passed here stays in its field and only fails where that
     * field is later used.
     */
    public EventUploader(Context context, BackendRegistry backendRegistry, EventStore eventStore,
            EventListener eventListener, Executor executor, SynchronizationGuard guard, Clock clock,
            Clock uptimeClock, HealthMetricsStore healthMetricsStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.eventListener = eventListener;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.healthMetricsStore = healthMetricsStore;
    }
}
