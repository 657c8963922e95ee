package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart (one per user and warehouse, stock held per size for 20 minutes), checkout, orders (one per supplier; unpaid ones
 * are cancelled after 30 minutes; cancelling returns the stock), logistics, returns, addresses and the
 * area tree of the address picker. Its state lives here and starts afresh whenever the Store is reloaded.
 */
final class PurchaseApi extends Api {
    static final int CODE_EMPTY_CART = 14001, CODE_NO_STOCK = 14002;
    private static final long CART_SECONDS = 20 * 60, PAY_SECONDS = 30 * 60;
    private static final double FREE_FEE_LINE = 299, FREIGHT = 10;
    private static final int MAX_ADDRESSES = 20;
    private static final Map<String, String> STATUS = new LinkedHashMap<>();
    static {
        STATUS.put("0", "待支付");
        STATUS.put("1", "已支付，等待发货");
        STATUS.put("22", "已发货");
        STATUS.put("25", "已签收");
        STATUS.put("53", "退货处理中");
        STATUS.put("97", "已取消");
    }

    static final class Line { String sizeId, warehouse; int num; }
    static final class Cart { String cartId, warehouse; long expireAt; final List<Line> lines = new ArrayList<>(), history = new ArrayList<>(); }
    static final class Address {
        String addressId, consignee, areaId, areaName, address, postcode, mobile, transportDay, idCardNo; boolean isDefault;
    }
    static final class Order {
        String orderSn, userId, status, payType, supplierId, supplierName, transport, trackId, couponId, giftCardFid; long addTime, payDeadline;
        double couponMoney, giftCardMoney;
        List<Line> lines; Address address; final List<String[]> timeline = new ArrayList<>();
    }
    static final class Return { String returnSn, orderSn, userId, status, statusName, reason; long addTime; }
    static final class State {
        final Map<String, Cart> carts = new LinkedHashMap<>();
        final Map<String, String> warehouses = new LinkedHashMap<>();
        final Map<String, List<Address>> addresses = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Return> returns = new ArrayList<>();
        int seq = 1000;
    }

    private static Store owner;
    private static State state;

    static State st() {
        if (owner != Store.db) {
            owner = Store.db;
            state = new State();
            if (owner.orders != null)
                for (Order o : owner.orders) {
                    o.addTime = now();
                    o.payDeadline = o.addTime + PAY_SECONDS;
                    state.orders.add(o);
                }
        }
        return state;
    }

