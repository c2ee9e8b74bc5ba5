// Stand-in for the in-app update library's InAppUpdateManager: checkForAppUpdate() asks the store for an update; the stand-in store never has one.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;
import android.util.Log;

public class InAppUpdateManager {

    private final Activity activity;
    private final int requestCode;
    private boolean resumeUpdates;
    private Constants.UpdateMode mode = Constants.UpdateMode.FLEXIBLE;

    private InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    public InAppUpdateManager resumeUpdates(boolean resume) {
        resumeUpdates = resume;
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode updateMode) {
        mode = updateMode;
        return this;
    }

    /** No store answers here, so no update is available and no update flow starts. */
    public void checkForAppUpdate() {
        Log.d("InAppUpdateManager", "checkForAppUpdate " + activity.getPackageName() + " (" + mode
                + ", request " + requestCode + ", resume " + resumeUpdates + "): no update available");
    }
}
