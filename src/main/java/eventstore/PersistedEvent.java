package eventstore;

import transport.EventInternal;
import transport.TransportContext;

/**
 * An event as the store holds it: its row id, its transport context and the event.
 */
public interface PersistedEvent {
    long getId();

    TransportContext getTransportContext();

    EventInternal getEvent();
}
