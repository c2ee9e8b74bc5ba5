// Stand-in for the ACRCloud SDK's HTTP client: posts a recording as WAV, signed with the secret, to the identify endpoint of the configured host.
package com.acrcloud.rec.network;

import com.acrcloud.rec.ACRCloudClient;
import com.acrcloud.rec.ACRCloudConfig;

import java.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpClient {

    /** Path of the identify endpoint. */
    public static String identifyPath = "/v1/identify";

    /** Identifies the PCM recorded with the config; returns the host's JSON answer (3000 when the host fails). */
    public static String identify(ACRCloudConfig config, byte[] pcm) throws IOException {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("access_key", config.accessKey);
        fields.put("data_type", "audio");
        fields.put("signature_version", ACRCloudClient.signatureVersion);
        fields.put("signature", sign(config.accessSecret, "POST\n" + identifyPath + "\n" + config.accessKey + "\naudio\n" + ACRCloudClient.signatureVersion + "\n" + timestamp));
        fields.put("sample_bytes", String.valueOf(pcm.length + 44));
        fields.put("timestamp", timestamp);
        HttpURLConnection connection = post("https://" + config.host + identifyPath, fields, wav(pcm, config.recorderConfig.rate, config.recorderConfig.channels));
        if (connection.getResponseCode() >= 500) {
            return ACRCloudClient.status(3000, "Service Error");
        }
        return read(connection);
    }

    /** Posts the fields (and the sample, if any) as multipart/form-data. */
    public static HttpURLConnection post(String url, Map<String, String> fields, byte[] sample) throws IOException {
        String boundary = "acrcloud" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                    + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        if (sample != null) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"sample\"; filename=\"sample.wav\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(sample);
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        return connection;
    }

    public static String read(HttpURLConnection connection) throws IOException {
        InputStream stream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (stream != null) {
            try (InputStream in = stream) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toString("UTF-8");
    }

    private static String sign(String secret, String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("cannot sign with the secret", e);
        }
    }

    /** 16-bit PCM with a WAV header. */
    private static byte[] wav(byte[] pcm, int rate, int channels) {
        byte[] wav = new byte[44 + pcm.length];
        int[][] fields = {{4, 36 + pcm.length, 4}, {16, 16, 4}, {20, 1, 2}, {22, channels, 2}, {24, rate, 4},
                {28, rate * channels * 2, 4}, {32, channels * 2, 2}, {34, 16, 2}, {40, pcm.length, 4}};
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, wav, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, wav, 8, 8);
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, wav, 36, 4);
        for (int[] field : fields) {
            for (int i = 0; i < field[2]; i++) {
                wav[field[0] + i] = (byte) (field[1] >> (8 * i));
            }
        }
        System.arraycopy(pcm, 0, wav, 44, pcm.length);
        return wav;
    }
}
