package eventstore;

/**
 * Keeps the counts the event store reports about its own health.
 */
public interface HealthMetricsStore {
}
