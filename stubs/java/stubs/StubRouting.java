// Routes the app's web calls to the stub server: a URL stream handler factory (once per JVM) that sends the hosts the server answers to 127.0.0.1 over plain HTTP.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class StubRouting {

    private static final String INSTALLED = "stubs.routing";

    /**
     * Installs the factory unless some class loader of this JVM (e.g. another Robolectric sandbox) has; the handler
     * reads the server's port and hosts from system properties, so it serves every loader.
     */
    public static synchronized void install() throws IOException {
        if (System.getProperty(INSTALLED) != null) {
            return;
        }
        // URLs made before the factory keep the JDK's own handlers; URLs made from them reuse those handlers.
        URL http = new URL("http://127.0.0.1/");
        URL https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new Handler(http, http)
                : "https".equals(protocol) ? new Handler(https, http) : null);
        System.setProperty(INSTALLED, "true");
    }

    private static final class Handler extends URLStreamHandler {

        private final URL system;
        private final URL plainHttp;

        Handler(URL system, URL plainHttp) {
            this.system = system;
            this.plainHttp = plainHttp;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String port = System.getProperty(StubServer.PORT);
            String hosts = System.getProperty(StubServer.HOSTS, "");
            if (port != null && Arrays.asList(hosts.split(",")).contains(url.getHost())) {
                return new URL(plainHttp, "http://127.0.0.1:" + port + "/" + url.getHost() + encode(url.getFile())).openConnection();
            }
            return new URL(system, url.toExternalForm()).openConnection();
        }

        @Override
        protected int getDefaultPort() {
            return system.getDefaultPort();
        }

        /** Percent-encodes what may not stand in a request line (e.g. the spaces of the app's search URLs). */
        private static String encode(String file) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte b : file.getBytes(StandardCharsets.UTF_8)) {
                if (b <= 0x20 || b == 0x7f || "\"<>\\^`{|}".indexOf(b) >= 0) {
                    out.write('%');
                    out.write(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
                    out.write(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
                } else {
                    out.write(b);
                }
            }
            return out.size() == 0 ? "/" : new String(out.toByteArray(), StandardCharsets.US_ASCII);
        }
    }
}
