package work.constraints;

import a2.c_2;

import c2.s_2;

import java.util.Objects;

public final class BatteryNotLowController extends ConstraintController {
    public BatteryNotLowController(c_2 tracker) {
        super(tracker);
        Objects.requireNonNull(tracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(s_2 workSpec) {
        Objects.requireNonNull(workSpec, "workSpec");
        return workSpec.j.d;
    }

    @Override
    public boolean isConstrained(Object value) {
        // A false value counts as constrained. Null is handled earlier, in notifyListener.
        boolean value2 = (Boolean) value;
        return !value2;
    }
}
