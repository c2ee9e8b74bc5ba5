// Stand-in for the ACRCloud SDK's device login task: posts the device id and info to the host's login endpoint and logs the answer.
package com.acrcloud.rec.network;

import android.os.AsyncTask;

import com.acrcloud.rec.ACRCloudConfig;
import com.acrcloud.rec.utils.ACRCloudLogger;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceLoginTask extends AsyncTask<String, Void, String> {

    private final ACRCloudConfig config;

    public DeviceLoginTask(ACRCloudConfig config) {
        this.config = config;
    }

    @Override
    protected String doInBackground(String... deviceIds) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("access_key", config.accessKey);
        fields.put("device_id", deviceIds[0]);
        fields.put("device_info", config.acrCloudPartnerDeviceInfo != null ? config.acrCloudPartnerDeviceInfo.getDeviceInfo() : "");
        try {
            return HttpClient.read(HttpClient.post("https://" + config.host + "/v1/devices/login", fields, null));
        } catch (IOException e) {
            return "login failed: " + e;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        ACRCloudLogger.debug("ACRCloudClient", "login: " + answer);
    }
}
