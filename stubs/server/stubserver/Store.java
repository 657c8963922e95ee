/*
 * Holds the server's in-memory data. load reads seed.json from the classpath and puts the base URL
 * wherever {base} appears. It parses the text with Gson into a new Store and turns the seed's hour
 * offsets (fromH, toH) into times counted from Api.now(). It then replaces each user's password
 * with its MD5 hex and swaps the new instance into db under the Store.class lock. Lookup methods
 * scan their list in order and return the first match, or null when there is none.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** In-memory state of the stand-in server, loaded from seed.json. Field names follow the app's result classes. */
final class Store {
    static volatile Store db;
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class AppVersion { String versionCode, minVersion, updateInfo, downloadAddress, officialAddress; }
    static final class Province { String province_id, province_name, short_name, warehouse, area_sort, fourth_province_id, area_name; }
    static final class City { String areaId, provinceName, cityName, initial, pinyin, geo; int provinceCode, cityCode; boolean hot; }
    static final class Area { int city, areaCode, weight, areaType; String areaName, logo, geo, initial; float radius; boolean recommend, diy; }
    static final class District { int city, districtCode, areaType; String districtName; }
    static final class Street { int district; String streetCode, streetName; }
    static final class Category { int categoryId, parentId, sort; String name, logo; }
    static final class Tag { String id, name; }
    static final class BrandStore {
        long id, sn; int promotionType, showTypeName, categoryId;
        String name, nameEng, namePinyin, initial, logo, title, digest, promotionDesc, introduction;
        boolean recommend; List<String> images, subTitles; List<String> tagIds = new ArrayList<>(); List<JsonObject> gallery = new ArrayList<>();
    }
    static final class Sale {
        int brandId, brandType, isHotSell, saleStyle, isMixture; long brandStoreSn, mobileShowFrom, mobileShowTo; double fromH, toH;
        String warehouse, brandName, explanation, agio, indexImage, appsSalePlatform;
        List<String> customImage; List<JsonObject> labelList = new ArrayList<>(), pmsList = new ArrayList<>(), superScriptList = new ArrayList<>();
    }
    static final class Sku { String sizeId, sn, name; int buyNumMin = 1, buyNumMax = 5; Map<String, Integer> stock = new HashMap<>(), saled = new HashMap<>(); }
    static final class Product {
        String gid, sn, name, jalsaliaPrice, marketPrice, agio, discount, categoryName, weight, goodsDescription, afterSaleInstruction, sizeTableHtml, dcImageURL;
        int brandId; boolean haitao; List<String> smallImage, middleImage, largeImage; List<JsonObject> descriptions = new ArrayList<>(), pmsList = new ArrayList<>();
        List<Sku> sizes = new ArrayList<>();
    }
    static final class Shop { long id, storeSn; String name, address, plan; double latitude, longitude; int province, city, district, area; List<String> tel; }
    static final class Post {
        long postId, brandStoreSn, startTime, endTime, postTime; int cityCode, weight, likeCount, pv; double fromH, toH; boolean top, video;
        String title, subTitle, postExcerpt, content, coverImage, headImage, typeName; List<String> tag = new ArrayList<>();
    }
    static final class Ad { String bannerId, zone_id, filename, url, pictitle, warehouse = ""; int gomethod, weight; double fromH, toH; long from, to; }
    static final class Faq { String qs_id, qs_pid, qs_content, qs_answer, qs_flag, qs_service_ly_flag, qs_service_dh_flag, qs_service_zx_flag, qs_service_style; }
    static final class Scene {
        String sceneSession, title, imageURL, jumpTo, successTips, failureTips, uninstalledTips, shareContentGetFailedTips, unsupportedChannelTips, text, desc, shareURL;
        int picType; List<String> shareTypes;
    }
    static final class User {
        String userId, userName, mobile, email, password, nickName = "", gender = "0", birthday = "", address = "", postCode = "", telephone = "",
                avatar = "", youcode, provinceId = "", cityId = "", countryId = "", areaCode = "";
        boolean passport = true, legacy;
        double walletNormal, walletFreeze;
        String payPassword;
        Set<Long> favBrands = new LinkedHashSet<>(), favPosts = new LinkedHashSet<>();
        Map<Integer, Long> bookings = new LinkedHashMap<>();
    }
    static final class Token { String token, secret, userId; }
    static final class Verify { String token, phone, type, code; long expires; }

