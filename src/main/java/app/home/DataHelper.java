package app.home;

/**
 * Made by MainActivity for its home screen; no member of it is used.
 */
public class DataHelper {
}
