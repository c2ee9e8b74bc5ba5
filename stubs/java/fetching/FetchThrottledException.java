// Stand-in for Firebase Remote Config's throttled-fetch exception: the config backend answered 429.
package fetching;

public class FetchThrottledException extends Exception {

    public FetchThrottledException(String message) {
        super(message);
    }
}
