/*
 * Constraint controller for work that must run on an unmetered network. It keeps specs whose
 * required network type is 3, or 6 from Android R on, and treats a NetworkState as met only when
 * it is connected and not metered.
 */
package work.constraints;

import android.os.Build;

import work.ConstraintTracker;

import work.WorkSpec;

import java.util.Objects;

import work.NetworkState;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(ConstraintTracker tracker) {
        super(tracker);
        Objects.requireNonNull(tracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(WorkSpec workSpec) {
        Objects.requireNonNull(workSpec, "workSpec");
        int networkType = workSpec.constraints.requiredNetworkType;
        // On releases before R, specs with type 6 are not kept by this controller.
        return networkType == 3 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == 6);
    }

    @Override
    public boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        // Example: connected and metered gives true, so the constraint is unmet; notifyListener
        // filters out null before this check runs.
        Objects.requireNonNull(state, "value");
        // Not met when the network is not connected or is metered.
        return !state.connected || state.metered;
    }
}
