// Stand-in for the speech-recognition web socket (ws://speech-api.example:8080/ws) that VoiceRecognizer streams to.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The speech socket, spoken as VoiceRecognizer speaks it (a kaldi-gstreamer style protocol): the
 * URI's query carries access-token (a token from the stand-in's token endpoint, else the socket is
 * closed with 1008), content-type (raw S16LE audio, its rate), pos (VoiceRecognizer.state) and
 * single=true (one utterance, then the socket closes). Binary frames are the audio; the text frame
 * "EOS" ends it. While speech is heard it sends partial results, and once half a second of silence
 * follows the speech (or at EOS) the final one:
 * {"status":0,"segment":0,"result":{"hypotheses":[{"transcript":"..."}],"final":true|false}}.
 * What is "heard" is {@link #transcript}, set by the run. After the final result, except when pos
 * is 2..4 (dictation into a page field), it sends the understanding of it: a menu command when the
 * text names a menu of the shop's voice menu list (Voice/Menu/List on the shop stand-in), else a
 * search query (the text without its command word), as
 * {"transcript","query","objectives":{...},"menu_id","menu_text","bunya_id","bunya_text"}.
 * One server runs per test JVM, started with the first shop stand-in; each shop stand-in forwards
 * the WebSocket upgrades that reach its one address (the app's ws address after the setting's
 * rewrite) to this server's port.
 */
public final class SpeechServer extends WebSocketServer {
    /** What the speaker says in the next utterances. */
    public static volatile String transcript = "";

    /** Audio louder than this (RMS of a 100 ms window) counts as speech. */
    private static final double SPEECH_RMS = 1000;
    /** Command words a search request ends with; the query is what comes before. */
    private static final String[] COMMAND_WORDS = {"찾아줘", "찾아 줘", "검색해줘", "검색해 줘", "보여줘", "보여 줘", "검색"};

    private static SpeechServer instance;
    private static volatile ShopServer shop;
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    /** The query parameters of every session opened, in order (for tests). */
    public static final List<Map<String, String>> sessions = Collections.synchronizedList(new ArrayList<>());

    private final CountDownLatch started = new CountDownLatch(1);

    /** One utterance in progress on one socket. */
    private static final class Session {
        final Map<String, String> params;
        final int rate;
        final String words;
        long voiced;
        long silence;
        boolean heard;
        boolean done;
        int partialWords;

        Session(Map<String, String> params, int rate, String words) {
            this.params = params;
            this.rate = rate;
            this.words = words;
        }
    }

    private SpeechServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        setDaemon(true);
    }

    /**
     * Starts the one speech server (if not yet), has this shop stand-in forward WebSocket upgrades
     * to it, and lets it ask this shop stand-in for the menus.
     */
    static synchronized void attach(ShopServer server) {
        shop = server;
        if (instance == null) {
            SpeechServer s = new SpeechServer();
            s.start();
            try {
                if (!s.started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("speech server did not start");
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            instance = s;
        }
        server.speechPort = instance.getPort();
    }

    /** A new access token that the socket accepts. */
    static String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.add(token);
        return token;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String resource = conn.getResourceDescriptor();
        int q = resource.indexOf('?');
        Map<String, String> params = query(q < 0 ? "" : resource.substring(q + 1));
        sessions.add(params);
        String path = q < 0 ? resource : resource.substring(0, q);
        if (!path.endsWith("/ws")) {
            conn.close(CloseFrame.POLICY_VALIDATION, "unknown path " + path);
            return;
        }
        if (!TOKENS.contains(params.getOrDefault("access-token", ""))) {
            conn.close(CloseFrame.POLICY_VALIDATION, "invalid access token");
            return;
        }
        int rate = 16000;
        String type = params.getOrDefault("content-type", "");
        int at = type.indexOf("rate=(int)");
        if (at >= 0) {
            String digits = type.substring(at + 10).replaceAll("[^0-9].*", "");
            rate = Integer.parseInt(digits);
        }
        conn.setAttachment(new Session(params, rate, transcript));
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer audio) {
        Session s = conn.getAttachment();
        if (s == null || s.done) {
            return;
        }
        ByteBuffer samples = audio.order(ByteOrder.LITTLE_ENDIAN);
        int window = s.rate / 10;
        while (samples.remaining() >= 2) {
            int n = Math.min(window, samples.remaining() / 2);
            double sum = 0;
            for (int i = 0; i < n; i++) {
                double v = samples.getShort();
                sum += v * v;
            }
            if (Math.sqrt(sum / n) > SPEECH_RMS) {
                s.heard = true;
                s.voiced += n;
                s.silence = 0;
            } else if (s.heard) {
                s.silence += n;
            }
        }
        if (!s.heard) {
            return;
        }
        if (s.silence >= s.rate / 2) {
            finish(conn, s);
            return;
        }
        // One more word for every half second of speech, the last one kept for the final result.
        String[] words = s.words.trim().split("\\s+");
        int count = (int) Math.min(words.length - 1, 1 + s.voiced / (s.rate / 2));
        if (count > s.partialWords) {
            s.partialWords = count;
            conn.send(result(String.join(" ", java.util.Arrays.copyOf(words, count)), false));
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Session s = conn.getAttachment();
        if ("EOS".equals(message) && s != null && !s.done) {
            finish(conn, s);
        }
    }

    /** Sends the final result (empty when nothing was heard) and its understanding, and ends. */
    private void finish(WebSocket conn, Session s) {
        s.done = true;
        String text = s.heard ? s.words.trim() : "";
        conn.send(result(text, true));
        String pos = s.params.getOrDefault("pos", "");
        if (!text.isEmpty() && !(pos.equals("2") || pos.equals("3") || pos.equals("4"))) {
            conn.send(understand(text));
        }
        if ("true".equals(s.params.get("single"))) {
            conn.close(CloseFrame.NORMAL, "done");
        } else {
            conn.setAttachment(new Session(s.params, s.rate, transcript));
        }
    }

    private static String result(String text, boolean isFinal) {
        JsonObject hypothesis = new JsonObject();
        hypothesis.addProperty("transcript", text);
        JsonArray hypotheses = new JsonArray();
        hypotheses.add(hypothesis);
        JsonObject result = new JsonObject();
        result.add("hypotheses", hypotheses);
        result.addProperty("final", isFinal);
        JsonObject message = new JsonObject();
        message.addProperty("status", 0);
        message.addProperty("segment", 0);
        message.add("result", result);
        return message.toString();
    }

    /** The menu the text names (the longest menu name it holds), or a search for it. */
    private static String understand(String text) {
        String squeezed = squeeze(text);
        JsonObject menu = null;
        for (JsonElement e : menus()) {
            String name = squeeze(e.getAsJsonObject().get("MenuName").getAsString());
            if (!name.isEmpty() && squeezed.contains(name)
                    && (menu == null || name.length() > squeeze(menu.get("MenuName").getAsString()).length())) {
                menu = e.getAsJsonObject();
            }
        }
        String query = "";
        if (menu == null) {
            query = text.trim();
            for (String word : COMMAND_WORDS) {
                if (query.endsWith(word) && query.length() > word.length()) {
                    query = query.substring(0, query.length() - word.length()).trim();
                    break;
                }
            }
        }
        JsonObject objectives = new JsonObject();
        objectives.addProperty("media_type", "");
        objectives.addProperty("media_author", "");
        objectives.addProperty("media_title", menu == null ? query : "");
        objectives.addProperty("problem", "");
        JsonObject message = new JsonObject();
        message.addProperty("transcript", text);
        message.addProperty("query", query);
        message.add("objectives", objectives);
        message.addProperty("menu_id", menu == null ? "" : menu.get("MenuId").getAsString());
        message.addProperty("menu_text", menu == null ? "" : menu.get("MenuName").getAsString());
        message.addProperty("bunya_id", "");
        message.addProperty("bunya_text", "");
        return message.toString();
    }

    /** The shop's voice menu list, as the shop stand-in serves it (empty when it can't be read). */
    private static JsonArray menus() {
        ShopServer server = shop;
        if (server == null) {
            return new JsonArray();
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url("webapi.bookshop.example/Voice/Menu/List")).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            }
        } catch (IOException | RuntimeException e) {
            return new JsonArray();
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    private static String squeeze(String s) {
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> query(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }
}
