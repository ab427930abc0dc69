// Stand-in for the store backend, which is not to be had here: serves the catalog and the APK
// files that the app asks StoreConfig's hosts for, from a data folder, on 127.0.0.1 port 80 (HTTP)
// and 443 (HTTPS, with the build's self-signed certificate for StoreConfig.PUBLIC_HOST only).
// Run: java stubs/backend/storebackend/StoreBackend.java [data folder]  (default stubs/backend/data)
package storebackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * GET /console/api/store/apps: the data folder's apps.json.
 * GET /console/download/NAME: the file NAME of its files/ folder, with Content-Length.
 * Anything else, or a file it lacks: 404.
 */
public final class StoreBackend {

    /** StoreConfig.BASE_PATH. */
    private static final String BASE_PATH = "/console";
    private static final int PORT = 80;
    private static final int HTTPS_PORT = 443;
    /** Made by the build (pom.xml); the tests' JVM trusts it (surefire's argLine). */
    private static final Path KEY_STORE = Path.of("target/store-backend.p12");
    private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();

    private final Path dataDir;
    private final boolean https;
    private List<HttpServer> servers = List.of();

    public StoreBackend(Path dataDir) {
        this(dataDir, true);
    }

    /** With https false, nothing answers on port 443. */
    public StoreBackend(Path dataDir, boolean https) {
        this.dataDir = dataDir;
        this.https = https;
    }

    public void start() throws Exception {
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, PORT), 0);
        if (https) {
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            servers = List.of(plain, tls);
        } else {
            servers = List.of(plain);
        }
        for (HttpServer server : servers) {
            server.createContext(BASE_PATH + "/api/store/apps",
                    exchange -> send(exchange, dataDir.resolve("apps.json"), "application/json; charset=utf-8"));
            server.createContext(BASE_PATH + "/download/", exchange -> {
                String name = exchange.getRequestURI().getPath().substring((BASE_PATH + "/download/").length());
                send(exchange, dataDir.resolve("files").resolve(name), "application/vnd.android.package-archive");
            });
            server.start();
        }
    }

    public void stop() {
        servers.forEach(server -> server.stop(0));
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (var in = Files.newInputStream(KEY_STORE)) {
            keys.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, KEY_STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private static void send(HttpExchange exchange, Path file, String type) throws IOException {
        try (exchange) {
            if (!exchange.getRequestMethod().equals("GET") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream body = exchange.getResponseBody()) {
                Files.copy(file, body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/backend/data");
        new StoreBackend(data).start();
        System.out.println("Store backend stand-in on http://127.0.0.1:" + PORT + " and https://127.0.0.1:" + HTTPS_PORT
                + BASE_PATH + ", data " + data.toAbsolutePath());
    }
}
