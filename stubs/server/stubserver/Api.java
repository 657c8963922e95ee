package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One domain of endpoints; each subclass registers its paths in StubServer. */
abstract class Api {
    interface Handler { Object handle(Req r); }

    /** A refused call: answered with HTTP 200 and this code and message in the envelope. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A response sent as it is, without an envelope; a null body answers HTTP 404. */
    static final class Raw {
        final String type; final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    abstract void register(Map<String, Handler> routes);

    static Store db() { return Store.db; }

    static long now() { return System.currentTimeMillis() / 1000; }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The object as JSON (its fields named as the app's classes read them) plus extra key/value pairs. */
    static JsonObject tree(Object src, Object... kv) {
        JsonObject j = StubServer.GSON.toJsonTree(src).getAsJsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
