package work.constraints;

import android.os.Build;

import a2.g_2;

import c2.s_2;

import java.util.Objects;

import y1.b_2;

public final class NetworkNotRoamingController extends ConstraintController {
    public NetworkNotRoamingController(g_2 tracker) {
        super(tracker);
        Objects.requireNonNull(tracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(s_2 workSpec) {
        Objects.requireNonNull(workSpec, "workSpec");
        // Only specs whose j.a equals 2 are tracked by this controller.
        return workSpec.j.a == 2;
    }

    @Override
    public boolean isConstrained(Object value) {
        b_2 state = (b_2) value;
        Objects.requireNonNull(state, "value");
        // From Android O on, both state.a and state.b must be true for the constraint to count as
        // met. Earlier releases check state.a only.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (!state.a || !state.b) : !state.a;
    }
}
