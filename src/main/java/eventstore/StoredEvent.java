/*
 * Holds a row id, its transport context and the event read from that row, behind the
 * PersistedEvent getters. SQLiteEventStore.loadEvents creates one per row, and recordSuccess
 * deletes rows by its id.
 */
package eventstore;

import transport.EventInternal;
import transport.TransportContext;

public final class StoredEvent implements PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventInternal event;

    public StoredEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public EventInternal getEvent() {
        return event;
    }
}
