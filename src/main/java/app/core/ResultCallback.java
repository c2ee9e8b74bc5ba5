/*
 * Gathers several unrelated callbacks behind one untyped data field, which each method casts to
 * the type it expects. apply groups metadata cursor rows by event id into the map given as data.
 * onSuccess starts a topic sync when one is pending, and execute either cleans up an event store
 * or reports active contexts to a listener. onSongFound shows cover art in a sheet. The two then
 * methods either return a stored fetch response or turn a registration reply bundle into an id or
 * an IOException.
 */
package app.core;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.musicfinder.recognition.R;

import androidx.core.content.ContextCompat;

import eventstore.EventStore;
import eventstore.SQLiteEventStore;

import app.home.MusicSheetFragment;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import media.SearchFallback;

import messaging.ServiceConnectionHelper;
import messaging.TopicSubscriber;

import com.bumptech.glide.RequestBuilder;

import synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import transport.TransportContext;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public final class ResultCallback implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function,
        OnSuccessListener, Continuation, OnCompleteListener,
        SuccessContinuation, SearchFallback.Listener {

    /**
     * Only execute reads it: 0 runs cleanUp and any other value reports active contexts. apply
     * ignores it.
     */
    public final int kind;
    public final Object data;

    public ResultCallback(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        Map<Long, Set<SQLiteEventStore.Metadata>> meta = (Map<Long, Set<SQLiteEventStore.Metadata>>) data;
        // Columns are read by position as event id, name and value. For rows (4,a,1), (4,b,2) and
        // (7,a,1), the map ends as 4 to {a=1, b=2} and 7 to {a=1}.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set<SQLiteEventStore.Metadata> set = meta.get(id);
            if (set == null) {
                set = new HashSet<>();
                meta.put(id, set);
            }
            set.add(new SQLiteEventStore.Metadata(
                    cursor.getString(1),
                    cursor.getString(2))
            );
        }

        // The result is delivered through the mutated map, so nothing is returned.
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) data;
        TopicSubscriber subscriber = (TopicSubscriber) result;
        // A sync is considered only when auto-init is on and the topic store has a queued
        // operation.
        if (firebaseMessaging.autoInit.isEnabled() && subscriber.topicStore.peekOperation() != null) {
            boolean syncScheduled;
            // The flag is read under the subscriber's lock, and syncWithDelay is called after that
            // lock is released.
            synchronized (subscriber) {
                syncScheduled = subscriber.syncScheduled;
            }
            if (!syncScheduled) {
                subscriber.syncWithDelay(0L);
            }
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 0:
                return ((EventStore) data).cleanUp();
            default:
                TaskScheduler taskScheduler = (TaskScheduler) data;
                // Each context reported active goes to the listener with attempt number 1; with
                // none, the listener is never called.
                for (TransportContext event : taskScheduler.database.loadActiveContexts()) {
                    taskScheduler.listener.onEventRemoved(event, 1);
                }

                return null;
        }
    }

    @Override
    public void onComplete(Task task) {
        ((ServiceConnectionHelper.BindRequest) data).finish();
    }

    @Override
    public void onSongFound(String coverArtUrl) {
        MusicSheetFragment.DeezerSearchResponseListener listener = (MusicSheetFragment.DeezerSearchResponseListener) data;
        // An answer that comes after the sheet has closed is dropped.
        if (!listener.fragment.isAdded()) {
            return;
        }
        listener.fragment.loadingSpinner.stop();
        // A fresh spinner drawable serves as the placeholder while Glide loads the cover.
        listener.fragment.coverSpinner = new CircularProgressDrawable(listener.fragment.requireActivity());
        listener.fragment.coverSpinner.setStrokeWidth(5.0f);
        listener.fragment.coverSpinner.setCenterRadius(30.0f);
        listener.fragment.coverSpinner.setColorSchemeColors(ContextCompat.getColor(listener.fragment.requireActivity(), R.color.colorAccent));
        listener.fragment.coverSpinner.start();
        // Glide.with(fragment) ties the load to the fragment's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(listener.fragment).asDrawable();
        request = request.load(coverArtUrl);
        request.placeholder(listener.fragment.coverSpinner).into(listener.fragment.albumImage);
        Log.d("strstr", coverArtUrl);
    }

    @Override
    public Task then(Object result) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) data;
        // result is ignored. The stored response is returned as an already completed task.
        return Tasks.forResult(response);
    }

    @Override
    public Object then(Task task) throws IOException {
        // getResult(IOException.class) rethrows a failing IOException as it is; other failures
        // surface as RuntimeExecutionException.
        Bundle data = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (data != null) {
            // Keys are checked in order, so a bundle holding both registration_id and error
            // returns the id.
            String registrationId = data.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String unregistered = data.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = data.getString("error");
            // The error value RST maps to INSTANCE_ID_RESET; any other error string becomes the
            // message unchanged.
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            } else if (error != null) {
                throw new IOException(error);
            } else {
                Log.w("FirebaseMessaging", "Unexpected response: " + data, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        // A null bundle ends like a bundle with none of the keys, but without the warning log.
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
