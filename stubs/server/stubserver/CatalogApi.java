package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Sales (brand events), bookings, products with stock, brand stores, their activities, search and favourites. */
final class CatalogApi extends Api {
    @Override
    void register(Map<String, Handler> m) {
        m.put("/neptune/brand/sale/v1", r -> sales(r, true));
        m.put("/neptune/brand/soon/v1", r -> sales(r, false));
        m.put("/neptune/brand/detail/v1", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.need("brand_ids").split(","))
                for (Store.Sale s : db().sales) if (String.valueOf(s.brandId).equals(id.trim())) list.add(sale(s));
            return o("total", list.size(), "isQueue", "0", "list", list);
        });
        m.put("/neptune/brand/get_user_book_brandList", this::bookings);
        m.put("/neptune/brand/add_brand_scheudae", this::book);
        m.put("/neptune/brand/delete_brand_scheudae", r -> {
            int bid = (int) r.l("bid");
            if (r.login().bookings.remove(bid) == null) throw new Fail(404, "未预约该专场");
            return String.valueOf(bid);
        });
        m.put("/neptune/product/list/v1", this::products);
        m.put("/neptune/goods/detail_with_stock/v1", this::productDetail);
        m.put("/neptune/goods/stock/v1", r -> {
            Store.Product p = product(r);
            List<Object> out = new ArrayList<>();
            Store.Sale sale = db().sale(p.brandId);
            String wh = r.s("warehouse").isEmpty() && sale != null ? sale.warehouse : r.s("warehouse");
            for (Store.Sku k : p.sizes) {
                int left = k.stock.getOrDefault(wh, 0);
                out.add(o("gid", p.gid, "total", left + k.saled.getOrDefault(wh, 0), "leavings", left, "name", k.name,
                        "sizeId", k.sizeId, "brandId", String.valueOf(p.brandId)));
            }
            return out;
        });
        m.put("/neptune/brandstore/detail/v2", this::storeDetail);
        m.put("/neptune/dynamic/brand/detail", this::posts);
        m.put("/neptune/activity/detail/v1", r -> {
            Store.Post p = post(r.l("postId"));
            p.pv++;
            return post(p, r.user());
        });
        m.put("/neptune/activity/praise/v1", r -> {
            Store.Post p = post(r.l("activityId"));
            db().likes(p.postId).add(r.login().userId);
            return o("likeCount", p.likeCount + db().likes(p.postId).size());
        });
        m.put("/xapi/i/syradex/brand/retrieve", this::search);
        m.put("/xapi/i/user/fav/add", r -> {
            Store.User u = r.login();
            u.favBrands.add(store(r.l("brand_sn")).sn);
            return o(r.s("brand_sn"), "0");
        });
        m.put("/xapi/i/user/fav/remove", r -> {
            Store.User u = r.login();
            return o(r.s("brand_sn"), db().store(r.l("brand_sn")) == null ? "2" : u.favBrands.remove(r.l("brand_sn")) ? "0" : "1");
        });
        m.put("/xapi/i/user/fav/list", r -> {
            List<Object> out = new ArrayList<>();
            for (long sn : latestFirst(r.login().favBrands)) {
                Store.BrandStore b = db().store(sn);
                out.add(o("id", b.id, "sn", String.valueOf(b.sn), "name", b.name, "name_eng", b.nameEng, "logo", b.logo, "promotion", b.promotionDesc));
            }
            return out;
        });
        m.put("/neptune/activity/favList/v1", r -> {
            List<Object> out = new ArrayList<>();
            for (long id : latestFirst(r.login().favPosts)) {
                Store.Post p = db().post(id);
                out.add(o("activityId", String.valueOf(p.postId), "brandStoreSn", p.brandStoreSn, "mainTitle", p.title, "startTime", p.startTime, "endTime", p.endTime,
                        "activityImage", p.coverImage, "isExpired", p.endTime < now() ? 1 : 0));
            }
            int offset = Math.max(0, r.i("offset", 0));
            return offset >= out.size() ? new ArrayList<>() : out.subList(offset, Math.min(out.size(), offset + r.i("limit", 20)));
        });
        m.put("/neptune/favorite/activity/v1", r -> {
            Store.User u = r.login();
            long id = post(r.l("activityId")).postId;
            if (r.i("operate", 0) == 0) u.favPosts.add(id);
            else if (!u.favPosts.remove(id)) throw new Fail(404, "未收藏该活动");
            return null;
        });
    }

    /** A sale as the app's BrandModel. */
    static Object sale(Store.Sale s) {
        long now = now();
        return tree(s, "onSale", s.mobileShowFrom <= now && now < s.mobileShowTo, "brandStoreName", db().store(s.brandStoreSn).name,
                "indexAdvanceImage", s.indexImage, "mobileImageOne", s.indexImage, "mobileImageTwo", s.indexImage);
    }

    private Object sales(Req r, boolean onSale) {
        String warehouse = r.s("warehouse"), sn = r.s("brandStoreSn");
        long now = now();
        List<Store.Sale> found = new ArrayList<>();
        for (Store.Sale s : db().sales)
            if (s.warehouse.equals(warehouse) && (sn.isEmpty() || sn.equals(String.valueOf(s.brandStoreSn)))
                    && (onSale ? s.mobileShowFrom <= now && now < s.mobileShowTo : now < s.mobileShowFrom)) found.add(s);
        found.sort(Comparator.comparingLong(s -> s.mobileShowFrom));
        List<Object> list = new ArrayList<>();
        for (Store.Sale s : page(found, r.i("page", 1), r.i("page_size", 20))) list.add(sale(s));
        return o("total", found.size(), "isQueue", "0", "list", list);
    }

    private Object bookings(Req r) {
        Store.User u = r.login();
        String sn = r.s("brandStoreSn");
        List<Object> out = new ArrayList<>();
        for (int bid : u.bookings.keySet()) {
            Store.Sale s = db().sale(bid);
            if (s.mobileShowTo > now() && (sn.isEmpty() || sn.equals(String.valueOf(s.brandStoreSn))))
                out.add(o("isHiTao", false, "apps_brand_custom_main_image", s.indexImage, "agio", s.agio, "bid", s.brandId,
                        "sellTimeFrom", s.mobileShowFrom, "sellTimeTo", s.mobileShowTo, "name", s.brandName,
                        "brandStoreSn", String.valueOf(s.brandStoreSn), "customImage", s.customImage, "pmsList", s.pmsList,
                        "superScriptList", s.superScriptList));
        }
        return out;
    }

    private Object book(Req r) {
        Store.User u = r.login();
        Store.Sale s = db().sale((int) r.l("bid"));
        if (s == null) throw new Fail(404, "专场不存在");
        if (s.mobileShowFrom <= now()) throw new Fail(400, "专场已开售，无需预约");
        u.bookings.put(s.brandId, now());
        return o("warehouse", s.warehouse, "brand_id", s.brandId, "booking_time", String.valueOf(now()),
                "start_time", String.valueOf(s.mobileShowFrom), "end_time", String.valueOf(s.mobileShowTo));
    }

    private Object products(Req r) {
        Store.Sale s = db().sale((int) r.l("brand_id"));
        if (s == null) throw new Fail(404, "专场不存在");
        String wh = r.s("warehouse");
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product p : db().products)
            if (p.brandId == s.brandId && (!"true".equals(r.s("has_stock")) || db().leavings(p, wh) > 0)) found.add(p);
        String sort = r.s("sort");
        Comparator<Store.Product> by = sort.startsWith("merchandise_agio")
                ? Comparator.comparingDouble(p -> Double.parseDouble(p.jalsaliaPrice) / Double.parseDouble(p.marketPrice))
                : Comparator.comparingDouble(p -> Double.parseDouble(p.jalsaliaPrice));
        if (sort.startsWith("merchandise_")) found.sort(sort.endsWith("desc") ? by.reversed() : by);
        Store.BrandStore b = db().store(s.brandStoreSn);
        List<Object> list = new ArrayList<>();
        for (Store.Product p : page(found, r.i("page", 1), r.i("page_size", 20)))
            list.add(o("gid", p.gid, "name", p.name, "brandId", String.valueOf(p.brandId), "realBrandId", String.valueOf(b.id),
                    "brandName", b.name, "brandStoreSn", String.valueOf(b.sn), "jalsaliaPrice", p.jalsaliaPrice, "marketPrice", p.marketPrice,
                    "agio", p.agio, "saleOut", db().leavings(p, wh) == 0, "customImage", p.smallImage, "smallImage", p.smallImage,
                    "labelList", new ArrayList<>(), "pmsList", p.pmsList, "superscriptList", new ArrayList<>(),
                    "sellTimeFrom", s.mobileShowFrom, "sellTimeTo", s.mobileShowTo));
        return o("is_fv", "0", "total", found.size(), "list", list);
    }

    private Object productDetail(Req r) {
        Store.Product p = product(r);
        Store.Sale s = db().sale(p.brandId);
        String wh = r.s("warehouse");
        int left = db().leavings(p, wh), saled = 0;
        List<String> warehouses = new ArrayList<>();
        List<Object> sizes = new ArrayList<>();
        for (Store.Sku k : p.sizes) {
            saled += k.saled.getOrDefault(wh, 0);
            for (String w : k.stock.keySet()) if (!warehouses.contains(w)) warehouses.add(w);
            sizes.add(o("sn", k.sn, "saled", String.valueOf(k.saled.getOrDefault(wh, 0)), "stock", String.valueOf(k.stock.getOrDefault(wh, 0)),
                    "sizeId", k.sizeId, "name", k.name, "type", "0", "ptype", "0"));
        }
        com.google.gson.JsonObject goods = tree(p, "brandStoreSn", String.valueOf(s.brandStoreSn), "brandName", db().store(s.brandStoreSn).name,
                "warehouses", warehouses, "image", p.middleImage.get(0), "imgPre", "", "imagePrefixURL", "", "favorite", "0",
                "sellTimeFrom", s.mobileShowFrom, "sellTimeTo", s.mobileShowTo, "deliveryTime", 3, "saleOut", left == 0, "makeUp", false);
        goods.remove("sizes");
        Store.Sku first = p.sizes.get(0);
        return o("goods", goods, "goodsStock", o("stock", String.valueOf(left), "buyNumMax", String.valueOf(first.buyNumMax),
                "buyNumMin", String.valueOf(first.buyNumMin), "saled", String.valueOf(saled), "goodsId", p.gid, "type", "0", "ptype", "0", "sizes", sizes));
    }

    private Object storeDetail(Req r) {
        Store.BrandStore b = db().storeById(r.l("brandStoreId"));
        if (b == null) throw new Fail(404, "品牌不存在");
        Store.User u = r.user();
        int city = r.i("city", 0);
        double lat = r.d("latitude"), lng = r.d("longitude");
        List<Store.Shop> shops = db().shops(b.sn, city, lat, lng);
        List<Store.Sale> found = new ArrayList<>();
        for (Store.Sale s : db().sales)
            if (s.brandStoreSn == b.sn && s.warehouse.equals(r.s("warehouse")) && now() < s.mobileShowTo) found.add(s);
        found.sort(Comparator.comparingLong(s -> s.mobileShowFrom));
        List<Object> brand = new ArrayList<>();
        for (Store.Sale s : found) brand.add(sale(s));
        List<Object> event = new ArrayList<>();
        for (Store.Post p : posts(b.sn, city, Long.MAX_VALUE)) event.add(post(p, u));
        Store.Shop near = shops.isEmpty() ? null : shops.get(0);
        return o("info", tree(b, "favorite", u != null && u.favBrands.contains(b.sn)), "introduction", b.introduction, "gallery", b.gallery,
                "shop", near == null ? null : tree(near, "distance", Math.max(0, Store.distance(near, lat, lng))),
                "shopCount", shops.size(), "brand", brand, "event", event);
    }

    private Object posts(Req r) {
        String before = r.s("postId");
        List<Store.Post> found = posts(r.l("brandSn"), r.i("city", 0), before.isEmpty() ? Long.MAX_VALUE : r.l("postId"));
        List<Object> out = new ArrayList<>();
        for (Store.Post p : page(found, 1, r.i("limit", 10))) out.add(post(p, r.user()));
        return out;
    }

    /** Running activities of a brand store for a city (0 = any), pinned first, newest first, older than a post id. */
    static List<Store.Post> posts(long sn, int city, long before) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : db().posts)
            if (p.brandStoreSn == sn && p.endTime > now() && p.startTime <= now() && (p.cityCode == 0 || city == 0 || p.cityCode == city) && p.postId < before)
                out.add(p);
        out.sort(Comparator.comparing((Store.Post p) -> !p.top).thenComparing(p -> -p.postId));
        return out;
    }

    /** An activity as the app's BrandNamic and BrandActivityDetailsEntity. */
    static Object post(Store.Post p, Store.User u) {
        return tree(p, "likeCount", p.likeCount + db().likes(p.postId).size(), "isTop", p.top ? 1 : 0, "isVedio", p.video ? 1 : 0,
                "status", 1, "like", u != null && db().likes(p.postId).contains(u.userId), "favorite", u != null && u.favPosts.contains(p.postId));
    }

    private Object search(Req r) {
        String q = r.s("brand_name").toLowerCase();
        List<Store.BrandStore> found = new ArrayList<>();
        for (Store.BrandStore b : db().stores)
            if (b.name.toLowerCase().contains(q) || b.nameEng.toLowerCase().contains(q) || b.namePinyin.contains(q)) found.add(b);
        found.sort(Comparator.comparing(b -> b.initial));
        List<Object> out = new ArrayList<>();
        for (Store.BrandStore b : found)
            out.add(o("id", b.id, "sn", String.valueOf(b.sn), "name", b.name, "name_eng", b.nameEng, "name_pinyin", b.namePinyin,
                    "initial", b.initial, "logo", b.logo, "show_type_name", b.showTypeName));
        return out;
    }

    private static Store.Product product(Req r) {
        Store.Product p = db().product(r.need("gid"));
        if (p == null) throw new Fail(404, "商品不存在");
        return p;
    }

    private static Store.Post post(long id) {
        Store.Post p = db().post(id);
        if (p == null) throw new Fail(404, "活动不存在");
        return p;
    }

    private static Store.BrandStore store(long sn) {
        Store.BrandStore b = db().store(sn);
        if (b == null) throw new Fail(404, "品牌不存在");
        return b;
    }

    private static List<Long> latestFirst(Iterable<Long> ids) {
        List<Long> out = new ArrayList<>();
        for (long id : ids) out.add(id);
        Collections.reverse(out);
        return out;
    }
}
