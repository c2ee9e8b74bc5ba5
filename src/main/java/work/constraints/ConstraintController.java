/*
 * Base for constraint checks on scheduled work. replaceWorkSpecs keeps the specs a subclass says
 * depend on the constraint, then either registers with the shared tracker or deregisters, and
 * reports. The tracker then calls onStateChanged with each new value, which is cached and passed
 * on. notifyListener judges the cached value through the subclass's isConstrained and hands the
 * whole matching list to the listener.
 */
package work.constraints;

import work.ConstraintTracker;
import work.TrackerLog;

import work.WorkSpec;

import java.util.ArrayList;
import java.util.List;

public abstract class ConstraintController<T> implements work.TrackerListener<T> {
    public final ConstraintTracker<T> tracker;
    /**
     * Holds only the specs that passed isWorkSpecConstrained in the last replaceWorkSpecs call.
     */
    public final List<WorkSpec> workSpecs = new ArrayList<>();
    /**
     * Last value seen from the tracker; it is null until the first state arrives, and null counts
     * as not met.
     */
    public T currentValue;
    /**
     * Ids of workSpecs, in the same order.
     */
    public final List<String> matchingIds = new ArrayList<>();
    /**
     * Set from outside; while it is null, notifyListener reports nothing.
     */
    public ConstraintListener listener;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isWorkSpecConstrained(WorkSpec workSpec);

    public abstract boolean isConstrained(T value);

    public final void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        this.workSpecs.clear();
        matchingIds.clear();
        for (WorkSpec spec : workSpecs) {
            if (isWorkSpecConstrained(spec)) {
                this.workSpecs.add(spec);
            }
        }
        for (WorkSpec spec : this.workSpecs) {
            matchingIds.add(spec.id);
        }
        // With no matching specs the controller deregisters, so it stops receiving tracker states.
        if (this.workSpecs.isEmpty()) {
            tracker.removeListener(this);
        } else {
            // Register with the tracker; the first listener starts tracking and reads the initial state
            synchronized (tracker.lock) {
                // When add reports false, the initial-state step and the notification inside the
                // lock are skipped.
                if (tracker.listeners.add(this)) {
                    // Only the first listener triggers readSystemState and startTracking; later
                    // ones reuse the tracker's currentState.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.readSystemState();
                        work.Logger.get().debug(TrackerLog.TAG, tracker.getClass().getSimpleName() + ": initial state = " + tracker.currentState);
                        tracker.startTracking();
                    }
                    // Runs under tracker.lock, so listener callbacks happen while that lock is held.
                    onStateChanged(tracker.currentState);
                }
            }
        }
        // Can repeat the notification already sent by onStateChanged() above.
        notifyListener(listener, currentValue);
    }

    @Override
    public void onStateChanged(T value) {
        currentValue = value;
        notifyListener(listener, currentValue);
    }

    public final void notifyListener(ConstraintListener listener, T value) {
        // Nothing is reported while no specs match, so an empty list is never sent.
        if (workSpecs.isEmpty() || listener == null) {
            return;
        }
        // For BatteryNotLowController, true means met and false or null means not met; either way
        // the live workSpecs list is passed rather than a copy, so a later replaceWorkSpecs
        // changes what the listener holds.
        if (value == null || isConstrained(value)) {
            listener.onConstraintNotMet(workSpecs);
        } else {
            listener.onConstraintMet(workSpecs);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Interfaces
    ///////////////////////////////////////////////////////////////////////////

    public interface ConstraintListener {
        void onConstraintMet(List<WorkSpec> workSpecs);

        void onConstraintNotMet(List<WorkSpec> workSpecs);
    }
}
