/*
 * Holds the executor, event store, listener and guard as final fields; ResultCallback's non-zero
 * kind reads database and listener to report each active context as removed.
 */
package app.core;

import eventstore.EventStore;

import java.util.concurrent.Executor;

import synchronization.SynchronizationGuard;

public class TaskScheduler {
    public final Executor executor;
    public final EventStore database;
    public final EventListener listener;
    public final SynchronizationGuard guard;

    public TaskScheduler(Executor executor, EventStore database, EventListener listener, SynchronizationGuard guard) {
        this.executor = executor;
        this.database = database;
        this.listener = listener;
        this.guard = guard;
    }
}
