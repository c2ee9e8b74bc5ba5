package work.constraints;

import android.os.Build;

import a2.g_2;

import c2.s_2;

import java.util.Objects;

import y1.b_2;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(g_2 tracker) {
        super(tracker);
        Objects.requireNonNull(tracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(s_2 workSpec) {
        Objects.requireNonNull(workSpec, "workSpec");
        int networkType = workSpec.j.a;
        // Type 3 always qualifies; type 6 qualifies only on Android R and later.
        return networkType == 3 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == 6);
    }

    @Override
    public boolean isConstrained(Object value) {
        b_2 state = (b_2) value;
        Objects.requireNonNull(state, "value");
        // Not met when state.a is false or state.c is true.
        return !state.a || state.c;
    }
}
