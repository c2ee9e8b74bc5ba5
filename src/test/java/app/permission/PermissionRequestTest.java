package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import app.permission.listener.PermissionCallback;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void builderChainGivesTheRequestSplashReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PermissionCallback listener = new PermissionCallback() {
        };
        PermissionRequest request = new PermissionRequest.Builder().setPermissionReceiver(activity)
                .setContext(activity).setPermissionListener(listener).setRequestCode(101)
                .addPermission(Permissions.WRITE_EXTERNAL_STORAGE, Permissions.RECORD_AUDIO).build();

        assertSame(activity, request.activity);
        assertSame(listener, request.listener);
        assertEquals(101, request.requestCode);
        assertEquals(List.of("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"),
                request.permissions);
    }
}
