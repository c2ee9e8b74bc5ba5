/*
 * Gathers several callbacks behind two untyped fields, target and argument, which each method
 * casts to its own types. apply is the main path. It loads up to the configured batch of persisted
 * events for a transport context and fills any shortfall from the context's other priorities. It
 * then fetches their metadata rows into a map through ResultCallback and swaps each event that has
 * metadata for a StoredEvent carrying it. The other methods post a delayed ViewAction, close a
 * dialog and the splash screen, record an upload success, or finish an intent's task.
 */
package app.core;

import android.animation.Animator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import actions.ViewAction;

import com.daimajia.androidanimations.library.YoYo;
import com.solrotia.musicfinder.SplashActivity;

import dialogs.DialogCallback;

import eventstore.PersistedEvent;
import eventstore.SQLiteEventStore;
import eventstore.StoredEvent;

import app.home.FoundHomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import libs.mjn.prettydialog.PrettyDialog;

import messaging.IntentHandlingService;

import priority.Priority;

import synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import transport.EventInternal;
import transport.TransportContext;

public final class EventLoadingCallback implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function,
        OnCompleteListener, DialogCallback, YoYo.AnimatorCallback {

    /**
     * Owner object whose type depends on the method invoked: event store, fragment, splash
     * activity, uploader or service.
     */
    public final Object target;
    /**
     * Companion value cast alongside target, such as the transport context, view, dialog, iterable
     * or intent.
     */
    public final Object argument;

    public EventLoadingCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object apply(Object input) {
        SQLiteEventStore eventStore = (SQLiteEventStore) target;
        TransportContext context = (TransportContext) argument;
        SQLiteDatabase db = (SQLiteDatabase) input;
        // The context's own priority is loaded first, with the full batch size as its limit.
        List<PersistedEvent> events = eventStore.loadEvents(db, context, eventStore.config.getLoadBatchSize());

        // Load from every other priority of the context if the limit was not reached
        for (Priority priority : Priority.values()) {
            if (priority == context.getPriority()) {
                //noinspection UnnecessaryContinue
                continue;
            }
            // For example, with a batch size of 200 and 150 events loaded, the next priority may
            // add up to 50; once 200 are held the loop stops, so the order of Priority.values()
            // decides which priorities fill the gap.
            int remaining = eventStore.config.getLoadBatchSize() - events.size();
            if (remaining <= 0) {
                break;
            }

            events.addAll(
                    eventStore.loadEvents(db, context.withPriority(priority), remaining)
            );
        }

        // Get all metadata of results
        HashMap<Long, Set<SQLiteEventStore.Metadata>> metadataForId = new HashMap<>();
        // Ids are appended as plain numbers, giving for example event_id IN (4,7,9).
        StringBuilder whereClause = new StringBuilder();

        whereClause.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            whereClause.append(events.get(i).getId());
            if (i < (events.size() - 1)) {
                whereClause.append(',');
            }
        }
        whereClause.append(')');

        Cursor query = db.query(
                "event_metadata",
                new String[]{"event_id", "name", "value"},
                whereClause.toString(),
                null, null, null, null
        );
        // ResultCallback reads columns by position, so this projection order of id, name, value
        // must be kept.
        SQLiteEventStore.tryWithCursor(query, new ResultCallback(metadataForId, 3));

        // Create event with metadata
        for (ListIterator<PersistedEvent> iterator = events.listIterator(); iterator.hasNext(); ) {
            PersistedEvent savedEvent = iterator.next();
            // Events without metadata rows stay as they were loaded.
            if (!metadataForId.containsKey(savedEvent.getId())) {
                continue;
            }

            // The builder starts from the loaded event, so metadata is added on top of its
            // existing fields.
            EventInternal.Builder builder = savedEvent.getEvent().toBuilder();
            for (SQLiteEventStore.Metadata entry : metadataForId.get(savedEvent.getId())) {
                builder.addMetadata(entry.key, entry.value);
            }

            // The iterator replaces the entry in place, so the list keeps its load order.
            iterator.set(new StoredEvent(savedEvent.getId(), savedEvent.getTransportContext(), builder.build()));
        }

        return events;
    }

    @Override
    public void call(Animator animator) {
        FoundHomeFragment fragment = (FoundHomeFragment) target;
        View view = (View) argument;
        Handler handler = new Handler();
        handler.postDelayed(new ViewAction(fragment, view, 8), 1000);
    }

    @Override
    public void dismissAndExit() {
        SplashActivity splashActivity = (SplashActivity) target;
        PrettyDialog prettyDialog = (PrettyDialog) argument;
        prettyDialog.dismiss();
        splashActivity.finish();
    }

    @Override
    public Object execute() {
        EventUploader uploader = (EventUploader) target;
        Iterable iterable = (Iterable) argument;
        uploader.eventStore.recordSuccess(iterable);
        // The store call does all the work; the critical section has no result to pass back.
        return null;
    }

    @Override
    public void onComplete(Task task) {
        IntentHandlingService service = (IntentHandlingService) target;
        Intent intent = (Intent) argument;
        // onComplete fires whether the task succeeded or failed, so the intent is finished either
        // way.
        service.finishTask(intent);
    }
}
