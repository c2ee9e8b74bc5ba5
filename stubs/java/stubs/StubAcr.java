// The stub web server's ACRCloud host: checks the access key and signature, counts requests per key, and names the catalog song whose frequency the recording holds.
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.StubServer.Answer;

final class StubAcr {

    final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private final JSONObject catalog;
    private final JSONObject keys;

    StubAcr(JSONObject catalog, JSONObject keys) {
        this.catalog = catalog;
        this.keys = keys;
    }

    Answer answer(String path, byte[] body, String contentType) throws Exception {
        Map<String, String> form = multipart(body, contentType);
        String access = form.getOrDefault("access_key", "");
        String secret = null;
        for (String key : StubServer.keys(keys)) {
            if (key.startsWith("acr_access") && keys.getString(key).equals(access)) {
                secret = keys.getString(key.replace("acr_access", "acr_secret"));
            }
        }
        if (secret == null || access.isEmpty()) {
            return status(3001, "Missing/Invalid Access Key");
        }
        if (path.equals("/v1/devices/login")) {
            return status(0, "Success");
        }
        if (!path.equals("/v1/identify")) {
            return Answer.json(404, new JSONObject().put("error", "Not found: " + path));
        }
        String signed = "POST\n" + path + "\n" + access + "\n" + form.get("data_type") + "\n"
                + form.get("signature_version") + "\n" + form.get("timestamp");
        if (!sign(secret, signed).equals(form.get("signature"))) {
            return status(3014, "Invalid signature");
        }
        if (requests.merge(access, 1, Integer::sum) > catalog.getInt("acr_requests_per_key")) {
            return status(3003, "Limit exceeded");
        }
        JSONObject song = identify(form.getOrDefault("sample", "").getBytes(StandardCharsets.ISO_8859_1));
        if (song == null) {
            return status(1001, "No result");
        }
        JSONObject artist = find("artists", song.getInt("artist"));
        JSONObject album = find("albums", song.getInt("album"));
        // Each match carries only a title, artist names, an album name and a fixed score of 100.
        // That is far fewer fields than ACRCloud's music entries hold.
        JSONObject music = new JSONObject().put("title", song.getString("title"))
                .put("artists", new JSONArray().put(new JSONObject().put("name", artist.getString("name"))))
                .put("album", new JSONObject().put("name", album.getString("title"))).put("score", 100);
        return Answer.json(200, statusJson(0, "Success")
                .put("metadata", new JSONObject().put("music", new JSONArray().put(music))));
    }

    /** The song whose frequency holds at least half of the recording's energy; none for silence or other sounds. */
    JSONObject identify(byte[] wav) throws JSONException {
        // Matching uses one tone per song. The first channel of a 16-bit little-endian WAV, after
        // a fixed 44-byte header, is compared with each catalog frequency. Unlike ACRCloud's
        // fingerprinting, real music or other audio formats give no result.
        if (wav.length <= 44) {
            return null;
        }
        int channels = Math.max(1, (wav[22] & 0xff) | (wav[23] & 0xff) << 8);
        int rate = (wav[24] & 0xff) | (wav[25] & 0xff) << 8 | (wav[26] & 0xff) << 16 | (wav[27] & 0xff) << 24;
        int count = (wav.length - 44) / (2 * channels);
        double[] samples = new double[count];
        double energy = 0;
        for (int i = 0; i < count; i++) {
            int at = 44 + 2 * channels * i;
            samples[i] = (short) ((wav[at] & 0xff) | wav[at + 1] << 8);
            energy += samples[i] * samples[i];
        }
        if (count == 0 || Math.sqrt(energy / count) < 100) {
            return null;
        }
        JSONObject best = null;
        double bestShare = 0.5;
        JSONArray songs = catalog.getJSONArray("songs");
        for (int s = 0; s < songs.length(); s++) {
            double step = 2 * Math.PI * songs.getJSONObject(s).getDouble("frequency") / rate, re = 0, im = 0;
            for (int i = 0; i < count; i++) {
                re += samples[i] * Math.cos(step * i);
                im += samples[i] * Math.sin(step * i);
            }
            double share = 2 * (re * re + im * im) / (count * energy);
            if (share >= bestShare) {
                bestShare = share;
                best = songs.getJSONObject(s);
            }
        }
        return best;
    }

    private static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length());
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher header = name.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (header.find() && part.endsWith("\r\n")) {
                fields.put(header.group(1), part.substring(headerEnd + 4, part.length() - 2));
            }
        }
        return fields;
    }

    private static String sign(String secret, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject find(String list, int id) throws JSONException {
        JSONArray items = catalog.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static Answer status(int code, String message) throws JSONException {
        return Answer.json(200, statusJson(code, message));
    }

    private static JSONObject statusJson(int code, String message) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("code", code).put("msg", message).put("version", "1.0"));
    }
}
