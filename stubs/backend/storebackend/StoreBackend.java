// Stand-in for the store backend, which is not to be had here: serves the catalog and the APK
// files that the app asks StoreConfig's hosts for, from a data folder, on 127.0.0.1 port 80.
// Run: java stubs/backend/storebackend/StoreBackend.java [data folder]  (default stubs/backend/data)
package storebackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * GET /console/api/store/apps: the data folder's apps.json.
 * GET /console/download/NAME: the file NAME of its files/ folder, with Content-Length.
 * Anything else, or a file it lacks: 404.
 */
public final class StoreBackend {

    /** StoreConfig.BASE_PATH. */
    private static final String BASE_PATH = "/console";
    private static final int PORT = 80;

    private final Path dataDir;
    private HttpServer server;

    public StoreBackend(Path dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), PORT), 0);
        server.createContext(BASE_PATH + "/api/store/apps",
                exchange -> send(exchange, dataDir.resolve("apps.json"), "application/json; charset=utf-8"));
        server.createContext(BASE_PATH + "/download/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring((BASE_PATH + "/download/").length());
            send(exchange, dataDir.resolve("files").resolve(name), "application/vnd.android.package-archive");
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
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

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/backend/data");
        new StoreBackend(data).start();
        System.out.println("Store backend stand-in on http://127.0.0.1:" + PORT + BASE_PATH + ", data " + data.toAbsolutePath());
    }
}
