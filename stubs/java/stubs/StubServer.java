// The stub web server: answers the web APIs the app calls (Deezer, YouTube Data, Musixmatch, iTunes, Remote Config, ACRCloud, the about and flag endpoints) from stubs/catalog.json.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    /** System properties that tell the routing (StubRouting) where the server is and which hosts it answers. */
    public static final String PORT = "stubs.port", HOSTS = "stubs.hosts";

    static final List<String> API_HOSTS = Arrays.asList("api.deezer.com", "www.googleapis.com", "api.musixmatch.com",
            "itunes.apple.com", "musicfinder.example", "firebaseremoteconfig.googleapis.com",
            "e-cdns-images.dzcdn.net", "i.ytimg.com", "is1-ssl.mzstatic.com");

    private static StubServer running;

    public final JSONObject catalog;
    public final JSONObject remoteConfig;
    final Set<String> acrHosts = new LinkedHashSet<>();
    private final StubApis apis;
    private final StubAcr acr;
    private final HttpServer http;

    private StubServer() throws IOException, JSONException {
        catalog = new JSONObject(resource("stubs/catalog.json"));
        remoteConfig = new JSONObject(resource("stubs/remote_config.json"));
        for (String key : keys(remoteConfig)) {
            if (key.startsWith("acr_host")) {
                acrHosts.add(remoteConfig.getString(key));
            }
        }
        apis = new StubApis(catalog, remoteConfig);
        acr = new StubAcr(catalog, remoteConfig);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts the server once (per class loader) and publishes its port and hosts to the routing. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (JSONException e) {
                throw new IOException(e);
            }
            Set<String> hosts = new LinkedHashSet<>(API_HOSTS);
            hosts.addAll(running.acrHosts);
            System.setProperty(HOSTS, String.join(",", hosts));
            System.setProperty(PORT, String.valueOf(running.http.getAddress().getPort()));
        }
        return running;
    }

    /** Forgets the ACRCloud requests counted per access key. */
    public static synchronized void reset() {
        if (running != null) {
            running.acr.requests.clear();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getPath();
            int slash = path.indexOf('/', 1);
            String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
            String rest = slash < 0 ? "/" : path.substring(slash);
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            answer = answer(host, rest, query, exchange);
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer answer(String host, String path, Map<String, String> query, HttpExchange exchange) throws Exception {
        if (path.startsWith("/img/") || path.matches(".*\\.(png|jpe?g|webp|gif)$")) {
            // Every image path gets a PNG sent as image/png, even for .jpg names, where the real
            // image hosts send JPEG for those.
            return new Answer(200, "image/png", png(path));
        }
        switch (host) {
            case "api.deezer.com":
                return apis.deezer(path, query);
            case "www.googleapis.com":
                return apis.youtube(path, query);
            case "api.musixmatch.com":
                return apis.musixmatch(path, query);
            case "itunes.apple.com":
                return apis.itunes(path, query);
            case "firebaseremoteconfig.googleapis.com":
                // The fetch body is not read, so every fetch reports UPDATE with the full remote
                // config, where Remote Config can answer NO_CHANGE.
                if (path.endsWith(":fetch") && "POST".equals(exchange.getRequestMethod())) {
                    return Answer.json(200, new JSONObject().put("entries", remoteConfig).put("state", "UPDATE"));
                }
                break;
            case "musicfinder.example":
                if (path.equals("/api/about")) {
                    return Answer.json(200, new JSONObject().put("psg", catalog.getJSONObject("psg")));
                }
                if (path.equals("/api/flag")) {
                    return Answer.json(200, catalog.getJSONObject("flag"));
                }
                break;
            default:
                if (acrHosts.contains(host)) {
                    return acr.answer(path, read(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"));
                }
        }
        return Answer.json(404, new JSONObject().put("error", "Not found: " + host + path));
    }

    /** A solid PNG in a colour of the path, of the size the path names (e.g. 250x250), at most 500 px. */
    static byte[] png(String path) throws IOException {
        Matcher size = Pattern.compile("(\\d+)x(\\d+)").matcher(path);
        int width = 120, height = 120;
        if (size.find()) {
            width = Math.max(1, Math.min(500, Integer.parseInt(size.group(1))));
            height = Math.max(1, Math.min(500, Integer.parseInt(size.group(2))));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((path.replaceAll("\\d+x\\d+", "").hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Iterable<String> keys(JSONObject json) {
        return json::keys;
    }

    private static String resource(String name) throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource " + name);
        }
        return new String(read(in), StandardCharsets.UTF_8);
    }

    static byte[] read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A status, a content type and a body. */
    static final class Answer {

        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer json(int status, JSONObject json) {
            return new Answer(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
