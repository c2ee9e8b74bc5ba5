package a2;

/**
 * The constraint trackers' log tag.
 */
public final class h_2 {
    public static final String a = "ConstraintTracker";
}
