// Stand-in for the ACRCloud SDK's IACRCloudResultWithAudioListener: onResult gets each recognition result; onVolumeChanged, the recording volume, is never called here.
package com.acrcloud.rec;

public interface IACRCloudResultWithAudioListener {

    void onResult(ACRCloudResult result);

    void onVolumeChanged(double volume);
}
