// Stand-in for the ACRCloud SDK's IACRCloudListener: onResult gets each recognition result as its JSON text.
package com.acrcloud.rec;

public interface IACRCloudListener {

    void onResult(String result);
}
