package eventstore;

/**
 * How many events one batch loads, and how old (ms) an event may get before clean-up drops it.
 */
public final class EventStoreConfig {
    public final int loadBatchSize;
    public final long eventCleanUpAge;

    public EventStoreConfig(int loadBatchSize, long eventCleanUpAge) {
        this.loadBatchSize = loadBatchSize;
        this.eventCleanUpAge = eventCleanUpAge;
    }

    public int getLoadBatchSize() {
        return loadBatchSize;
    }
}
