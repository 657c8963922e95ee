package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pay types, bank list, starting a payment, coupons and gift cards (data from pay.json; a gift card pays part of an order). A payment is only
 * recorded here: the money is taken by outside billing services (AliPay, the bank's web page) that cannot be had,
 * so no order is ever marked paid; the bank page stand-in at /pay/page always answers "not paid".
 */
final class PayApi extends Api {
    static final class Coupon { String userId, couponId, name, money, minMoney, endTime; }
    static final class GiftCard { String userId, fid, status, availableMoney, lockedMoney, stopTime; }
    static final class Data { List<JsonObject> payTypes; JsonObject banks; List<Coupon> coupons; List<GiftCard> giftCards; }
    static final class State { Data data; final Map<String, List<String>> payments = new LinkedHashMap<>(); }

    private static Store owner;
    private static State state;

    static State st() {
        if (owner != Store.db) {
            owner = Store.db;
            state = new State();
            state.data = StubServer.GSON.fromJson(new InputStreamReader(PayApi.class.getResourceAsStream("pay.json"), StandardCharsets.UTF_8), Data.class);
        }
        return state;
    }

    @Override
    void register(Map<String, Handler> m) {
        m.put("/neptune/pay/types/v1", r -> {
            r.login();
            return st().data.payTypes;
        });
        m.put("/neptune/pay/banks/v1", r -> {
            r.login();
            return st().data.banks;
        });
        m.put("/neptune/pay/execute/v1", this::pay);
        m.put("/neptune/coupon/list/v1", r -> {
            Store.User u = r.login();
            List<Coupon> out = new ArrayList<>();
            for (Coupon c : st().data.coupons)
                if (usable(c, u)) out.add(c);
            return out;
        });
        m.put("/neptune/giftcard/get/v1", r -> {
            Store.User u = r.login();
            for (GiftCard g : st().data.giftCards) if (g.userId.equals(u.userId)) return g;
            return null;
        });
        m.put("/pay/page", r -> new Raw("text/html; charset=utf-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url=http://pay.store.example/result?pay_result=0&paySn="
                + r.need("paySn") + "\"></head><body>支付未完成</body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** Uses up the user's coupon couponId (none when empty) on goods worth goodsTotal; returns the money it takes off. */
    static double useCoupon(Store.User u, String couponId, double goodsTotal) {
        if (couponId.isEmpty()) return 0;
        for (Coupon c : st().data.coupons)
            if (c.couponId.equals(couponId) && usable(c, u)) {
                if (goodsTotal < Double.parseDouble(c.minMoney)) throw new Fail(17004, "未满" + c.minMoney + "元，不能使用该优惠券");
                return Math.min(goodsTotal, Double.parseDouble(c.money));
            }
        throw new Fail(17005, "优惠券不可用");
    }

    /** Whether the coupon c is u's, not out of date, and no order that is not cancelled took money off with it. */
    private static boolean usable(Coupon c, Store.User u) {
        if (!c.userId.equals(u.userId) || LocalDate.parse(c.endTime).isBefore(LocalDate.now())) return false;
        for (PurchaseApi.Order o : PurchaseApi.st().orders) if (c.couponId.equals(o.couponId) && o.couponMoney > 0 && !"97".equals(o.status)) return false;
        return true;
    }

    /** Takes what it can of payable off the user's gift card fid (none when empty); returns the money it takes off. */
    static double useGiftCard(Store.User u, String fid, double payable) {
        if (fid.isEmpty()) return 0;
        for (GiftCard g : st().data.giftCards)
            if (g.fid.equals(fid) && g.userId.equals(u.userId) && "1".equals(g.status) && !LocalDate.parse(g.stopTime).isBefore(LocalDate.now())) {
                double used = Math.max(0, Math.min(payable, Double.parseDouble(g.availableMoney)));
                g.availableMoney = String.format("%.2f", Double.parseDouble(g.availableMoney) - used);
                return used;
            }
        throw new Fail(17006, "礼品卡不可用");
    }

    /** Gives money back to the gift card fid (a cancelled or returned order's). */
    static void refundGiftCard(String fid, double money) {
        for (GiftCard g : st().data.giftCards)
            if (g.fid.equals(fid) && money > 0) g.availableMoney = String.format("%.2f", Double.parseDouble(g.availableMoney) + money);
    }

    private Object pay(Req r) {
        Store.User u = r.login();
        int payType = r.i("payType", -1);
        JsonObject type = null;
        for (JsonObject t : st().data.payTypes) if (t.get("payType").getAsInt() == payType) type = t;
        if (type == null) throw new Fail(17001, "请选择支付方式");
        boolean bank = type.get("isBankCard").getAsBoolean();
        boolean known = false;
        for (String list : new String[]{"creditList", "debitList"})
            for (JsonElement b : st().data.banks.getAsJsonArray(list)) known |= b.getAsJsonObject().get("bankId").getAsString().equals(r.s("bankId"));
        if (bank && !known) throw new Fail(17002, "请选择银行卡");
        List<String> sns = new ArrayList<>();
        for (String sn : r.need("orderSns").split(",")) {
            PurchaseApi.Order o = null;
            for (PurchaseApi.Order x : PurchaseApi.st().orders) if (x.orderSn.equals(sn) && x.userId.equals(u.userId)) o = x;
            if (o == null) throw new Fail(404, "订单不存在");
            if (!"0".equals(o.status) || o.payDeadline <= now()) throw new Fail(17003, "订单不是待支付状态");
            sns.add(sn);
        }
        String paySn = "P" + now() + st().payments.size();
        st().payments.put(paySn, sns);
        String channel = type.get("channel").getAsString();
        if (bank) return o("payType", payType, "channel", channel, "payUrl", db().base + "/pay/page?paySn=" + paySn + "&bankId=" + r.s("bankId"));
        if ("weixin".equals(channel)) {
            String nonce = Store.random(16), time = String.valueOf(now());
            return o("payType", payType, "channel", channel, "payInfo", "partnerId=1900000001&prepayId=wx" + paySn + "&nonceStr=" + nonce
                    + "&timeStamp=" + time + "&sign=" + Store.md5("wx" + paySn + nonce + time).toUpperCase());
        }
        return o("payType", payType, "channel", channel, "payInfo", "paySn=" + paySn + "&orders=" + String.join(",", sns));
    }
}
