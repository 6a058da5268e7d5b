/*
 * Stand-in for the app's two servers, on the JDK's own HTTP server (the real ones are not rebuilt):
 * - the U8 login server (sign-in), POST /user/auth with the form field "extension", the channel's
 *   login result as a flat JSON object: one with an sdkUserID gets {"state":1,"data":{user}}, with
 *   the ids and names from it, a user id assigned here, a fresh token, the time and an md5 sign over
 *   them; an empty or unreadable one gets {"state":0};
 * - the pay server (billing), GET /pay/check?orderId=... answers {"paid":false} for every order
 *   unless a test's own call to markPaid marks it, and GET /pay/h5?way=alipay|wechat&orderId=...,
 *   the order's H5 page, redirects to the Alipay or WeChat app link.
 * Run on its own: java stubs/server/stubs/StandInServer.java [port]; the manifest points at 18080.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    public static final int PORT = 18080;
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"([^\"]*)\"|([^,}\\s]+))");
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger lastUserID = new AtomicInteger(1000);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("stand-in servers on 127.0.0.1:" + port);
    }

    /** For tests only: the pay server answers that this order is paid. */
    public static void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user/auth", exchange -> answer(exchange, 200, auth(form(exchange).get("extension"))));
        server.createContext("/pay/check", exchange ->
                answer(exchange, 200, "{\"paid\":" + paidOrders.contains(form(exchange).get("orderId")) + "}"));
        server.createContext("/pay/h5", exchange -> {
            Map<String, String> query = form(exchange);
            String orderId = URLEncoder.encode(String.valueOf(query.get("orderId")), StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Location", "wechat".equals(query.get("way"))
                    ? "weixin://wap/pay?orderId=" + orderId : "alipays://platformapi/startapp?orderId=" + orderId);
            answer(exchange, 302, "");
        });
        server.start();
        return server;
    }

    static String auth(String loginResult) {
        Map<String, String> login = new HashMap<>();
        String text = loginResult == null ? "" : loginResult.trim();
        Matcher matcher = FIELD.matcher(text);
        while (text.startsWith("{") && matcher.find()) {
            login.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        String sdkUserID = login.get("sdkUserID");
        if (sdkUserID == null || sdkUserID.isEmpty()) {
            return "{\"state\":0}";
        }
        String sdkUsername = login.getOrDefault("sdkUsername", sdkUserID);
        int userID = lastUserID.incrementAndGet();
        String token = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = md5("userID=" + userID + "sdkUserID=" + sdkUserID + "token=" + token + "timestamp=" + timestamp);
        return "{\"state\":1,\"data\":{\"userID\":" + userID + ",\"sdkUserID\":\"" + sdkUserID
                + "\",\"username\":\"" + sdkUsername + "\",\"sdkUsername\":\"" + sdkUsername
                + "\",\"token\":\"" + token + "\",\"timestamp\":\"" + timestamp + "\",\"sign\":\"" + sign
                + "\",\"extension\":\"" + login.getOrDefault("extension", "") + "\"}}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
