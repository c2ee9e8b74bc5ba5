package work.constraints;

import a2.g_2;

import c2.s_2;

import java.util.Objects;

public final class ModeConstraintController extends ConstraintController {
    public final int mode;

    public ModeConstraintController(g_2 constraintTracker, int i5) {
        super(constraintTracker);
        this.mode = i5;
        Objects.requireNonNull(constraintTracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(s_2 workSpec) {
        // Mode 0 checks workSpec.j.b; every other mode checks workSpec.j.e.
        switch (mode) {
            case 0:
                Objects.requireNonNull(workSpec, "workSpec");
                return workSpec.j.b;
        }
        Objects.requireNonNull(workSpec, "workSpec");
        return workSpec.j.e;
    }

    @Override
    public boolean isConstrained(Object value) {
        // Both modes count a false value as constrained. Null never arrives, because
        // notifyListener checks it first.
        switch (mode) {
            case 0:
                boolean value2 = (Boolean) value;
                return !value2;
        }
        boolean value3 = (Boolean) value;
        return !value3;
    }
}
