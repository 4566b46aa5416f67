// A stand-in for the app's content server, which can't be had here: a small loopback HTTP
// server that serves the JSON lists and images in the data folder beside this file.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ContentServer {
    private static final Map<Integer, ContentServer> RUNNING = new HashMap<>();

    private final HttpServer server;
    private final Path root;

    private ContentServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    /** The data folder: system property content.data, else stubs/contentserver/data. */
    public static Path dataDir() {
        String dir = System.getProperty("content.data", "stubs/contentserver/data");
        return Paths.get(dir).toAbsolutePath().normalize();
    }

    /** Binds 127.0.0.1:port and serves the data folder; throws if the port is taken. */
    public static ContentServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentServer cs = new ContentServer(http, dataDir());
        http.createContext("/", cs::handle);
        http.start();
        return cs;
    }

    /** Starts a server on port once per JVM and returns it; later calls return the same one. */
    public static synchronized ContentServer ensureStarted(int port) throws IOException {
        ContentServer cs = RUNNING.get(port);
        if (cs == null) {
            cs = start(port);
            RUNNING.put(port, cs);
        }
        return cs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        synchronized (ContentServer.class) {
            RUNNING.values().remove(this);
        }
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Path file = null;
            try {
                file = root.resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            } catch (InvalidPathException e) {
                // not a usable path: answered 404 below
            }
            if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (file == null || !file.startsWith(root) || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String name = file.getFileName().toString().toLowerCase();
                byte[] body = Files.readAllBytes(file);
                if (name.endsWith(".json")) {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    if (host == null) host = "127.0.0.1:" + port();
                    body = new String(body, StandardCharsets.UTF_8).replace("{host}", host)
                            .getBytes(StandardCharsets.UTF_8);
                }
                send(ex, 200, contentType(name), body);
            }
        } finally {
            ex.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Runs the server as its own process: java contentserver.ContentServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ContentServer cs = start(port);
        System.out.println("Serving " + cs.root + " on http://127.0.0.1:" + cs.port() + "/");
    }
}
