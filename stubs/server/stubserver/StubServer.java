package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, which cannot be had. It serves the paths the app calls
 * (/neptune/..., /xapi/i/..., the warehouse list, images) on 127.0.0.1 at a free port, keeps its
 * state in memory seeded from seed.json and answers in the app's own envelopes: {code:200,msg,data}
 * for neptune calls and {code:1,msg,data} for xapi calls; a refused call is HTTP 200 with another
 * code and the message the app shows. The app reaches it through the system property
 * "jalsalia.server" (read by BaseConfig.DOMAIN).
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Api.Handler> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String base;

    private StubServer() {
    }

    /** Starts the server once per JVM, sets the system property "jalsalia.server" and returns its base URL. */
    public static synchronized String ensureStarted() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            for (Api api : new Api[]{new ConfigApi(), new SessionApi(), new CatalogApi(), new NearApi(), new ContentApi(), new PurchaseApi(), new SettingsWebApi(), new PayApi(), new LegacyApi(), new LogApi()})
                api.register(ROUTES);
            Store.load(base);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.setProperty("jalsalia.server", base);
        }
        return base;
    }

    /** Drops all state and loads the seed again. */
    public static synchronized void reset() {
        Store.load(ensureStarted());
    }

    /** The last verify code sent to a phone (the server's stand-in for the SMS), or null. */
    public static String lastVerifyCode(String phone) {
        synchronized (Store.class) {
            String code = null;
            for (Store.Verify v : Store.db.verifies) if (v.phone.equals(phone)) code = v.code;
            return code;
        }
    }

    /** The code the last picture of the secure check shows (the server's stand-in for reading it), or null. */
    public static String lastCaptchaCode() {
        synchronized (Store.class) {
            String code = null;
            for (String c : Store.db.fdsSessions.values()) if (!c.isEmpty()) code = c;
            return code;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            Api.Handler h = ROUTES.get(r.path);
            if (h == null) h = ROUTES.get(r.path.substring(0, r.path.indexOf('/', 1) + 1));
            Map<String, Object> env = new LinkedHashMap<>();
            Object data;
            try {
                if (h == null) throw new Api.Fail(404, "unknown service " + r.path);
                synchronized (Store.class) {
                    data = h.handle(r);
                }
                env.put("code", r.path.startsWith("/xapi/") ? 1 : 200);
                env.put("msg", "OK");
                env.put("data", data);
            } catch (Api.Fail f) {
                data = null;
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            }
            if (data instanceof Api.Raw) {
                type = ((Api.Raw) data).type;
                out = ((Api.Raw) data).body;
                if (out == null) { status = 404; out = new byte[0]; }
            } else {
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
