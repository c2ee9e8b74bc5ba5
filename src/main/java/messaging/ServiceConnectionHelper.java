package messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The requests sent to a service over its binding.
 */
public class ServiceConnectionHelper {

    /**
     * One intent sent over the binding; its task completes once the service has handled it.
     */
    public static class BindRequest {
        public final Intent intent;
        public final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        public BindRequest(Intent intent) {
            this.intent = intent;
        }

        public void finish() {
            taskCompletionSource.trySetResult(null);
        }
    }
}
