package app.core;

import eventstore.EventStore;

import java.util.concurrent.Executor;

import synchronization.SynchronizationGuard;

/**
 * Holds the dependencies. ResultCallback's default branch reads database and listener from it.
 */
public class TaskScheduler {
    public final Executor executor;
    public final EventStore database;
    public final EventListener listener;
    public final SynchronizationGuard store;

    public TaskScheduler(Executor executor, EventStore database, EventListener processModeDecorator, SynchronizationGuard store) {
        this.executor = executor;
        this.database = database;
        this.listener = processModeDecorator;
        this.store = store;
    }
}
