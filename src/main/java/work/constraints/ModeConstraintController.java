/*
 * Constraint controller whose mode, fixed at construction, picks which constraint flag on a
 * WorkSpec makes it tracked. For every mode, a tracker value of false counts as unmet and true as
 * met.
 */
package work.constraints;

import work.ConstraintTracker;

import work.WorkSpec;

import java.util.Objects;

public final class ModeConstraintController extends ConstraintController {
    /**
     * Only 0 selects the first branch in both switches; every other value takes the code after the
     * switch.
     */
    public final int mode;

    public ModeConstraintController(ConstraintTracker tracker, int mode) {
        super(tracker);
        this.mode = mode;
        Objects.requireNonNull(tracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(WorkSpec workSpec) {
        // Mode 0 checks requiresCharging; every other mode checks requiresStorageNotLow.
        switch (mode) {
            case 0:
                Objects.requireNonNull(workSpec, "workSpec");
                return workSpec.constraints.requiresCharging;
        }
        Objects.requireNonNull(workSpec, "workSpec");
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public boolean isConstrained(Object value) {
        switch (mode) {
            case 0:
                // Both branches give the same result, so mode only affects which specs are kept,
                // not how values are judged.
                return !(Boolean) value;
        }
        return !(Boolean) value;
    }
}
