package work.constraints;

import a2.g_2;
import a2.h_2;

import c2.s_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the work specs that need one constraint and tells the listener whether the tracker's
 * value meets it.
 */
public abstract class ConstraintController<T> implements y1.a_2<T> {
    public final g_2<T> tracker;
    public final List<s_2> workSpecs = new ArrayList<>();
    public T currentValue;
    public final List<String> matchingIds = new ArrayList<>();
    public ConstraintListener listener;

    public ConstraintController(g_2<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isWorkSpecConstrained(s_2 workSpec);

    public abstract boolean isConstrained(T value);

    /**
     * matchingIds always holds the ids of workSpecs, in the same order.
     */
    public final void replaceWorkSpecs(Iterable<s_2> workSpecs) {
        this.workSpecs.clear();
        matchingIds.clear();
        for (s_2 spec : workSpecs) {
            if (isWorkSpecConstrained(spec)) {
                this.workSpecs.add(spec);
            }
        }
        for (s_2 spec : this.workSpecs) {
            matchingIds.add(spec.a);
        }
        if (this.workSpecs.isEmpty()) {
            // With no matching specs, notifyListener below returns without calling the listener.
            tracker.b(this);
        } else {
            // Register with the tracker; the first listener starts tracking and reads the initial state
            synchronized (tracker.c) {
                // Only a newly added controller is given the tracker's current value here.
                // Otherwise currentValue keeps its old value.
                if (tracker.d.add(this)) {
                    if (tracker.d.size() == 1) {
                        tracker.e = tracker.a();
                        t1.h_2.e().a(h_2.a, tracker.getClass().getSimpleName() + ": initial state = " + tracker.e);
                        tracker.d();
                    }
                    // Runs under tracker.c, so listener callbacks happen while that lock is held.
                    a(tracker.e);
                }
            }
        }
        // Can repeat the notification already sent by a() above.
        notifyListener(listener, currentValue);
    }

    @Override
    public void a(T value) {
        currentValue = value;
        notifyListener(listener, currentValue);
    }

    public final void notifyListener(ConstraintListener listener, T value) {
        if (workSpecs.isEmpty() || listener == null) {
            return;
        }
        // A null value, e.g. before the tracker has reported, counts as not met.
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
        void onConstraintMet(List<s_2> workSpecs);

        void onConstraintNotMet(List<s_2> workSpecs);
    }
}
