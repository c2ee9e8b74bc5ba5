/*
 * Supplies the battery-not-low state to ConstraintTracker. readSystemState works the state out
 * once from the sticky battery intent. Between startTracking and stopTracking, the receiver pushes
 * each okay or low broadcast through setState, which skips a value equal to the current one.
 */
package work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Whether the battery is not low: read from the sticky battery broadcast, then followed through
 * ACTION_BATTERY_OKAY and ACTION_BATTERY_LOW.
 */
public final class BatteryNotLowTracker extends ConstraintTracker<Boolean> {
    /**
     * A battery at or below this fraction of its scale counts as low. For example, level 15 of
     * scale 100 gives 0.15, which is not greater, so the result is false.
     */
    public static final float LOW_LEVEL = 0.15f;
    public final Context context;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Because of the filter, the only other action here is ACTION_BATTERY_LOW, which sets
            // false.
            setState(Intent.ACTION_BATTERY_OKAY.equals(intent.getAction()));
        }
    };

    public BatteryNotLowTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Boolean readSystemState() {
        // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
        // without subscribing to later ones.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Unknown until the system has sent a battery state.
        if (battery == null) {
            return null;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 50 of scale 100 gives 0.5 > 0.15, so the result is true.
        return level / (float) scale > LOW_LEVEL;
    }

    @Override
    public void startTracking() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking() {
        context.unregisterReceiver(receiver);
    }
}
