// Stand-in for the ACRCloud SDK's ACRCloudResult: json is the result JSON; audio the recorded audio, which only with-audio listeners get (none here).
package com.acrcloud.rec;

public class ACRCloudResult {

    public final String json;
    public byte[] audio;

    public ACRCloudResult(String json) {
        this.json = json;
    }
}
