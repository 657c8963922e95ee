package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Location-based lists: the home feed by distance band, nearby brands with their filters, a brand's shops. */
final class NearApi extends Api {
    /** Upper bounds in metres of the home feed's distance bands 1 to 3; band 4 is the rest of the city. */
    private static final int[] BANDS = {1000, 3000, 10000};

    @Override
    void register(Map<String, Handler> m) {
        m.put("/neptune/home/brands", this::home);
        m.put("/neptune/near/brands", this::brands);
        m.put("/neptune/near/tags", r -> {
            int city = r.i("cityCode", 0);
            List<Store.Tag> out = new ArrayList<>();
            for (Store.Tag t : db().tags)
                for (Store.BrandStore b : db().stores)
                    if (b.tagIds.contains(t.id) && !db().shops(b.sn, city, Double.NaN, Double.NaN).isEmpty() && !out.contains(t)) out.add(t);
            return out;
        });
        m.put("/neptune/near/areas", r -> {
            int city = r.i("city", 0);
            List<Store.Area> all = new ArrayList<>(), hot = new ArrayList<>();
            List<Store.District> districts = new ArrayList<>();
            for (Store.Area a : db().areas) if (city == 0 || a.city == city) all.add(a);
            all.sort(Comparator.comparing(a -> a.initial));
            for (Store.Area a : all) if (a.recommend) hot.add(a);
            // a city asks for its districts (the list), an absent city for all the areas
            if (city == 0) return o("allAreas", all, "hotAreas", hot);
            for (Store.District d : db().districts) if (d.city == city) districts.add(d);
            return o("hotAreas", hot, "allDistricts", districts);
        });
        m.put("/neptune/near/categories", r -> {
            int city = r.i("cityCode", 0), parent = r.i("categoryId", 0);
            List<Object> out = new ArrayList<>();
            for (Store.Category c : db().categories)
                if (c.parentId == parent) {
                    int n = 0;
                    for (Store.BrandStore b : db().stores)
                        if (b.categoryId == c.categoryId && !db().shops(b.sn, city, Double.NaN, Double.NaN).isEmpty()) n++;
                    out.add(tree(c, "brandCount", n));
                }
            return out;
        });
        m.put("/neptune/shop/more/v1", this::shops);
    }

    private Object home(Req r) {
        int band = Math.min(Math.max(r.i("distance", 1), 1), 4), city = r.i("cityCode", 0);
        double lat = r.d("latitude"), lng = r.d("longitude");
        long[] counts = new long[5];
        List<List<Object>> rows = new ArrayList<>();
        for (int i = 0; i <= 4; i++) rows.add(new ArrayList<>());
        for (Store.Shop s : nearest(city, lat, lng)) {
            Store.BrandStore b = db().store(s.storeSn);
            int d = Store.distance(s, lat, lng), n = 1;
            while (d >= 0 && n <= BANDS.length && d > BANDS[n - 1]) n++;
            Map<String, Object> common = o("brandSn", String.valueOf(b.sn), "logo", b.logo, "promotion", b.promotionDesc, "brandName", b.name,
                    "brandStoreId", String.valueOf(b.id), "coverImage", b.images.get(0));
            List<Map<String, Object>> brandRows = new ArrayList<>();
            Map<String, Object> store = new LinkedHashMap<>(common);
            store.put("displayType", "store");
            store.put("store", o("storeId", s.id, "distance", Math.max(0, d), "storeName", s.name, "address", s.address));
            brandRows.add(store);
            for (Store.Post p : CatalogApi.posts(b.sn, city, Long.MAX_VALUE)) {
                Map<String, Object> act = new LinkedHashMap<>(common);
                act.put("displayType", "activity");
                act.put("activity", o("activityId", p.postId, "title", p.title, "coverImage", p.coverImage,
                        "expireTime", String.valueOf(p.endTime), "tag", p.tag.isEmpty() ? "" : p.tag.get(0)));
                brandRows.add(act);
            }
            counts[n] += brandRows.size();
            rows.get(n).addAll(brandRows);
        }
        // an empty band is skipped: the answer is the next band holding rows, named in currentDistance
        while (band < 4 && counts[band] == 0) band++;
        return o("totalCount", counts[1] + counts[2] + counts[3] + counts[4], "currentDistance", band, "firstDistanceCount", counts[1],
                "secondDistanceCount", counts[2], "thirdDistanceCount", counts[3], "forthDistanceCount", counts[4], "brandList", rows.get(band));
    }

