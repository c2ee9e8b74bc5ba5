/*
 * Robolectric tests of the messaging helpers, fed Play Services tasks that are already complete or
 * completed by hand, mostly with Runnable::run as executor so callbacks run at once on the calling
 * thread. ResultCallback is used in three roles, each built with a different first argument:
 * continuation of a register response, success listener for topic subscribers, and completion
 * listener of a bind request.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import app.core.ResultCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private static String register(Task<Bundle> response) {
        // With a complete input and an inline executor, token is already complete when read; the
        // result is "token " plus its value, or the failure's message.
        Task<Object> token = response.continueWith(Runnable::run, new ResultCallback(null, 0));
        return token.isSuccessful() ? "token " + token.getResult() : token.getException().getMessage();
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void registerResponseBecomesTokenOrError() {
        assertEquals("token abc", register(Tasks.forResult(bundle("registration_id", "abc"))));
        assertEquals("token gone", register(Tasks.forResult(bundle("unregistered", "gone"))));
        // An error of RST is expected to become INSTANCE_ID_RESET, while TOO_MANY passes through
        // unchanged.
        assertEquals("INSTANCE_ID_RESET", register(Tasks.forResult(bundle("error", "RST"))));
        assertEquals("TOO_MANY", register(Tasks.forResult(bundle("error", "TOO_MANY"))));
        assertEquals("SERVICE_NOT_AVAILABLE", register(Tasks.forResult(new Bundle())));
        assertEquals("SERVICE_NOT_AVAILABLE", register(Tasks.forResult(null)));
        assertEquals("timeout", register(Tasks.forException(new IOException("timeout"))));
    }

    @Test
    public void topicSyncStartsOnlyWhenPendingAndNoneScheduled() throws Exception {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        TopicSubscriber idle = new TopicSubscriber(Executors.newSingleThreadScheduledExecutor());
        // Both subscribers share one executor, so shutting it down and awaiting it waits for work
        // queued by either.
        TopicSubscriber busy = new TopicSubscriber(idle.executor);
        idle.topicStore.operations.add("S!news");
        busy.topicStore.operations.add("S!charts");
        // idle has a pending operation and no sync scheduled, while busy has one pending but a
        // sync already marked as scheduled.
        busy.syncScheduled = true;

        new ResultCallback(messaging, 0).onSuccess(idle);
        new ResultCallback(messaging, 0).onSuccess(busy);
        idle.executor.shutdown();
        idle.executor.awaitTermination(5, TimeUnit.SECONDS);

        assertTrue(idle.topics.contains("news"));
        assertEquals(false, idle.syncScheduled);
        // busy's operation still heading its queue shows that no second sync was started for it.
        assertEquals("S!charts", busy.topicStore.peekOperation());
    }

    @Test
    public void finishedRequestLeavesTheDeduplicator() throws Exception {
        // A direct executor lets the completion handling run inside setResult, so the map can be
        // checked right after.
        RequestDeduplicator deduplicator = new RequestDeduplicator(Runnable::run);
        TaskCompletionSource<String> request = new TaskCompletionSource<>();
        Task first = deduplicator.getOrStartRequest("sender", request::getTask);
        // A call for the same key while the first request is pending must return the same task,
        // not the cancelled one the second supplier would make.
        assertSame(first, deduplicator.getOrStartRequest("sender", Tasks::forCanceled));

        request.setResult("token");
        assertTrue(deduplicator.pendingRequests.isEmpty());
        assertEquals("token", first.getResult());
    }

    public static class EchoService extends IntentHandlingService {
        String handled;

        @Override
        public void handleIntent(Intent intent) {
            handled = intent.getAction();
        }
    }

    @Test
    public void completedTasksFinishTheBindRequestAndTheIntent() throws Exception {
        ServiceConnectionHelper.BindRequest bind = new ServiceConnectionHelper.BindRequest(new Intent("send"));
        // The task is already complete and the executor is direct, so the listener has run before
        // the next line.
        Tasks.forResult(null).addOnCompleteListener(Runnable::run, new ResultCallback(bind, 0));
        assertTrue(bind.taskCompletionSource.getTask().isComplete());

        EchoService service = Robolectric.setupService(EchoService.class);
        // After the executor drains, the intent's action must be recorded and the service must
        // have stopped itself.
        service.onStartCommand(new Intent("ping"), 0, 3);
        service.executor.shutdown();
        service.executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals("ping", service.handled);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
