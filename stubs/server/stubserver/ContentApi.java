package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Help-centre questions and share scenes. */
final class ContentApi extends Api {
    @Override
    void register(Map<String, Handler> m) {
        m.put("/neptune/customerService/cas/problem/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Faq q : questions(r.s("qs_flag"), "0")) out.add(tree(q, "subLevel", questions(q.qs_flag, q.qs_id)));
            return out;
        });
        m.put("/neptune/customerService/cas/level/list", r -> questions(r.s("qs_flag"), r.need("qs_pid")));
        m.put("/neptune/customerService/cas/problem/detail", r -> {
            for (Store.Faq q : db().faqs) if (q.qs_id.equals(r.s("qs_id"))) return q;
            throw new Fail(404, "问题不存在");
        });
        m.put("/neptune/share/getscene/v1", r -> db().scenes);
        m.put("/neptune/share/getscenecontent/v1", this::content);
        m.put("/neptune/share/informsharestatus/v1", r -> {
            Map<String, Object> ticket = db().shareTickets.get(r.need("ticket"));
            if (ticket == null || !ticket.get("sceneSession").equals(r.s("sceneSession"))) throw new Fail(404, "分享凭证无效");
            ticket.put("status", r.i("status", 0));
            ticket.put("shareContent", r.s("shareContent"));
            return null;
        });
    }

    private static List<Store.Faq> questions(String flag, String parent) {
        List<Store.Faq> out = new ArrayList<>();
        for (Store.Faq q : db().faqs) if (q.qs_pid.equals(parent) && (flag.isEmpty() || flag.equals(q.qs_flag))) out.add(q);
        return out;
    }

    /** Fills the scene's text template ({a}, {b} ...) from the params "a=..&b=.." and issues a ticket for the status report. */
    private Object content(Req r) {
        Store.Scene scene = null;
        for (Store.Scene s : db().scenes) if (s.sceneSession.equals(r.need("sceneSession"))) scene = s;
        if (scene == null) throw new Fail(404, "分享场景不存在");
        String type = r.need("shareType");
        if (!scene.shareTypes.contains(type)) throw new Fail(400, scene.unsupportedChannelTips);
        String text = scene.text;
        for (String kv : r.s("params").split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) text = text.replace("{" + kv.substring(0, e) + "}", kv.substring(e + 1));
        }
        String ticket = Store.random(32);
        db().shareTickets.put(ticket, o("sceneSession", scene.sceneSession, "shareType", type, "status", -1));
        return o("title", scene.title, "composedText", text.replaceAll("\\{\\w+}", ""), "imageURL", scene.imageURL, "shareURL", scene.shareURL,
                "desc", scene.desc, "sceneSession", scene.sceneSession, "shareType", type, "picType", scene.picType, "ticket", ticket);
    }
}
