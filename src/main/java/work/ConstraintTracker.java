package work;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Tracks one device state for its listeners. The first listener starts the tracking (see
 * ConstraintController), the last one removed stops it, and every change reaches all of them.
 */
public abstract class ConstraintTracker<T> {
    /** Lock for the listeners and the state. */
    public final Object lock = new Object();
    /** The listeners. */
    public final LinkedHashSet<TrackerListener<T>> listeners = new LinkedHashSet<>();
    /** The state last read or reported. */
    public T currentState;

    /** Reads the current state. */
    public abstract T readSystemState();

    /** Starts tracking changes. */
    public abstract void startTracking();

    /** Stops tracking changes. */
    public abstract void stopTracking();

    /** Removes a listener; the last one to go stops the tracking. */
    public final void removeListener(TrackerListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /** Keeps a changed state and hands it to every listener. */
    public final void setState(T state) {
        synchronized (lock) {
            if (Objects.equals(currentState, state)) {
                return;
            }
            currentState = state;
            for (TrackerListener<T> listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(state);
            }
        }
    }
}