    // seed
    AppVersion app; int warehouseVersion;
    List<Province> provinces; List<City> cities; List<Area> areas; List<District> districts; List<Street> streets; List<Category> categories; List<Tag> tags;
    List<BrandStore> stores; List<Sale> sales; List<Product> products; List<Shop> shops; List<Post> posts; List<Ad> ads; List<Faq> faqs;
    List<Scene> scenes; List<User> users;
    List<PurchaseApi.Order> orders;
    // state
    String base;
    final Map<String, Token> tokens = new HashMap<>();
    final List<Verify> verifies = new ArrayList<>();
    final Map<String, String> loginTokens = new HashMap<>();
    /** Secure-check session id → the picture code it asks for ("" when it asks none). */
    final Map<String, String> fdsSessions = new LinkedHashMap<>();
    final Map<String, Integer> wrongPasswords = new HashMap<>();
    /** Device (marsCid) → the user whose login it tried last, which its secure checks are for. */
    final Map<String, String> deviceLogins = new HashMap<>();
    final Set<String> usedWechatCodes = new HashSet<>();
    final Map<Long, Set<String>> likes = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Map<String, Object>> shareTickets = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> patches = new ArrayList<>();
    final Map<String, String> devices = new HashMap<>();
    final List<SettingsWebApi.Push> pushes = new ArrayList<>();

    static void load(String base) {
        String json;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            json = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Store s = new Gson().fromJson(json, Store.class);
        s.base = base;
        long now = Api.now();
        for (Sale x : s.sales) { x.mobileShowFrom = now + (long) (x.fromH * 3600); x.mobileShowTo = now + (long) (x.toH * 3600); }
        for (Post x : s.posts) { x.startTime = x.postTime = now + (long) (x.fromH * 3600); x.endTime = now + (long) (x.toH * 3600); }
        for (Ad x : s.ads) { x.from = now + (long) (x.fromH * 3600); x.to = now + (long) (x.toH * 3600); }
        for (User u : s.users) u.password = md5(u.password);
        synchronized (Store.class) { db = s; }
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String random(int hexChars) {
        return String.format("%0" + hexChars + "x", new BigInteger(hexChars * 4, RANDOM));
    }

    static int digits(int n) {
        return (int) Math.pow(10, n - 1) + RANDOM.nextInt(9 * (int) Math.pow(10, n - 1));
    }

    Token issueToken(User u) {
        Token t = new Token();
        t.token = random(32);
        t.secret = random(32);
        t.userId = u.userId;
        tokens.put(t.token, t);
        return t;
    }

    User userByToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null ? null : user(t.userId);
    }

    User user(String id) {
        for (User u : users) if (u.userId.equals(id)) return u;
        return null;
    }

    /** A login name is a user name, mobile or e-mail; a passport account wins over an old one with the same name. */
    User userByName(String name) {
        User found = null;
        for (User u : users)
            if (name.equals(u.userName) || name.equals(u.mobile) || name.equalsIgnoreCase(u.email == null ? "" : u.email))
                if (found == null || u.passport && !found.passport) found = u;
        return found;
    }

    BrandStore store(long sn) {
        for (BrandStore b : stores) if (b.sn == sn) return b;
        return null;
    }

    BrandStore storeById(long id) {
        for (BrandStore b : stores) if (b.id == id) return b;
        return null;
    }

    Sale sale(int brandId) {
        for (Sale s : sales) if (s.brandId == brandId) return s;
        return null;
    }

    Product product(String gid) {
        for (Product p : products) if (p.gid.equals(gid)) return p;
        return null;
    }

    Post post(long id) {
        for (Post p : posts) if (p.postId == id) return p;
        return null;
    }

    Set<String> likes(long postId) {
        return likes.computeIfAbsent(postId, k -> new HashSet<>());
    }

    /** Great-circle distance in metres, or -1 when the caller gave no position. */
    static int distance(Shop s, double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) return -1;
        double dLat = Math.toRadians(s.latitude - lat), dLng = Math.toRadians(s.longitude - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(12742000 * Math.asin(Math.sqrt(a)));
    }

    /** Shops of a brand store in a city (0 = any), the nearest first when a position is given. */
    List<Shop> shops(long storeSn, int city, double lat, double lng) {
        List<Shop> out = new ArrayList<>();
        for (Shop s : shops) if (s.storeSn == storeSn && (city == 0 || s.city == city)) out.add(s);
        out.sort((a, b) -> Integer.compare(distance(a, lat, lng), distance(b, lat, lng)));
        return out;
    }

    int leavings(Product p, String warehouse) {
        int n = 0;
        for (Sku k : p.sizes) n += k.stock.getOrDefault(warehouse, 0);
        return n;
    }
}
