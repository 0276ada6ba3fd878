// Stand-in for the push server of com.baidu.android.pushservice.e.e (a host that can't be had
// here), on loopback with the JDK's HTTP server. It keeps a channel per api key and the users
// bound under each, answers bind, unbind, bindinfo, channelbind and userunbind under
// /pushservice/ with {"error_code":..., "channel_id", "user_id", "error_msg"}, and serves
// solid-colour PNGs at /img/<rrggbb>.png for the image cache.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class PushServer {
    private final HttpServer server;
    /** api key -> number of its channel (channel_id "ch" + n, user_id "pu" + n) */
    private final Map<String, Integer> channels = new HashMap<>();
    /** api key -> users bound under it */
    private final Map<String, Set<String>> users = new HashMap<>();
    private int next = 1;

    private PushServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the given loopback port (0 = a free one). */
    public static PushServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PushServer push = new PushServer(http);
        http.createContext("/pushservice/", push::push);
        http.createContext("/img/", PushServer::image);
        http.start();
        return push;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void push(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/pushservice/".length());
        Map<String, String> p = form(ex.getRequestBody());
        send(ex, "application/json", answer(path, p).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String answer(String path, Map<String, String> p) {
        String apiKey = p.get("api_key");
        switch (path) {
            case "bind":
                if (apiKey == null || apiKey.isEmpty()) {
                    return json(101, "error_msg", "api_key missing");
                }
                if (!channels.containsKey(apiKey)) {
                    channels.put(apiKey, next++);
                }
                return channel(apiKey);
            case "bindinfo":
            case "channelbind":
                if (!channels.containsKey(apiKey)) {
                    return json(102, "error_msg", "api_key not bound");
                }
                if (path.equals("channelbind") && p.get("user_id") != null) {
                    users.computeIfAbsent(apiKey, k -> new HashSet<>()).add(p.get("user_id"));
                }
                return channel(apiKey);
            case "unbind":
                if (channels.remove(p.get("app_id")) == null) {
                    return json(102, "error_msg", "app not bound");
                }
                users.remove(p.get("app_id"));
                return json(0);
            case "userunbind":
                Set<String> bound = users.get(p.get("app_id"));
                if (bound == null || !bound.remove(p.get("user_id"))) {
                    return json(103, "error_msg", "user not bound");
                }
                return json(0);
            default:
                return json(100, "error_msg", "unknown request " + path);
        }
    }

    private String channel(String apiKey) {
        int n = channels.get(apiKey);
        return json(0, "channel_id", "ch" + n, "user_id", "pu" + n);
    }

    /** /img/<rrggbb>.png: a 4x4 PNG of that colour. */
    private static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        int rgb = Integer.parseInt(name.substring(0, 6), 16);
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private static String json(int code, String... keyValues) {
        StringBuilder s = new StringBuilder("{\"error_code\":").append(code);
        for (int i = 0; i < keyValues.length; i += 2) {
            s.append(",\"").append(keyValues[i]).append("\":\"")
                    .append(keyValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return s.append('}').toString();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            body.write(buf, 0, n);
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
