// Stand-in for the content server, for runs and tests on this machine. Not part of the app.
package com.elbezo.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers GET /a/b/c.json with the subtree at keys a, b, c of the JSON data file, or 404.
 */
public class ContentServer {

    /**
     * Starts a server on the loopback address. Port 0 picks a free port.
     */
    public static HttpServer start(int port, File dataFile) throws IOException {
        JsonElement data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonElement data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".json")) path = path.substring(0, path.length() - 5);
        JsonElement node = data;
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            JsonObject object = node.isJsonObject() ? node.getAsJsonObject() : null;
            node = object == null ? null : object.get(key);
            if (node == null) break;
        }
        if (!"GET".equals(exchange.getRequestMethod()) || node == null) {
            exchange.sendResponseHeaders(node == null ? 404 : 405, -1);
            exchange.close();
            return;
        }
        byte[] body = node.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Arguments: port (default 8089) and data file (default stubs/content-server/data.json).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File file = new File(args.length > 1 ? args[1] : "stubs/content-server/data.json");
        HttpServer server = start(port, file);
        System.out.println("Content server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
