/*
 * Runs handleIntent for each start on one background thread, so intents are handled one at a time
 * in arrival order. Each task ends with a completion listener built from this service and the
 * intent. finishTask counts tasks down and stops the service when none are left.
 */
package messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.EventLoadingCallback;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles each start intent on a background thread and stops itself when the last one is done.
 */
public abstract class IntentHandlingService extends Service {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int runningTasks;
    public int lastStartId;

    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both fields change under the service's lock, the same lock that finishTask takes, so a
        // start and a finish cannot interleave their updates.
        synchronized (this) {
            lastStartId = startId;
            runningTasks++;
        }
        Tasks.call(executor, () -> {
            handleIntent(intent);
            return null;
        }).addOnCompleteListener(Runnable::run, new EventLoadingCallback(this, intent));
        // If the process dies before the service stops, the system restarts it and delivers the
        // intent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void finishTask(Intent intent) {
        synchronized (this) {
            runningTasks--;
            if (runningTasks == 0) {
                // stopSelfResult stops the service only if lastStartId is still the newest start;
                // for example, once starts 1 and 2 have both finished, calling it with 2 stops the
                // service.
                stopSelfResult(lastStartId);
            }
        }
    }
}
