// Stand-in for the ACRCloud SDK's device login task: posts the device id and info to the host's login endpoint and logs the answer.
package n2;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 extends AsyncTask<String, Void, String> {

    private final h2.b_2 config;

    public a_2(h2.b_2 config) {
        this.config = config;
    }

    @Override
    protected String doInBackground(String... deviceIds) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("access_key", config.b);
        fields.put("device_id", deviceIds[0]);
        fields.put("device_info", config.e != null ? config.e.a() : "");
        try {
            return l2.b_2.read(l2.b_2.post("https://" + config.a + "/v1/devices/login", fields, null));
        } catch (IOException e) {
            return "login failed: " + e;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        n7.b_2.f("ACRCloudClient", "login: " + answer);
    }
}
