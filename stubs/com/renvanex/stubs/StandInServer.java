// Stand-in for the SDK maker's servers, which can't be had here. It serves on 127.0.0.1 at the port of the
// URL it is given: a GET answers the file of that path in the data folder (the FAQ config, the update
// record, the apk), a POST is a CS message, kept per "userId" and answered with that user's conversation.
package com.renvanex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StandInServer implements HttpHandler {
    private final HttpServer server;
    private final File data;
    private final Map<String, JSONArray> conversations = new HashMap<>();

    public StandInServer(String url, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(url).getPort()), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status = 200;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject msg = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONArray conversation = conversations.computeIfAbsent(msg.optString("userId"), k -> new JSONArray());
                conversation.put(msg);
                body = new JSONObject().put("list", conversation).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = Files.readAllBytes(new File(data, exchange.getRequestURI().getPath()).toPath());
            }
        } catch (Exception e) {
            status = e instanceof IOException ? 404 : 400;
        }
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
