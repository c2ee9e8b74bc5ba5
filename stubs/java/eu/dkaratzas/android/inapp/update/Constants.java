// Stand-in for the in-app update library's Constants (eu.dkaratzas.android.inapp.update).
package eu.dkaratzas.android.inapp.update;

public class Constants {

    public enum UpdateMode { FLEXIBLE }
}
