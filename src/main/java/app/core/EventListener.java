/*
 * Receives a transport context and its attempt number when its event changes or is removed.
 */
package app.core;

import transport.TransportContext;

public interface EventListener {
    void onEventChanged(TransportContext context, int attemptNumber, boolean force);

    void onEventRemoved(TransportContext context, int attemptNumber);
}
