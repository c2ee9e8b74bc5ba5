package work;

/**
 * The constraint trackers' log tag.
 */
public final class TrackerLog {
    public static final String TAG = "ConstraintTracker";
}
