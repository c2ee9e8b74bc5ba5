/*
 * Stores pending events in SQLite, keyed by transport context, stored as a backend name plus a
 * priority ordinal. Every method reaches the database through getDb. loadEvents turns rows into
 * StoredEvent objects, recordSuccess deletes sent ones by row id, and cleanUp deletes by age
 * against the injected clock. Deleting an event also removes its metadata rows, because
 * onConfigure turns foreign keys on.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import clock.Clock;

import priority.Priority;

import transport.EventInternal;
import transport.TransportContext;

/**
 * The event store in SQLite: table events (one row per event, with its backend and priority) and
 * table event_metadata (name / value rows per event_id, dropped with their event).
 */
public class SQLiteEventStore implements EventStore {
    public final SQLiteOpenHelper database;
    public final Clock clock;
    public final EventStoreConfig config;

    public SQLiteEventStore(Context context, Clock clock, EventStoreConfig config) {
        this.clock = clock;
        this.config = config;
        this.database = new SQLiteOpenHelper(context, "events.db", null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                // SQLite leaves foreign keys off on each connection, so without this line the ON
                // DELETE CASCADE on event_metadata would never fire.
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                        + " priority INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL,"
                        + " payload BLOB NOT NULL)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL"
                        + " REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version 1 is the only schema.
            }
        };
    }

    /**
     * The helper opens the database on the first call and returns the already open one on later
     * calls.
     */
    public SQLiteDatabase getDb() {
        return database.getWritableDatabase();
    }

    /**
     * Turns one value per row out of a query; the cursor is closed afterwards.
     */
    public interface Function<T, U> {
        U apply(T input);
    }

    /**
     * The finally block closes the cursor even if function throws, so function must build its
     * whole result before returning; a cursor returned from it would already be closed.
     */
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * One event_metadata row.
     */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * The oldest events of the context, at most limit of them, without their metadata.
     */
    public List<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        // Sorting by _id and passing limit as the LIMIT clause returns at most limit rows in id
        // order; a limit of 0 returns none.
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "payload"},
                "backend_name = ? AND priority = ?", contextArgs(context), null, null, "_id", String.valueOf(limit));
        return tryWithCursor(cursor, rows -> {
            List<PersistedEvent> events = new ArrayList<>();
            while (rows.moveToNext()) {
                // The column indexes follow the projection above: 0 is _id, 1 is transport_name
                // and 2 is payload.
                EventInternal event = new EventInternal(rows.getString(1), rows.getBlob(2), new HashMap<>());
                events.add(new StoredEvent(rows.getLong(0), context, event));
            }
            return events;
        });
    }

    @Override
    public boolean hasPendingEventsFor(TransportContext context) {
        // Uses the same where clause as loadEvents, so this is true exactly when loadEvents would
        // return a row for a positive limit.
        return DatabaseUtils.queryNumEntries(getDb(), "events", "backend_name = ? AND priority = ?", contextArgs(context)) > 0;
    }

    @Override
    public void recordSuccess(Iterable<PersistedEvent> events) {
        SQLiteDatabase db = getDb();
        for (PersistedEvent event : events) {
            // An id that is already gone deletes nothing; the cascade removes each deleted event's
            // metadata rows.
            db.delete("events", "_id = ?", new String[]{String.valueOf(event.getId())});
        }
    }

    @Override
    public int cleanUp() {
        // For example, with the clock at 10,000 ms and a clean-up age of 3,000, rows whose
        // timestamp_ms is below 7,000 are deleted and their count is returned.
        long oldest = clock.getTime() - config.eventCleanUpAge;
        return getDb().delete("events", "timestamp_ms < ?", new String[]{String.valueOf(oldest)});
    }

    @Override
    public Iterable<TransportContext> loadActiveContexts() {
        // Passing true as the first argument makes the query DISTINCT, so each backend and
        // priority pair appears once, however many events it has.
        Cursor cursor = getDb().query(true, "events", new String[]{"backend_name", "priority"},
                null, null, null, null, null, null);
        return tryWithCursor(cursor, rows -> {
            List<TransportContext> contexts = new ArrayList<>();
            while (rows.moveToNext()) {
                // The stored integer is an ordinal mapped back through Priority.values(), so the
                // enum order must be the same when rows are written and when they are read; an
                // out-of-range value throws.
                contexts.add(new TransportContext(rows.getString(0), Priority.values()[rows.getInt(1)]));
            }
            return contexts;
        });
    }

    /**
     * The two values fill the two ? placeholders in order: the backend name first, then the
     * priority ordinal as text.
     */
    private static String[] contextArgs(TransportContext context) {
        return new String[]{context.backendName, String.valueOf(context.priority.ordinal())};
    }
}
