package synchronization;

/**
 * Runs critical sections one at a time.
 */
public interface SynchronizationGuard {

    /**
     * Work that runs under the guard.
     */
    interface CriticalSection<T> {
        T execute();
    }
}
