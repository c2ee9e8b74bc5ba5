/*
 * Immutable pairing of a backend name and a priority, readable through the public final fields or
 * through getPriority.
 */
package transport;

import priority.Priority;

/**
 * Where events go: a backend, at one priority.
 */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Returns a new context because both fields are final; the same backend is kept and only the
     * priority changes.
     */
    public TransportContext withPriority(Priority priority) {
        return new TransportContext(backendName, priority);
    }
}
