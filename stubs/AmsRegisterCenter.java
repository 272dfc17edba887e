/*
 * Stand-in for the AMS register centre, which can't be had here. JDK only, started as
 * `java stubs/AmsRegisterCenter.java PORT`; it serves api/register/callAmsRegister on 127.0.0.1,
 * also when reached as an HTTP proxy. It keeps the registrations it has taken in memory and
 * answers in "data" with AmsConstant's codes: 000000 for a new serverName, 000001 for a serverName
 * already registered with the same requestHost, 000002 for one registered to another host.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmsRegisterCenter {

    private static final Map<String, String> REGISTERED = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/register/callAmsRegister", AmsRegisterCenter::register);
        server.start();
        System.out.println("AMS register centre stand-in listening on 127.0.0.1:" + port);
    }

    private static void register(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String serverName = field(body, "serverName");
        String requestHost = String.valueOf(field(body, "requestHost"));
        String code;
        if (serverName == null) {
            code = "000002";
        } else {
            String known = REGISTERED.putIfAbsent(serverName, requestHost);
            code = known == null ? "000000" : known.equals(requestHost) ? "000001" : "000002";
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " -> " + code);
        byte[] reply = ("{\"data\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }
}
