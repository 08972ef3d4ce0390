/*
 * Stand-in for the app's feed server, which can't be had: serves the files of a folder over HTTP
 * on 127.0.0.1, so the app's own fetching and parsing run against it. In .json and .xml files the
 * text {{server}} becomes this server's own address, so the feeds can name each other.
 *
 *     java stubs/feed-server/FeedServer.java <folder> <port>
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java FeedServer.java <folder> <port>");
            System.exit(2);
        }
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Feed server: serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving folder on 127.0.0.1 (port 0: any free port); stop() the server when done. */
    public static HttpServer start(Path folder, int port) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(URI.create(exchange.getRequestURI().getRawPath()).getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            String type = found ? contentType(file) : "text/plain";
            byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes();
            if (!type.endsWith("octet-stream")) {
                String self = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
                body = new String(body, StandardCharsets.UTF_8).replace("{{server}}", self).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".xml") || name.endsWith(".rss")) return "application/xml; charset=utf-8";
        return "application/octet-stream";
    }
}
