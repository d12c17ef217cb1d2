// Stand-in for the SDK's account server: an HTTP server on 127.0.0.1 at the port that the meta-data
// ZK_SERVER names, with its state in memory. It prints each request and keeps it for tests.
package com.galratro.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AccountServer {
    public static final int PORT = 18765;
    private static AccountServer running;

    private final HttpServer server;
    private final List<String[]> requests = new ArrayList<>();

    /** Starts the server once; later calls answer the one that runs. */
    public static synchronized AccountServer start() throws IOException {
        if (running == null) {
            running = new AccountServer();
        }
        return running;
    }

    private AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The bodies of the requests that reached a path, oldest first. */
    public synchronized List<JSONObject> requests(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (String[] request : requests) {
            if (request[0].equals(path)) {
                bodies.add(JSON.parseObject(request[1]));
            }
        }
        return bodies;
    }

    public synchronized void clear() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject body = JSON.parseObject(read(exchange.getRequestBody()));
        synchronized (this) {
            requests.add(new String[]{path, body.toJSONString()});
        }
        System.out.println("[server] " + path + " " + body.toJSONString());
        JSONObject answer;
        try {
            answer = ok(answer(path, body));
        } catch (Refusal refusal) {
            answer = new JSONObject();
            answer.put("code", refusal.code);
            answer.put("msg", refusal.getMessage());
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject body) throws Refusal {
        switch (path) {
            case "report": {
                JSONObject data = new JSONObject();
                data.put("action_type", body.getString("action_type"));
                data.put("time", body.getString("time"));
                return data;
            }
            default:
                throw new Refusal(404, "unknown path " + path);
        }
    }

    private static JSONObject ok(JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "");
        answer.put("data", data);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8");
        return text.isEmpty() ? "{}" : text;
    }

    /** A request that the server refuses with a code and a message. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
