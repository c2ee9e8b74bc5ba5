package work.constraints;

import android.os.Build;

import work.ConstraintTracker;

import work.WorkSpec;

import java.util.Objects;

import work.NetworkState;

public final class NetworkNotRoamingController extends ConstraintController {
    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
        Objects.requireNonNull(tracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(WorkSpec workSpec) {
        Objects.requireNonNull(workSpec, "workSpec");
        // Only specs whose required network type is 2 are tracked by this controller.
        return workSpec.constraints.requiredNetworkType == 2;
    }

    @Override
    public boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        Objects.requireNonNull(state, "value");
        // From Android O on, both state.connected and state.validated must be true for the constraint
        // to count as met. Earlier releases check state.connected only.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (!state.connected || !state.validated) : !state.connected;
    }
}
