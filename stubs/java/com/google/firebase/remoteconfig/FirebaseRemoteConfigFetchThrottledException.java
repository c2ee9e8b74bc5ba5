// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException: the config backend answered 429.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends Exception {

    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