    /** The nearest shop in the city of each brand store that has one there, nearest first. */
    private static List<Store.Shop> nearest(int city, double lat, double lng) {
        List<Store.Shop> out = new ArrayList<>();
        for (Store.BrandStore b : db().stores) {
            List<Store.Shop> shops = db().shops(b.sn, city, lat, lng);
            if (!shops.isEmpty()) out.add(shops.get(0));
        }
        out.sort(Comparator.comparingInt(s -> Store.distance(s, lat, lng)));
        return out;
    }

    private Object brands(Req r) {
        int city = r.i("city", 0), area = r.i("area", 0), tag = r.i("tagId", 0), category = r.i("categoryId", 0);
        double lat = r.d("latitude"), lng = r.d("longitude");
        List<Object[]> found = new ArrayList<>();
        for (Store.BrandStore b : db().stores) {
            if (category != 0 && b.categoryId != category || tag != 0 && !b.tagIds.contains(String.valueOf(tag))) continue;
            for (Store.Shop s : db().shops(b.sn, city, lat, lng))
                if (area == 0 || s.area == area || s.district == area) {
                    found.add(new Object[]{b, s});
                    break;
                }
        }
        found.sort(Comparator.comparingInt(bs -> Store.distance((Store.Shop) bs[1], lat, lng)));
        List<Object> out = new ArrayList<>();
        for (Object[] bs : page(found, r.i("page", 1), r.i("pageSize", 20))) {
            Store.BrandStore b = (Store.BrandStore) bs[0];
            Store.Shop s = (Store.Shop) bs[1];
            Object sale = null;
            for (Store.Sale x : db().sales)
                if (x.brandStoreSn == b.sn && x.warehouse.equals(r.s("warehouse")) && x.mobileShowFrom <= now() && now() < x.mobileShowTo)
                    sale = CatalogApi.sale(x);
            out.add(o("id", b.id, "sn", b.sn, "name", b.name, "logo", b.logo, "title", b.title, "promotionDesc", b.promotionDesc,
                    "promotionType", b.promotionType, "images", b.images, "subTitles", b.subTitles, "brand", sale,
                    "shop", o("id", s.id, "name", s.name, "address", s.address, "latitude", s.latitude, "longitude", s.longitude,
                            "distance", Math.max(0, Store.distance(s, lat, lng)))));
        }
        return out;
    }

    private Object shops(Req r) {
        Store.BrandStore b = db().storeById(r.l("brandStoreId"));
        if (b == null) throw new Fail(404, "品牌不存在");
        double lat = r.d("latitude"), lng = r.d("longitude");
        int district = r.i("district", 0);
        List<Store.Shop> found = new ArrayList<>();
        for (Store.Shop s : db().shops(b.sn, r.i("city", 0), lat, lng)) if (district == 0 || s.district == district) found.add(s);
        int page = r.i("page", 1);
        List<Object> more = new ArrayList<>();
        for (Store.Shop s : page(found, page, 20))
            more.add(tree(s, "id", String.valueOf(s.id), "distance", Double.isNaN(lat) ? "" : String.valueOf(Store.distance(s, lat, lng))));
        Object nearest = page == 1 && !more.isEmpty() ? more.remove(0) : null;
        return o("name", b.name, "sn", String.valueOf(b.sn), "promotion", b.promotionDesc, "logo", b.logo, "initial", b.initial,
                "shopImage", b.images, "nearestShop", nearest, "moreShop", more);
    }
}
