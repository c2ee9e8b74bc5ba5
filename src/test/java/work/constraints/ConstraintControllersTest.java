/*
 * Robolectric tests of the constraint controllers. Each controller gets a tracker, and this test
 * registers itself as listener, hands over work specs and reads back the matched ids and the last
 * callback. tracker() supplies fixed states with no-op tracking, while the battery test uses a
 * real BatteryNotLowTracker driven by broadcasts. SDK_INT is lowered once and reset after each
 * test.
 */
package work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;

import work.BatteryNotLowTracker;
import work.ConstraintTracker;

import work.WorkSpec;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import work.NetworkState;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllersTest implements ConstraintController.ConstraintListener {
    private String told;

    @Override
    public void onConstraintMet(List<WorkSpec> workSpecs) {
        told = "met " + workSpecs.size();
    }

    @Override
    public void onConstraintNotMet(List<WorkSpec> workSpecs) {
        told = "not met " + workSpecs.size();
    }

    private static WorkSpec spec(String id, int networkType, boolean charging, boolean batteryNotLow, boolean storageNotLow) {
        return new WorkSpec(id, new WorkSpec.Constraints(networkType, charging, batteryNotLow, storageNotLow));
    }

    /** A tracker whose first state the test gives. */
    private static <T> ConstraintTracker<T> tracker(T initial) {
        return new ConstraintTracker<T>() {
            @Override
            public T readSystemState() {
                return initial;
            }

            @Override
            public void startTracking() {
            }

            @Override
            public void stopTracking() {
            }
        };
    }

    /**
     * told is cleared first, so a result ending in "null" means no callback came. The answer is
     * the string form of matchingIds, a space and told, for example "[a] met 1".
     */
    private String check(ConstraintController controller, WorkSpec... specs) {
        told = null;
        controller.listener = this;
        controller.replaceWorkSpecs(List.of(specs));
        return controller.matchingIds + " " + told;
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void batteryNotLowFollowsTheBatteryBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is sent sticky so that it is still available after the tracker below is
        // created; level 50 out of scale 100 is half charge.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatteryNotLowTracker battery = new BatteryNotLowTracker(app);
        BatteryNotLowController controller = new BatteryNotLowController(battery);

        // Only a asks for battery not low, and at half charge it is reported met.
        assertEquals("[a] met 1", check(controller, spec("a", 1, false, true, false), spec("b", 1, false, false, false)));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        // The low-battery broadcast is dispatched only when the main looper runs its queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not met 1", told);

        controller.replaceWorkSpecs(List.of());
        // Replacing the specs with none is expected to remove the controller from the tracker's
        // listeners.
        assertTrue(battery.listeners.isEmpty());
    }

    @Test
    public void networkAndModeControllersReadTheirState() {
        WorkSpec connected = spec("c", 2, false, false, false);
        WorkSpec unmetered = spec("u", 3, false, false, false);
        WorkSpec temporarily = spec("t", 6, false, false, false);
        NetworkState notValidated = new NetworkState(true, false, true);
        NetworkState free = new NetworkState(true, false, false);

        assertEquals("[c] not met 1", check(new NetworkNotRoamingController(tracker(notValidated)), connected, unmetered));
        // The unmetered controller matches network types 3 and 6, leaving connected out, and the
        // state that gave not met for the roaming check gives not met here too.
        assertEquals("[u, t] not met 2", check(new NetworkUnmeteredController(tracker(notValidated)), connected, unmetered, temporarily));
        assertEquals("[u, t] met 2", check(new NetworkUnmeteredController(tracker(free)), unmetered, temporarily));
        WorkSpec charging = spec("b", 1, true, false, false);
        WorkSpec storageNotLow = spec("e", 1, false, false, true);
        assertEquals("[b] met 1", check(new ModeConstraintController(tracker(true), 0), charging, storageNotLow));
        // Mode 1 selects the storage spec instead of the charging one, and a false or null state
        // leaves it not met.
        assertEquals("[e] not met 1", check(new ModeConstraintController(tracker(false), 1), charging, storageNotLow));
        assertEquals("[e] not met 1", check(new ModeConstraintController(tracker(null), 1), storageNotLow));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        // With SDK_INT at 25 the same state now meets the roaming check, and the unmetered
        // controller drops type 6, matching only u.
        assertEquals("[c] met 1", check(new NetworkNotRoamingController(tracker(notValidated)), connected));
        assertEquals("[u] met 1", check(new NetworkUnmeteredController(tracker(free)), unmetered, temporarily));
    }
}