    @Override
    void register(Map<String, Handler> m) {
        m.put("/neptune/cart/list/v1", r -> cart(shopper(r)));
        m.put("/neptune/cart/add/v1", this::addToCart);
        m.put("/neptune/cart/update/v1", this::updateCart);
        m.put("/neptune/cart/delete/v1", r -> {
            Cart c = liveCart(r.login());
            Line l = line(c, r.need("sizeId"));
            free(l);
            c.lines.remove(l);
            return cart(r.login());
        });
        m.put("/neptune/cart/extend/v1", r -> {
            Cart c = liveCart(r.login());
            if (c.lines.isEmpty()) throw new Fail(CODE_EMPTY_CART, "购物车已清空");
            c.expireAt = now() + CART_SECONDS;
            return cart(r.login());
        });
        m.put("/neptune/checkout/summary/v1", r -> {
            Store.User u = r.login();
            Cart c = liveCart(u);
            if (c.lines.isEmpty()) throw new Fail(CODE_EMPTY_CART, "购物车已清空");
            Address a = r.s("addressId").isEmpty() ? defaultAddress(u) : address(u, r.s("addressId"));
            double goods = 0, freight = 0;
            for (List<Line> group : bySupplier(c.lines).values()) {
                goods += total(group);
                freight += freight(group);
            }
            return o("suppliers", cart(u).get("suppliers"), "address", a, "amounts", amounts(goods, freight), "hasHaitaoProducts", haitao(c.lines));
        });
        m.put("/neptune/order/submit/v1", this::submit);
        m.put("/neptune/order/list/v1", r -> {
            List<Object> out = new ArrayList<>();
            for (Order o : orders(r.login())) out.add(order(o));
            return out;
        });
        m.put("/neptune/order/detail/v1", r -> order(order(r.login(), r.need("orderSn"))));
        m.put("/neptune/order/cancel/v1", r -> {
            Order o = order(r.login(), r.need("orderSn"));
            if ("97".equals(o.status)) throw new Fail(15001, "订单已取消，请勿重复操作");
            if (!"0".equals(o.status) && !"1".equals(o.status)) throw new Fail(15002, "订单已发货，不能取消");
            cancel(o, "订单已取消");
            return order(o);
        });
        m.put("/neptune/logistics/detail/v1", r -> {
            Order o = order(r.login(), r.need("orderSn"));
            if (o.trackId == null) throw new Fail(15003, "订单未支付，暂无物流信息");
            List<Object> timeline = new ArrayList<>();
            for (int i = o.timeline.size() - 1; i >= 0; i--) timeline.add(o("time", o.timeline.get(i)[0], "desc", o.timeline.get(i)[1]));
            return o("transport", o.transport, "trackId", o.trackId, "timeline", timeline);
        });
        m.put("/neptune/return/apply/v1", r -> {
            Store.User u = r.login();
            Order o = order(u, r.need("orderSn"));
            for (Return x : st().returns) if (x.orderSn.equals(o.orderSn)) throw new Fail(16002, "该订单已申请退货");
            if (o.trackId == null || "97".equals(o.status)) throw new Fail(16001, "该订单不能申请退货");
            Return x = new Return();
            x.returnSn = "R" + o.orderSn;
            x.orderSn = o.orderSn;
            x.userId = u.userId;
            x.reason = r.need("reason");
            x.status = "1";
            x.statusName = "退货申请已提交，等待审核";
            x.addTime = now();
            st().returns.add(x);
            setStatus(o, "53", "申请退货：" + x.reason);
            PayApi.refundGiftCard(o.giftCardFid, returnedGiftCard(o));
            return returnInfo(x);
        });
        m.put("/neptune/return/list/v1", r -> {
            List<Object> out = new ArrayList<>();
            for (Return x : st().returns) if (x.userId.equals(r.login().userId)) out.add(0, returnInfo(x));
            return out;
        });
        m.put("/neptune/return/detail/v1", r -> {
            String sn = r.need("returnSn");
            for (Return x : st().returns)
                if (x.userId.equals(r.login().userId) && (x.returnSn.equals(sn) || x.orderSn.equals(sn))) return returnInfo(x);
            throw new Fail(404, "退货单不存在");
        });
        m.put("/neptune/address/list/v1", r -> addresses(r.login()));
        m.put("/neptune/address/add/v1", r -> {
            List<Address> list = addresses(r.login());
            if (list.size() >= MAX_ADDRESSES) throw new Fail(18501, "收货地址最多保存" + MAX_ADDRESSES + "个");
            Address a = new Address();
            a.addressId = String.valueOf(++st().seq);
            a.transportDay = "3";
            fill(a, r, true);
            list.add(a);
            setDefault(list, a, list.size() == 1 || truth(r.s("isDefault")));
            return List.of(a);
        });
        m.put("/neptune/address/update/v1", r -> {
            List<Address> list = addresses(r.login());
            Address a = address(r.login(), r.need("addressId"));
            fill(a, r, false);
            if (!r.s("isDefault").isEmpty()) setDefault(list, a, truth(r.s("isDefault")));
            return List.of(a);
        });
        m.put("/neptune/address/delete/v1", r -> {
            List<Address> list = addresses(r.login());
            Address a = address(r.login(), r.need("addressId"));
            list.remove(a);
            if (a.isDefault && !list.isEmpty()) list.get(0).isDefault = true;
            return a.addressId;
        });
        m.put("/neptune/address/verify_idcard/v1", r -> {
            Address a = address(r.login(), r.need("addressId"));
            String id = r.need("idCardNo").toUpperCase();
            if (!idCard(id)) throw new Fail(18503, "身份证号码不正确");
            if (!r.s("consignee").isEmpty()) a.consignee = r.s("consignee");
            a.idCardNo = id;
            return List.of(a);
        });
        m.put("/address/address", this::area);
    }

    // ---- cart

