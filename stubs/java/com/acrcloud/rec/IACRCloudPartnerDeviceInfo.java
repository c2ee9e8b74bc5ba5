// Stand-in for the ACRCloud SDK's partner device info: a() describes the device for the login task (n2.a_2).
package h2;

import android.os.Build;

public interface e_2 {

    default String a() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
