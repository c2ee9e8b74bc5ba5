package y1;

/**
 * Told each new value of a tracked state.
 */
public interface a_2<T> {
    void a(T value);
}
