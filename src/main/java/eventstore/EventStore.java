package eventstore;

import transport.TransportContext;

/**
 * Keeps the events that wait to be sent.
 */
public interface EventStore {
    boolean hasPendingEventsFor(TransportContext context);

    /** Drops the events that were sent. */
    void recordSuccess(Iterable<PersistedEvent> events);

    /** Drops the events older than the clean-up age and returns how many went. */
    int cleanUp();

    /** The transport contexts that have events waiting. */
    Iterable<TransportContext> loadActiveContexts();
}
