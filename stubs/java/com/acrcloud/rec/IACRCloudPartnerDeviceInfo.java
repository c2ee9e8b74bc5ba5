// Stand-in for the ACRCloud SDK's IACRCloudPartnerDeviceInfo: getDeviceInfo() describes the device for the login task (DeviceLoginTask).
package com.acrcloud.rec;

import android.os.Build;

public interface IACRCloudPartnerDeviceInfo {

    default String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
