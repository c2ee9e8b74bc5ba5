package work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;

import a2.c_2;
import a2.g_2;

import c2.s_2;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import y1.b_2;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllersTest implements ConstraintController.ConstraintListener {
    private String told;

    @Override
    public void onConstraintMet(List<s_2> workSpecs) {
        told = "met " + workSpecs.size();
    }

    @Override
    public void onConstraintNotMet(List<s_2> workSpecs) {
        told = "not met " + workSpecs.size();
    }

    private static s_2 spec(String id, int networkType, boolean b, boolean d, boolean e) {
        return new s_2(id, new s_2.Constraints(networkType, b, d, e));
    }

    /** A tracker whose first state the test gives. */
    private static <T> g_2<T> tracker(T initial) {
        return new g_2<T>() {
            @Override
            public T a() {
                return initial;
            }

            @Override
            public void d() {
            }

            @Override
            public void stopTracking() {
            }
        };
    }

    private String check(ConstraintController controller, s_2... specs) {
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
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        c_2 battery = new c_2(app);
        BatteryNotLowController controller = new BatteryNotLowController(battery);

        assertEquals("[a] met 1", check(controller, spec("a", 1, false, true, false), spec("b", 1, false, false, false)));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not met 1", told);

        controller.replaceWorkSpecs(List.of());
        assertTrue(battery.d.isEmpty());
    }

    @Test
    public void networkAndModeControllersReadTheirState() {
        s_2 connected = spec("c", 2, false, false, false);
        s_2 unmetered = spec("u", 3, false, false, false);
        s_2 temporarily = spec("t", 6, false, false, false);
        b_2 notValidated = new b_2(true, false, true);
        b_2 free = new b_2(true, false, false);

        assertEquals("[c] not met 1", check(new NetworkNotRoamingController(tracker(notValidated)), connected, unmetered));
        assertEquals("[u, t] not met 2", check(new NetworkUnmeteredController(tracker(notValidated)), connected, unmetered, temporarily));
        assertEquals("[u, t] met 2", check(new NetworkUnmeteredController(tracker(free)), unmetered, temporarily));
        s_2 b = spec("b", 1, true, false, false);
        s_2 e = spec("e", 1, false, false, true);
        assertEquals("[b] met 1", check(new ModeConstraintController(tracker(true), 0), b, e));
        assertEquals("[e] not met 1", check(new ModeConstraintController(tracker(false), 1), b, e));
        assertEquals("[e] not met 1", check(new ModeConstraintController(tracker(null), 1), e));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        assertEquals("[c] met 1", check(new NetworkNotRoamingController(tracker(notValidated)), connected));
        assertEquals("[u] met 1", check(new NetworkUnmeteredController(tracker(free)), unmetered, temporarily));
    }
}
