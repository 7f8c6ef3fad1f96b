// Stand-in for the shop's servers (the JSON/XML APIs on the m./mpf./api./webapi./image. hosts, the
// intro and exit banner files): a small working replacement run on 127.0.0.1 by the tests and the
// start command. It answers from the data set in shop-data.json and keeps the state that calls change.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ShopServer {
    /** The app's one setting: every server address is rewritten to this host:port when it is set. */
    public static final String SETTING = "shop.server";

    /** One request: the original host, its path, the query and form parameters, the body. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        Request(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public String param(String name) {
            String v = params.get(name);
            return v != null ? v : "";
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(Object value) {
            String text = value instanceof String ? (String) value : new Gson().toJson(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response xml(String text) {
            return new Response(200, "text/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response png(byte[] bytes) {
            return new Response(200, "image/png", bytes);
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Endpoint {
        Response answer(Request request) throws Exception;
    }

    private final HttpServer http;
    /** The one address the app is pointed at: it forwards WebSocket upgrades to speechPort, all else to http. */
    private final ServerSocket front;
    /** The port of the stand-in's WebSocket server (the speech socket); 0 while there is none. */
    public volatile int speechPort;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final JsonObject data;
    /** Every request seen, as "host/path?query", for tests that check what the app asked for. */
    public final List<String> requests = new ArrayList<>();
    /** App installations registered: memno, apppid, appver. */
    public final List<Map<String, String>> installations = new ArrayList<>();

    private ShopServer() throws IOException {
        data = load("shop-data.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        http.createContext("/", this::handle);
        registerStartEndpoints();
        NoticeEndpoints.register(this);
        ProductEndpoints.register(this);
        UsedBookEndpoints.register(this);
        PreviewEndpoints.register(this);
        VoiceEndpoints.register(this);
        GuideEndpoints.register(this);
    }

    /** One of the data files that ship with the stand-in (stubs/server/data/standin/). */
    static JsonObject load(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Starts a stand-in on a free port and points the app's setting at it. */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        server.http.start();
        Thread accept = new Thread(server::acceptLoop, "stand-in front");
        accept.setDaemon(true);
        accept.start();
        System.setProperty(SETTING, server.address());
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
        System.clearProperty(SETTING);
    }

    public String address() {
        return "127.0.0.1:" + front.getLocalPort();
    }

    /** The address of a resource on this stand-in, as the app would see it after the rewrite. */
    public String url(String hostAndPath) {
        return "http://" + address() + "/" + hostAndPath;
    }

    /** Adds or replaces the answer for one host and path (the path without its query). */
    public void on(String host, String path, Endpoint endpoint) {
        endpoints.put(host + path, endpoint);
    }

    private void registerStartEndpoints() {
        String site = "m.bookshop.example";
        // The site settings map: each entry's Control and Comment from the data set.
        on(site, "/Content/SiteSettingControl.json", r -> {
            JsonObject answer = new JsonObject();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("siteSettings").entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Control", e.getValue().getAsJsonObject().get("control").getAsString());
                entry.addProperty("Comment", e.getValue().getAsJsonObject().get("comment").getAsString());
                answer.add(e.getKey(), entry);
            }
            return Response.json(answer);
        });
        // The intro banners: every banner of the data set whose display flag is on, with its image
        // on this stand-in.
        on(site, "/_par_/Intro/AND_version_new.json", r -> {
            JsonObject intro = data.getAsJsonObject("intro");
            JsonArray list = new JsonArray();
            for (JsonElement e : intro.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("url", url("image.shop.example/intro/" + b.get("slot").getAsString() + ".png"));
                item.addProperty("link_url", b.get("link").getAsString());
                item.addProperty("display", b.get("display").getAsString());
                item.addProperty("slot_no", b.get("slot").getAsString());
                item.addProperty("from", b.get("from").getAsString());
                item.addProperty("to", b.get("to").getAsString());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("version", intro.get("version").getAsString());
            answer.add("list", list);
            return Response.json(answer);
        });
        // The exit banners, images on this stand-in.
        on(site, "/_par_/App/M_R5_End_Banners.js", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("exitBanners")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("ImagePath", url("image.shop.example/exit/" + b.get("name").getAsString() + ".png"));
                item.addProperty("LinkUrl", b.get("link").getAsString());
                list.add(item);
            }
            return Response.json(list);
        });
        // Registers an installation; a missing member number or version is refused.
        on("api.shop.example", "/MobileAPI3/Member.svc/SetAppInstallation", r -> {
            boolean ok = !r.param("memno").isEmpty() && !r.param("appver").isEmpty();
            if (ok) {
                Map<String, String> install = new LinkedHashMap<>();
                install.put("memno", r.param("memno"));
                install.put("apppid", r.param("apppid"));
                install.put("appver", r.param("appver"));
                installations.add(install);
            }
            return Response.xml(msgReturn(ok ? "0" : "1", ok ? "registered" : "memno and appver are required"));
        });
        // Plain images: one solid colour per path, so different images differ.
        on("image.shop.example", "*", r -> Response.png(png(r.path)));
    }

    /** Each connection to the front: its request head decides where the bytes go. */
    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                new Thread(() -> forward(client), "stand-in connection").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void forward(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").contains("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("upgrade: websocket");
            int port = upgrade && speechPort != 0 ? speechPort : http.getAddress().getPort();
            try (Socket target = new Socket("127.0.0.1", port)) {
                target.getOutputStream().write(head.toByteArray());
                Thread back = new Thread(() -> pipe(target, c));
                back.start();
                pipe(c, target);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** The XML reply that DataCommonType.MsgReturn reads: ErrorCode and Message under one root. */
    public static String msgReturn(String errorCode, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MsgReturn><ErrorCode>" + errorCode
                + "</ErrorCode><Message>" + message + "</Message></MsgReturn>";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String raw = exchange.getRequestURI().getRawPath();
            int slash = raw.indexOf('/', 1);
            String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
            String path = slash < 0 ? "/" : raw.substring(slash);
            Request request = new Request(host, URLDecoder.decode(path, "UTF-8"));
            parseParams(exchange.getRequestURI().getRawQuery(), request.params);
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            request.body = readAll(exchange.getRequestBody());
            String type = request.headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(request.body, StandardCharsets.UTF_8), request.params);
            }
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (requests) {
                requests.add(host + path + (query != null ? "?" + query : ""));
            }
            Endpoint endpoint = endpoints.get(host + request.path);
            if (endpoint == null) {
                endpoint = endpoints.get(host + "*");
            }
            Response response = endpoint != null ? endpoint.answer(request) : Response.notFound();
            exchange.getResponseHeaders().set("Content-Type", response.type);
            exchange.sendResponseHeaders(response.status, response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } catch (Exception e) {
            byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, message.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(message);
            }
        }
    }

    private static void parseParams(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG of one colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xffffff;
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0, i = 0; y < 16; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 16; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[4096];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
