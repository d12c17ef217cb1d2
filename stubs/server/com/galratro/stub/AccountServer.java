// Stand-in for the SDK's account server: an HTTP server on 127.0.0.1 at the port that the meta-data
// ZK_SERVER names, with its state in memory. It prints each request and keeps it for tests.
package com.galratro.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountServer {
    public static final int PORT = 18765;
    /** The phone number that the carrier gateway knows this device by. */
    public static final String ONE_CLICK_PHONE = "13900000009";
    private static AccountServer running;

    private final HttpServer server;
    private final List<String[]> requests = new ArrayList<>();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> gatewayTokens = new HashMap<>();
    /** The update answer: {tips, url, type}; type 0 no update, 1 forced, 2 optional. */
    public volatile JSONObject update = JSON.parseObject("{\"tips\":\"\",\"url\":\"\",\"type\":0}");
    /** 1 when the first-run protocol must be shown. */
    public volatile int protocolAlert = 1;
    /** A gateway error code to answer instead of a token; null answers tokens. */
    public volatile String gatewayError;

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
        JSONObject answer = respond(path, JSON.parseObject(read(exchange.getRequestBody())));
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps the request and answers it, in one step, so a test that sees the request sees its effect. */
    private synchronized JSONObject respond(String path, JSONObject body) {
        requests.add(new String[]{path, body.toJSONString()});
        System.out.println("[server] " + path + " " + body.toJSONString());
        try {
            return path.equals("gateway") ? gateway(body) : ok(answer(path, body));
        } catch (Refusal refusal) {
            JSONObject answer = new JSONObject();
            answer.put("code", refusal.code);
            answer.put("msg", refusal.getMessage());
            return answer;
        }
    }

    private JSONObject answer(String path, JSONObject body) throws Refusal {
        switch (path) {
            case "report": {
                JSONObject data = new JSONObject();
                data.put("action_type", body.getString("action_type"));
                data.put("time", body.getString("time"));
                return data;
            }
            case "sms/send": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(body.getString("phone"), code);
                System.out.println("[server] code for " + body.getString("phone") + ": " + code);
                return new JSONObject();
            }
            case "user/register": {
                checkCode(body.getString("phone"), body.getString("code"));
                if (users.containsKey(body.getString("account"))) {
                    throw new Refusal(1002, "账号已存在");
                }
                return session(newUser(body.getString("account"), body.getString("phone"), body.getString("password")));
            }
            case "user/login":
                return session(login(body));
            case "user/oauth": {
                String phone = gatewayTokens.get(body.getString("access_token"));
                if (!"qphone".equals(body.getString("type")) || phone == null) {
                    throw new Refusal(1005, "一键登录凭证无效");
                }
                return session(byPhone(phone));
            }
            case "user/reset_password": {
                checkCode(body.getString("phone"), body.getString("code"));
                JSONObject user = withPhone(body.getString("phone"));
                if (user == null) {
                    throw new Refusal(1003, "账号不存在");
                }
                user.put("password", body.getString("password"));
                return new JSONObject();
            }
            case "user/bind_phone": {
                JSONObject user = signedIn(body);
                checkCode(body.getString("phone"), body.getString("code"));
                user.put("phone", body.getString("phone"));
                return new JSONObject();
            }
            case "user/real_name": {
                JSONObject user = signedIn(body);
                user.put("name", body.getString("name"));
                user.put("idcard", body.getString("idcard"));
                return new JSONObject();
            }
            case "app/update":
                return update;
            case "app/protocol": {
                JSONObject data = new JSONObject();
                data.put("alert", protocolAlert);
                return data;
            }
            default:
                throw new Refusal(404, "unknown path " + path);
        }
    }

    /**
     * The carrier gateway: a token for the phone ONE_CLICK_PHONE, URL-encoded and encrypted with the
     * sent key (AES/ECB/PKCS5Padding, Base64), or the code set in gatewayError.
     */
    private JSONObject gateway(JSONObject body) {
        JSONObject answer = new JSONObject();
        answer.put("msg", "");
        if (gatewayError != null) {
            answer.put("code", gatewayError);
            answer.put("data", "trace-" + body.getString("action"));
            return answer;
        }
        String accessCode = UUID.randomUUID().toString();
        gatewayTokens.put(accessCode, ONE_CLICK_PHONE);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(body.getString("key").getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = URLEncoder.encode("{\"accessCode\":\"" + accessCode + "\"}", "UTF-8");
            answer.put("data", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        answer.put("code", "");
        return answer;
    }

    private JSONObject login(JSONObject body) throws Refusal {
        if (body.getIntValue("mode") == 1) {
            checkCode(body.getString("phone"), body.getString("code"));
            return byPhone(body.getString("phone"));
        }
        JSONObject user = users.get(body.getString("account"));
        if (user == null || !user.getString("password").equals(body.getString("password"))) {
            throw new Refusal(1004, "账号或密码错误");
        }
        return user;
    }

    /** The user with that phone; an unknown phone gets an account named after it. */
    private JSONObject byPhone(String phone) {
        JSONObject user = withPhone(phone);
        return user != null ? user : newUser(phone, phone, "");
    }

    private JSONObject withPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    private JSONObject newUser(String account, String phone, String password) {
        JSONObject user = new JSONObject();
        user.put("user_id", String.valueOf(10000 + users.size()));
        user.put("account", account);
        user.put("phone", phone);
        user.put("password", password);
        users.put(account, user);
        return user;
    }

    private JSONObject session(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("user_id"));
        JSONObject data = new JSONObject();
        data.put("user_id", user.getString("user_id"));
        data.put("account", user.getString("account"));
        data.put("token", token);
        return data;
    }

    /** The user whose token and id the request carries. */
    private JSONObject signedIn(JSONObject body) throws Refusal {
        if (!body.getString("user_id").equals(tokens.get(body.getString("access_token")))) {
            throw new Refusal(1006, "登录已失效");
        }
        for (JSONObject user : users.values()) {
            if (user.getString("user_id").equals(body.getString("user_id"))) {
                return user;
            }
        }
        throw new Refusal(1003, "账号不存在");
    }

    private void checkCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal(1001, "验证码错误");
        }
    }

    /** The last code sent to a phone. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized JSONObject user(String account) {
        return users.get(account);
    }

    private static JSONObject ok(JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "");
        answer.put("data", data);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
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
