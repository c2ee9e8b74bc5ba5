/*
 * Exercises SQLiteEventStore through raw rows written straight into its events and event_metadata
 * tables. One test loads a batch through EventLoadingCallback and checks its order, size limit,
 * metadata and the priority each event reports. The other drives one uploader from ServiceFactory
 * through its check, recording, rescheduling and cleanup steps in turn. Each step sees the
 * database state the earlier ones left. The store's clock is fixed at 10000 ms, so every timestamp
 * below is an age against that value.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import eventstore.PersistedEvent;
import eventstore.SQLiteEventStore;
import eventstore.EventStoreConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import priority.Priority;
import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    /**
     * This context, backend "cct" at DEFAULT, is the target both tests load and check against.
     */
    private final TransportContext context = new TransportContext("cct", Priority.DEFAULT);
    private SQLiteEventStore store;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // Now is 10000 ms; events older than 1000 ms are cleaned up; a batch holds 3 events.
        store = new SQLiteEventStore(RuntimeEnvironment.getApplication(), () -> 10000L, new EventStoreConfig(3, 1000));
        db = store.getDb();
    }

    /**
     * Bypasses the store's write path: priority is stored as the enum ordinal and payload as raw
     * bytes. Returns the new row id, which the metadata helper uses to link rows to the event.
     */
    private long insert(String backend, Priority priority, long time, String payload) {
        ContentValues row = new ContentValues();
        row.put("backend_name", backend);
        row.put("priority", priority.ordinal());
        row.put("transport_name", "log");
        row.put("timestamp_ms", time);
        row.put("payload", payload.getBytes());
        return db.insert("events", null, row);
    }

    /**
     * Adds one name/value metadata row for the event with the given row id. Calling it twice for
     * the same event gives that event two entries.
     */
    private void metadata(long id, String name, String value) {
        ContentValues row = new ContentValues();
        row.put("event_id", id);
        row.put("name", name);
        row.put("value", value);
        db.insert("event_metadata", null, row);
    }

    @Test
    public void batchTakesTheContextFirstThenOtherPrioritiesWithTheirMetadata() {
        long first = insert("cct", Priority.DEFAULT, 9500, "a");
        insert("cct", Priority.DEFAULT, 9600, "b");
        long high = insert("cct", Priority.HIGHEST, 9700, "c");
        insert("cct", Priority.HIGHEST, 9800, "d");
        insert("other", Priority.DEFAULT, 9900, "e");
        metadata(first, "sdk", "35");
        metadata(first, "model", "x");
        metadata(high, "sdk", "34");

        // With a batch size of 3, the batch holds the two DEFAULT events of the context first and
        // then the first HIGHEST event; "d" and "e" are left out.
        List<PersistedEvent> batch = (List<PersistedEvent>) new EventLoadingCallback(store, context).apply(db);

        List<String> payloads = new ArrayList<>();
        for (PersistedEvent event : batch) {
            payloads.add(new String(event.getEvent().payload));
        }
        assertEquals(List.of("a", "b", "c"), payloads);
        assertEquals(Map.of("sdk", "35", "model", "x"), batch.get(0).getEvent().metadata);
        // An event with no metadata rows gets an empty map rather than null.
        assertEquals(Collections.emptyMap(), batch.get(1).getEvent().metadata);
        assertEquals(Map.of("sdk", "34"), batch.get(2).getEvent().metadata);
        // An event pulled in from another priority keeps its own priority in its transport
        // context.
        assertEquals(Priority.HIGHEST, batch.get(2).getTransportContext().getPriority());
    }

    @Test
    public void uploaderSectionsCheckRecordCleanUpAndReschedule() {
        // Of the nine suppliers, the ones used here are the application, the store, an executor of
        // Runnable::run (so submitted work runs inline on the test thread) and two time sources
        // fixed at 10000 and 5; the rest return null.
        ServiceFactory factory = new ServiceFactory(RuntimeEnvironment::getApplication, () -> null, () -> store,
                () -> null, () -> Runnable::run, () -> null, () -> () -> 10000L, () -> () -> 5L, () -> null);
        EventUploader uploader = (EventUploader) factory.get();

        long sent = insert("cct", Priority.DEFAULT, 9500, "a");
        metadata(sent, "sdk", "35");
        insert("cct", Priority.VERY_LOW, 8000, "old");
        // True while events are pending for the context after the two inserts.
        assertEquals(true, new ActionCallback(uploader, context, 0).execute());

        List<PersistedEvent> batch = store.loadEvents(db, context, 10);
        new EventLoadingCallback(uploader, batch).execute();
        // After the loaded batch is recorded, the check turns false and every metadata row is
        // gone.
        assertEquals(false, new ActionCallback(uploader, context, 0).execute());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "event_metadata"));

        List<String> rescheduled = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEventChanged(TransportContext context, int attemptNumber, boolean force) {
            }

            @Override
            public void onEventRemoved(TransportContext context, int attempt) {
                rescheduled.add(context.backendName + "/" + context.getPriority() + "/" + attempt);
            }
        };
        // The scheduler reports the one remaining event, the VERY_LOW one, through onEventRemoved
        // with attempt 1.
        new ResultCallback(new TaskScheduler(Runnable::run, store, listener, null), 1).execute();
        assertEquals(List.of("cct/VERY_LOW/1"), rescheduled);
        // Cleanup removes one row and leaves the table empty. That row must be the 8000 ms event,
        // the only one older than 10000 − 1000 = 9000 ms.
        assertEquals(1, new ResultCallback(store, 0).execute());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "events"));
    }
}
