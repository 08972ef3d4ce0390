/*
 * Stand-in for the app's feed server, which can't be had: serves the files of a folder over HTTP
 * on 127.0.0.1, so the app's own fetching and parsing run against it. In .json and .xml files the
 * text {{server}} becomes this server's own address, so the feeds can name each other. An .xml feed
 * asked for with ?q=TEXT keeps only the items whose text holds TEXT (any case): the search feeds.
 *
 *     java stubs/feed-server/FeedServer.java <folder> <port>
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
                String text = new String(body, StandardCharsets.UTF_8).replace("{{server}}", self);
                String query = param(exchange.getRequestURI().getRawQuery(), "q");
                if (query != null && type.startsWith("application/xml")) text = matching(text, query);
                body = text.getBytes(StandardCharsets.UTF_8);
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

    /** The query parameter's decoded value, or null. */
    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The feed with only those of its items whose text, tags left out, holds the query (any case). */
    private static String matching(String feed, String query) {
        Matcher item = Pattern.compile("\\s*<item>.*?</item>", Pattern.DOTALL).matcher(feed);
        StringBuilder out = new StringBuilder();
        while (item.find()) {
            boolean keep = item.group().replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
            item.appendReplacement(out, keep ? Matcher.quoteReplacement(item.group()) : "");
        }
        return item.appendTail(out).toString();
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".xml") || name.endsWith(".rss")) return "application/xml; charset=utf-8";
        return "application/octet-stream";
    }
}