    private Object addToCart(Req r) {
        Store.User u = r.login();
        Store.Product p = product(r.need("sizeId"));
        Store.Sku k = sku(p, r.s("sizeId"));
        Store.Sale sale = db().sale(p.brandId);
        st().warehouses.putIfAbsent(u.userId, sale == null ? "VIP_NH" : sale.warehouse);
        Cart c = liveCart(shopper(r));
        if (sale != null && (sale.mobileShowFrom > now() || sale.mobileShowTo < now())) throw new Fail(14004, "专场未开售或已结束");
        int num = Math.max(1, r.i("num", 1));
        Line l = null;
        for (Line x : c.lines) if (x.sizeId.equals(k.sizeId)) l = x;
        if ((l == null ? 0 : l.num) + num > k.buyNumMax) throw new Fail(14003, "每人限购" + k.buyNumMax + "件");
        take(k, c.warehouse, num);
        if (l == null) {
            l = new Line();
            l.sizeId = k.sizeId;
            l.warehouse = c.warehouse;
            c.lines.add(l);
            c.history.removeIf(h -> h.sizeId.equals(k.sizeId));
        }
        l.num += num;
        c.expireAt = now() + CART_SECONDS;
        return cart(u);
    }

    private Object updateCart(Req r) {
        Cart c = liveCart(r.login());
        Line l = line(c, r.need("sizeId"));
        Store.Sku k = sku(product(l.sizeId), l.sizeId);
        int num = r.i("num", -1);
        if (num < k.buyNumMin) throw new Fail(14005, "至少购买" + k.buyNumMin + "件");
        if (num > k.buyNumMax) throw new Fail(14003, "每人限购" + k.buyNumMax + "件");
        if (num > l.num) take(k, l.warehouse, num - l.num);
        else k.stock.merge(l.warehouse, l.num - num, Integer::sum);
        l.num = num;
        return cart(r.login());
    }

    private static void take(Store.Sku k, String warehouse, int num) {
        int left = k.stock.getOrDefault(warehouse, 0);
        if (left <= 0) throw new Fail(CODE_NO_STOCK, "该尺码已售罄");
        if (left < num) throw new Fail(CODE_NO_STOCK, "库存不足，仅剩" + left + "件");
        k.stock.put(warehouse, left - num);
    }

    private static void free(Line l) {
        sku(product(l.sizeId), l.sizeId).stock.merge(l.warehouse, l.num, Integer::sum);
    }

    /** The calling user, whose cart is now the one of the warehouse the call names, if it names one. */
    private static Store.User shopper(Req r) {
        Store.User u = r.login();
        if (!r.s("warehouse").isEmpty()) st().warehouses.put(u.userId, r.s("warehouse"));
        return u;
    }

    /** The user's cart in the warehouse last named; once its time is up its sizes go back to stock and into its history. */
    private static Cart liveCart(Store.User u) {
        String wh = st().warehouses.getOrDefault(u.userId, "VIP_NH");
        Cart c = st().carts.computeIfAbsent(u.userId + "/" + wh, k -> new Cart());
        if (c.cartId == null) c.cartId = "C" + (++st().seq);
        c.warehouse = wh;
        if (!c.lines.isEmpty() && c.expireAt <= now()) {
            for (Line l : c.lines) free(l);
            c.history.addAll(c.lines);
            c.lines.clear();
        }
        if (c.lines.isEmpty()) c.expireAt = 0;
        return c;
    }

    private static Map<String, Object> cart(Store.User u) {
        Cart c = liveCart(u);
        List<Object> suppliers = new ArrayList<>();
        int count = 0;
        for (Map.Entry<String, List<Line>> e : bySupplier(c.lines).entrySet()) {
            Map<String, List<Line>> byBrand = new LinkedHashMap<>();
            for (Line l : e.getValue()) {
                byBrand.computeIfAbsent(String.valueOf(product(l.sizeId).brandId), k -> new ArrayList<>()).add(l);
                count += l.num;
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Line>> g : byBrand.entrySet()) {
                List<Object> sizes = new ArrayList<>(), fav = new ArrayList<>();
                for (Line l : g.getValue()) sizes.add(sizeInfo(l));
                Store.Sale sale = db().sale(Integer.parseInt(g.getKey()));
                if (sale != null) for (Object pms : sale.pmsList) fav.add(o("activeInfo", o("displayTitle", StubServer.GSON.toJsonTree(pms).getAsJsonObject().get("msg").getAsString())));
                groups.add(o("brandId", g.getKey(), "sizeList", sizes, "favActive", fav, "giftActive", new ArrayList<>()));
            }
            double goods = total(e.getValue());
            Store.BrandStore store = db().store(Long.parseLong(e.getKey()));
            suppliers.add(o("info", o("supplierId", e.getKey(), "supplierName", store == null ? "" : store.name, "isVip", "1",
                    "remainingMoneyToFreeFee", money(Math.max(0, FREE_FEE_LINE - goods)), "amounts", amounts(goods, freight(e.getValue()))),
                    "goodsList", groups));
        }
        List<Object> history = new ArrayList<>();
        for (Line l : c.history) history.add(sizeInfo(l));
        return o("cartId", c.cartId, "skuCount", String.valueOf(count), "remainingTime", Math.max(0, c.expireAt - now()),
                "suppliers", suppliers, "history", history);
    }

