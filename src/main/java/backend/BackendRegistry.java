package backend;

/**
 * The backends events are sent to.
 */
public interface BackendRegistry {
}
