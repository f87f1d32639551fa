/*
 * Stand-in for the live-room REST server, on the JDK's HttpServer. Run: java stubs/LiveServer.java
 * [port] [rooms folder] (defaults 8090, the port of live_api_base_url, and stubs/rooms).
 * GET /lives/1024/entry_params is built from its query; any other GET /lives/<rest> serves the file
 * <rooms folder>/<rest>.json, or <rooms folder>/<rest> (page images); else 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LiveServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        final File rooms = new File(args.length > 1 ? args[1] : "stubs/rooms");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/lives/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String rest = exchange.getRequestURI().getPath().substring("/lives/".length());
                File json = new File(rooms, rest + ".json");
                File file = new File(rooms, rest);
                if (rest.equals("1024/entry_params")) {
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    reply(exchange, 200, "application/json", String.format(
                            "{\"roomNo\":\"1024\",\"clientId\":\"%s\",\"clientName\":%s,\"role\":%s}",
                            UUID.randomUUID(), quote(query.get("clientName")), quote(query.get("role")))
                            .getBytes(StandardCharsets.UTF_8));
                } else if (json.isFile()) {
                    reply(exchange, 200, "application/json", Files.readAllBytes(json.toPath()));
                } else if (file.isFile()) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