    private static Map<String, List<Line>> bySupplier(List<Line> lines) {
        Map<String, List<Line>> out = new LinkedHashMap<>();
        for (Line l : lines) {
            Store.Sale sale = db().sale(product(l.sizeId).brandId);
            out.computeIfAbsent(String.valueOf(sale == null ? 0 : sale.brandStoreSn), k -> new ArrayList<>()).add(l);
        }
        return out;
    }

    private static Map<String, Object> sizeInfo(Line l) {
        Store.Product p = product(l.sizeId);
        Store.Sku k = sku(p, l.sizeId);
        Store.Sale sale = db().sale(p.brandId);
        return o("brandId", String.valueOf(p.brandId), "num", String.valueOf(l.num), "productInfo", o("productId", p.gid,
                "sizeId", k.sizeId, "sizeName", k.name, "name", p.name, "brandName", sale == null ? "" : sale.brandName,
                "jalsaliaPrice", p.jalsaliaPrice, "marketPrice", p.marketPrice,
                "litterImage", p.smallImage == null || p.smallImage.isEmpty() ? "" : p.smallImage.get(0),
                "buyNumMin", String.valueOf(k.buyNumMin), "buyNumMax", String.valueOf(k.buyNumMax)));
    }

    private static double total(List<Line> lines) {
        double t = 0;
        for (Line l : lines) t += Double.parseDouble(product(l.sizeId).jalsaliaPrice) * l.num;
        return t;
    }

    private static double freight(List<Line> lines) {
        return total(lines) >= FREE_FEE_LINE ? 0 : FREIGHT;
    }

    private static Map<String, Object> amounts(double goods, double freight) {
        return amounts(goods, freight, 0, 0);
    }

    private static Map<String, Object> amounts(double goods, double freight, double coupon, double giftCard) {
        return o("goodsTotal", money(goods), "freight", money(freight), "couponMoney", money(coupon), "giftCardMoney", money(giftCard),
                "payTotal", money(goods + freight - coupon - giftCard));
    }

