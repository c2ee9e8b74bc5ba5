package work;

/**
 * Told each new value of a tracked state.
 */
public interface TrackerListener<T> {
    void onStateChanged(T value);
}
