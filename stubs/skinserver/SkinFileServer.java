package skinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the skin server (the object-storage bucket the app reached through
 * CloudPathResolver), which can't be had: serves a folder of skin files over HTTP on 127.0.0.1.
 * The folder holds version.xml, xml/&lt;type&gt;.xml and the pictures (stubs/skinserver/files).
 * The app reaches it through its server_base_url setting (config.AppConfig), default
 * http://127.0.0.1:8080/. The lists name their root_url as that default; when the server runs on
 * another port it writes its own base URL there, so the lists point back at it.
 * <p>
 * Run: java skinserver.SkinFileServer [folder [port]]
 */
public class SkinFileServer {

    public static final String DEFAULT_FOLDER = "stubs/skinserver/files";
    public static final int DEFAULT_PORT = 8080;
    /** The base URL the lists in the folder are written for. */
    public static final String LIST_BASE_URL = "http://127.0.0.1:" + DEFAULT_PORT + "/";

    private final HttpServer server;
    private final File folder;
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    private SkinFileServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /**
     * Starts serving folder; port 0 picks a free port.
     */
    public static SkinFileServer start(File folder, int port) throws IOException {
        SkinFileServer fileServer = new SkinFileServer(folder, port);
        fileServer.server.start();
        return fileServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Ends with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * How many times path (for example "version.xml") was asked for.
     */
    public int getRequestCount(String path) {
        AtomicInteger count = requests.get(path);
        return count == null ? 0 : count.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            File file = new File(folder, path).getCanonicalFile();
            boolean inside = file.getPath().startsWith(folder.getPath() + File.separator);
            if (!inside || !file.isFile()
                    || !("GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod()))) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String type = "application/octet-stream";
            if (path.endsWith(".xml")) {
                type = "text/xml; charset=utf-8";
                body = new String(body, StandardCharsets.UTF_8).replace(LIST_BASE_URL, getBaseUrl())
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".png")) {
                type = "image/png";
            } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
                type = "image/jpeg";
            } else if (path.endsWith(".webp")) {
                type = "image/webp";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : DEFAULT_FOLDER);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        SkinFileServer fileServer = start(folder, port);
        System.out.println("Serving " + fileServer.folder + " at " + fileServer.getBaseUrl());
    }
}
