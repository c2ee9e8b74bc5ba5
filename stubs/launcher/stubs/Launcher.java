// The start command's launcher (stubs/run): runs the app under Robolectric against the stub server, prints the texts on screen and saves a PNG of it.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.solrotia.musicfinder.AppTestBase;
import com.solrotia.musicfinder.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * System properties: stubs.activity (the activity to start behind the splash), stubs.extra.KEY (its extras),
 * stubs.seconds (how long each screen runs), stubs.out (where the PNGs go).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends AppTestBase {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Class<? extends Activity> target = Class.forName(System.getProperty("stubs.activity", SplashActivity.class.getName()))
                .asSubclass(Activity.class);
        // The splash fetches the remote config (the keys) and ends on its licence check; the target starts behind it.
        show(Robolectric.buildActivity(SplashActivity.class, target == SplashActivity.class ? intent(target) : null).setup().get());
        if (target != SplashActivity.class) {
            show(Robolectric.buildActivity(target, intent(target)).setup().get());
        }
    }

    private static Intent intent(Class<? extends Activity> activity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = String.valueOf(property.getKey());
            if (key.startsWith("stubs.extra.")) {
                intent.putExtra(key.substring("stubs.extra.".length()), String.valueOf(property.getValue()));
            }
        }
        return intent;
    }

    /** Lets the activity run, then prints the texts of its window and dialogs and saves them as one PNG. */
    private static void show(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("stubs.seconds", 4);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root != decor && root.isShown() && activityOf(root.getContext()) == activity) {
                windows.add(root);
            }
        }
        String title = activity.getClass().getSimpleName();
        System.out.println("== " + title + (activity.isFinishing() ? " (finishing)" : ""));
        for (View window : windows) {
            print(window);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View dialog : windows.subList(1, windows.size())) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File file = new File(System.getProperty("stubs.out", "target/run"), title + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + file);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + idName(view) + ((TextView) view).getText().toString().replace('\n', ' ').trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