    /** Whether any of the lines is of goods shipped from abroad, for which the consignee's ID card is needed. */
    private static boolean haitao(List<Line> lines) {
        for (Line l : lines) if (product(l.sizeId).haitao) return true;
        return false;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    // ---- orders

    private Object submit(Req r) {
        Store.User u = r.login();
        if (r.s("addressId").isEmpty()) throw new Fail(18504, "请选择收货地址");
        Address a = address(u, r.s("addressId"));
        Cart c = liveCart(u);
        if (c.lines.isEmpty()) throw new Fail(CODE_EMPTY_CART, "购物车已清空");
        if (haitao(c.lines) && (a.idCardNo == null || a.idCardNo.isEmpty())) throw new Fail(18505, "海淘商品须补全收货人身份证");
        List<Object> out = new ArrayList<>();
        double coupon = PayApi.useCoupon(u, r.s("couponId"), total(c.lines)), payable = -coupon;
        Map<String, List<Line>> suppliers = bySupplier(c.lines);
        for (List<Line> group : suppliers.values()) payable += total(group) + freight(group);
        double giftCard = PayApi.useGiftCard(u, r.s("giftCardFid"), payable);
        for (Map.Entry<String, List<Line>> e : suppliers.entrySet()) {
            Order o = new Order();
            o.couponMoney = Math.min(coupon, total(e.getValue()));
            coupon -= o.couponMoney;
            o.couponId = r.s("couponId");
            o.giftCardFid = r.s("giftCardFid");
            o.giftCardMoney = Math.min(giftCard, total(e.getValue()) + freight(e.getValue()) - o.couponMoney);
            giftCard -= o.giftCardMoney;
            o.orderSn = String.valueOf(now()) + (++st().seq);
            o.userId = u.userId;
            o.payType = r.s("payType");
            o.supplierId = e.getKey();
            Store.BrandStore store = db().store(Long.parseLong(e.getKey()));
            o.supplierName = store == null ? "" : store.name;
            o.lines = e.getValue();
            o.address = copy(a);
            o.addTime = now();
            o.payDeadline = o.addTime + PAY_SECONDS;
            for (Line l : o.lines) sku(product(l.sizeId), l.sizeId).saled.merge(l.warehouse, l.num, Integer::sum);
            setStatus(o, "0", "订单已提交，等待支付");
            st().orders.add(o);
            out.add(order(o));
        }
        c.lines.clear();
        c.expireAt = 0;
        return out;
    }

    /** The user's orders, newest first; unpaid ones past their time are cancelled here. */
    private static List<Order> orders(Store.User u) {
        List<Order> out = new ArrayList<>();
        for (Order o : st().orders)
            if (o.userId.equals(u.userId)) {
                if ("0".equals(o.status) && o.payDeadline <= now()) cancel(o, "超时未支付，订单已取消");
                out.add(0, o);
            }
        return out;
    }

    private static Order order(Store.User u, String sn) {
        for (Order o : orders(u)) if (o.orderSn.equals(sn)) return o;
        throw new Fail(404, "订单不存在");
    }

    private static void cancel(Order o, String note) {
        for (Line l : o.lines) {
            Store.Sku k = sku(product(l.sizeId), l.sizeId);
            k.saled.merge(l.warehouse, -l.num, Integer::sum);
            k.stock.merge(l.warehouse, l.num, Integer::sum);
        }
        PayApi.refundGiftCard(o.giftCardFid, o.giftCardMoney);
        setStatus(o, "97", note);
    }

    private static void setStatus(Order o, String status, String note) {
        o.status = status;
        o.timeline.add(new String[]{String.valueOf(now()), note});
    }

    private static Map<String, Object> order(Order o) {
        List<Object> products = new ArrayList<>();
        for (Line l : o.lines) products.add(sizeInfo(l));
        double goods = total(o.lines);
        return o("orderSn", o.orderSn, "status", o.status, "statusName", STATUS.get(o.status), "typeName", "普通订单",
                "payType", o.payType, "supplierId", o.supplierId, "supplierName", o.supplierName, "addTime", String.valueOf(o.addTime),
                "hourglass", String.valueOf("0".equals(o.status) ? Math.max(0, o.payDeadline - now()) : 0),
                "amounts", amounts(goods, freight(o.lines), o.couponMoney, o.giftCardMoney), "productList", products, "userAddress", o.address);
    }

    /** What a return gives back to the order's gift card: its money, up to the goods (the freight is not returned). */
    private static double returnedGiftCard(Order o) {
        return Math.min(o.giftCardMoney, total(o.lines));
    }

    private static Map<String, Object> returnInfo(Return x) {
        Order o = null;
        for (Order y : st().orders) if (y.orderSn.equals(x.orderSn)) o = y;
        double giftCard = returnedGiftCard(o);
        return o("returnSn", x.returnSn, "orderSn", x.orderSn, "status", x.status, "statusName", x.statusName, "reason", x.reason,
                "addTime", String.valueOf(x.addTime), "returnAmount", o("totalMoney", money(total(o.lines)), "returnMoney", money(total(o.lines) - giftCard),
                "returnSurplus", money(0), "returnGifCard", money(giftCard)), "productList", order(o).get("productList"));
    }

    // ---- addresses

    private static List<Address> addresses(Store.User u) {
        return st().addresses.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    private static Address address(Store.User u, String id) {
        for (Address a : addresses(u)) if (a.addressId.equals(id)) return a;
        throw new Fail(404, "收货地址不存在");
    }

    private static Address defaultAddress(Store.User u) {
        for (Address a : addresses(u)) if (a.isDefault) return a;
        return null;
    }

    private static void setDefault(List<Address> list, Address a, boolean isDefault) {
        if (isDefault) for (Address x : list) x.isDefault = x == a;
        else a.isDefault = false;
    }

    private static void fill(Address a, Req r, boolean all) {
        String[] need = {"consignee", "areaId", "address", "mobile"};
        for (String k : need) if (all || r.p.containsKey(k)) r.need(k);
        if (!r.s("mobile").isEmpty() && !r.s("mobile").matches("1\\d{10}")) throw new Fail(18502, "手机号码格式不正确");
        if (!r.s("consignee").isEmpty()) a.consignee = r.s("consignee");
        if (!r.s("areaId").isEmpty()) {
            a.areaId = r.s("areaId");
            a.areaName = r.s("areaName").isEmpty() ? areaName(a.areaId) : r.s("areaName");
        }
        if (!r.s("address").isEmpty()) a.address = r.s("address");
        if (!r.s("mobile").isEmpty()) a.mobile = r.s("mobile");
        if (r.p.containsKey("postcode")) a.postcode = r.s("postcode");
        if (!r.s("transportDay").isEmpty()) a.transportDay = r.s("transportDay");
    }

    private static Address copy(Address a) {
        return StubServer.GSON.fromJson(StubServer.GSON.toJson(a), Address.class);
    }

    private static boolean truth(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /** 18 characters whose last one is the ISO 7064 MOD 11-2 check character of the others. */
    private static boolean idCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- area tree: provinces > cities > districts > streets

    private Object area(Req r) {
        String id = r.s("areaid");
        String[] node = areaNode(id);
        List<Object> list = new ArrayList<>();
        if (id.isEmpty() || "0".equals(id))
            for (Store.Province p : db().provinces) list.add(o("id", p.province_id, "name", p.province_name));
        for (Store.City c : db().cities) {
            if (!id.isEmpty() && c.areaId.startsWith(id) && !c.areaId.equals(id)) list.add(o("id", c.areaId, "name", c.cityName));
            if (c.areaId.equals(id))
                for (Store.District d : db().districts) if (d.city == c.cityCode) list.add(o("id", String.valueOf(d.districtCode), "name", d.districtName));
        }
        for (Store.Street t : db().streets) if (String.valueOf(t.district).equals(id)) list.add(o("id", t.streetCode, "name", t.streetName));
        Object info = node == null ? null : o("code", id, "name", node[0], "parent_code", node[1]);
        return new Raw("application/json; charset=utf-8", StubServer.GSON.toJson(o("info", info, "list", list)).getBytes(StandardCharsets.UTF_8));
    }

    /** {name, parent code} of an area id, or null. */
    private static String[] areaNode(String id) {
        for (Store.Province p : db().provinces) if (p.province_id.equals(id)) return new String[]{p.province_name, ""};
        for (Store.City c : db().cities) if (c.areaId.equals(id)) return new String[]{c.cityName, c.areaId.substring(0, 6)};
        for (Store.District d : db().districts)
            if (String.valueOf(d.districtCode).equals(id))
                for (Store.City c : db().cities) if (c.cityCode == d.city) return new String[]{d.districtName, c.areaId};
        for (Store.Street t : db().streets) if (t.streetCode.equals(id)) return new String[]{t.streetName, String.valueOf(t.district)};
        return null;
    }

    private static String areaName(String id) {
        String[] node = areaNode(id);
        return node == null ? "" : areaName(node[1]) + node[0];
    }

    // ---- catalogue

    private static Store.Product product(String sizeId) {
        for (Store.Product p : db().products) for (Store.Sku k : p.sizes) if (k.sizeId.equals(sizeId)) return p;
        throw new Fail(404, "商品不存在");
    }

    private static Store.Sku sku(Store.Product p, String sizeId) {
        for (Store.Sku k : p.sizes) if (k.sizeId.equals(sizeId)) return k;
        throw new Fail(404, "商品不存在");
    }

    private static Line line(Cart c, String sizeId) {
        for (Line l : c.lines) if (l.sizeId.equals(sizeId)) return l;
        throw new Fail(404, "购物车中没有该商品");
    }
}
