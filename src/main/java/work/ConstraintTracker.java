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
    public final Object c = new Object();
    /** The listeners. */
    public final LinkedHashSet<TrackerListener<T>> d = new LinkedHashSet<>();
    /** The state last read or reported. */
    public T e;

    /** Reads the current state. */
    public abstract T a();

    /** Starts tracking changes. */
    public abstract void d();

    /** Stops tracking changes. */
    public abstract void stopTracking();

    /** Removes a listener; the last one to go stops the tracking. */
    public final void b(TrackerListener<T> listener) {
        synchronized (c) {
            if (d.remove(listener) && d.isEmpty()) {
                stopTracking();
            }
        }
    }

    /** Keeps a changed state and hands it to every listener. */
    public final void setState(T state) {
        synchronized (c) {
            if (Objects.equals(e, state)) {
                return;
            }
            e = state;
            for (TrackerListener<T> listener : new ArrayList<>(d)) {
                listener.a(state);
            }
        }
    }
}
