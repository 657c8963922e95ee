package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The usage-log server: keeps every record the app sends to its log prefix (starts, pages, actions and API
 * timings as a GET query, errors as a POST), each with all its fields, and answers {"result":1}. The records
 * belong to the current state, so a reset drops them.
 */
public final class LogApi extends Api {
    private static final Map<Store, List<Map<String, String>>> RECORDS = new WeakHashMap<>();

    @Override
    void register(Map<String, Handler> m) {
        m.put("/viplog", r -> {
            kept().add(new HashMap<>(r.p));
            return new Raw("application/json", "{\"result\":1}".getBytes(StandardCharsets.UTF_8));
        });
    }

    private static List<Map<String, String>> kept() {
        return RECORDS.computeIfAbsent(db(), s -> new ArrayList<>());
    }

    /** The records of one service (mobile.page.logger, mobile.clientbaseinfo.logger ...) the server holds. */
    public static List<Map<String, String>> records(String service) {
        synchronized (Store.class) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : kept()) if (service.equals(r.get("service"))) out.add(r);
            return out;
        }
    }

    /** Whether /apns/message_open heard that the device opened the push. */
    public static boolean opened(String pushId, String deviceToken) {
        synchronized (Store.class) {
            for (SettingsWebApi.Push p : db().pushes) if (p.message.get("push_id").equals(pushId)) return p.openedBy.contains(deviceToken);
            return false;
        }
    }
}
