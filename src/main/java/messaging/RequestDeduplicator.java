package messaging;

import app.core.ActionCallback;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Shares one running request per key: a caller asking for a key whose request is still running
 * gets that request's task instead of starting another.
 */
public class RequestDeduplicator {
    public final Executor executor;
    public final Map<String, Task> pendingRequests = new HashMap<>();

    public RequestDeduplicator(Executor executor) {
        this.executor = executor;
    }

    public synchronized Task getOrStartRequest(String key, Callable<Task> request) throws Exception {
        Task pending = pendingRequests.get(key);
        if (pending != null) {
            return pending;
        }
        Task task = request.call().continueWithTask(executor, new ActionCallback(this, key, 1));
        pendingRequests.put(key, task);
        return task;
    }
}
