package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Calls of the app's older screens: the brand store behind a scanned shop code (rest envelope,
 * code 1 = success).
 */
final class LegacyApi extends Api {

    @Override
    void register(Map<String, Handler> m) {
        m.put("/rest/user/brand/scan", this::scan);
    }

    /** The code on a shop's QR is the shop id; the answer is its brand with the brand's offer. */
    private Object scan(Req r) {
        Store.Shop shop = null;
        for (Store.Shop s : db().shops) if (String.valueOf(s.id).equals(r.s("id").trim())) shop = s;
        Store.BrandStore brand = shop == null ? null : db().store(shop.storeSn);
        if (brand == null) return rest(404, "未找到该门店", null);
        return rest(1, "OK", o("id", String.valueOf(brand.sn), "store_id", String.valueOf(shop.id), "name", brand.name,
                "logo", brand.logo, "promotion", brand.promotionDesc));
    }

    private static Raw rest(int code, String msg, Object data) {
        return new Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(o("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8));
    }
}
