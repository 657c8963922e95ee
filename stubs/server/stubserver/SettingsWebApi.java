package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packages (app, H5, city), hot patches and the pull-push service. The H5 package is built here
 * (www/index.html), and so is the city package: city.sqlite, the app's o2o_area table of the
 * server's provinces, cities and districts (written with sqlite-jdbc).
 * The public statics stand for the operators' console: tests publish a version, a patch or a push.
 */
public final class SettingsWebApi extends Api {
    public static final String H5_VERSION = "1.1";
    public static final byte[] APK = zip("AndroidManifest.xml", "youwu_android package".getBytes(StandardCharsets.UTF_8));
    public static final byte[] WWW = zip("www/index.html", "<html><body>H5 1.1</body></html>".getBytes(StandardCharsets.UTF_8));
    /** Newer than the city.db the app bundles (1.0). */
    public static final String CITY_VERSION = "2.0";
    private static Store cityOf;
    private static byte[] city;

    @Override
    void register(Map<String, Handler> m) {
        m.put("/files/app.apk", r -> new Raw("application/vnd.android.package-archive", APK));
        m.put("/packages/www.zip", r -> new Raw("application/zip", WWW));
        m.put("/packages/city.zip", r -> new Raw("application/zip", city()));
        m.put("/vips-mobile/rest/operation/patch/v1", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : db().patches) if (p.get("app_version").equals(r.s("app_version"))) out.add(p);
            return o("patches", out);
        });
        m.put("/patches/", r -> {
            String name = r.path.substring("/patches/".length());
            for (Map<String, Object> p : db().patches) if (name.equals(p.get("id") + ".apk")) p.put("downloads", (int) p.get("downloads") + 1);
            return new Raw("application/vnd.android.package-archive", db().files.get("patch-" + name));
        });
        m.put("/apns/device_reg", r -> {
            db().devices.put(r.need("device_token"), r.need("app_name"));
            return null;
        });
        m.put("/apns/message_delivery_mode", r -> new Raw("text/plain", "pull".getBytes(StandardCharsets.UTF_8)));
        m.put("/apns/get_single_msg", r -> {
            String token = r.need("devicetoken");
            for (Push p : db().pushes)
                if (p.app.equals(r.need("appname")) && p.sentTo.add(token))
                    return new Raw("application/json", ("[" + StubServer.GSON.toJson(p.message) + "]").getBytes(StandardCharsets.UTF_8));
            return new Raw("application/json", "[]".getBytes(StandardCharsets.UTF_8));
        });
        m.put("/apns/message_open", r -> {
            for (Push p : db().pushes) if (p.message.get("push_id").equals(r.need("push_id"))) p.openedBy.add(r.need("device_token"));
            return null;
        });
    }

    static Object html5(String base) {
        return o("html5Version", H5_VERSION, "html5Md5", md5(WWW), "html5Url", base + "/packages/www.zip");
    }

    static Object city(String base) {
        return o("cityVersion", CITY_VERSION, "cityMd5", md5(city()), "cityUrl", base + "/packages/city.zip");
    }

    /** Raises the app version the start-up call offers (an update for older apps). */
    public static void publishApp(String version) {
        synchronized (Store.class) { db().app.versionCode = version; }
    }

    /** Offers a hot patch for one app version; the file is served under /patches/. */
    public static void publishPatch(int id, String appVersion, byte[] body, String checksum) {
        synchronized (Store.class) {
            db().files.put("patch-" + id + ".apk", body);
            db().patches.add(o("id", id, "desc", "fix", "download_url", db().base + "/patches/" + id + ".apk",
                    "checksum", checksum, "is_force", 0, "patch_order", id, "app_version", appVersion, "downloads", 0));
        }
    }

    /** How often the patch file was fetched. */
    public static int patchDownloads(int id) {
        synchronized (Store.class) {
            for (Map<String, Object> p : db().patches) if (p.get("id").equals(id)) return (int) p.get("downloads");
            return 0;
        }
    }

    /** Queues a push for every device of the app; type/value name the screen a tap opens. */
    public static String push(String app, String title, String content, int type, String value) {
        synchronized (Store.class) {
            Push p = new Push();
            p.app = app;
            String id = String.valueOf(db().pushes.size() + 1);
            p.message = o("push_id", id, "group_id", "g" + id, "msg_type", type, "title", title, "content", content,
                    "custom_property", StubServer.GSON.toJson(o("type", type, "value", value)));
            db().pushes.add(p);
            return id;
        }
    }

    /** Whether the device with this token is registered for pushes. */
    public static boolean registered(String deviceToken) {
        synchronized (Store.class) { return db().devices.containsKey(deviceToken); }
    }

    /** The feedback texts the server holds. */
    public static List<String> feedback() {
        synchronized (Store.class) {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> f : db().feedback) out.add((String) f.get("content"));
            return out;
        }
    }

    static final class Push {
        String app;
        Map<String, Object> message;
        final Set<String> sentTo = new HashSet<>(), openedBy = new HashSet<>();
    }

    public static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(String name, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry(name);
            e.setTime(0);
            z.putNextEntry(e);
            z.write(body);
            z.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The city package of the current data, built once per seed load. */
    private static synchronized byte[] city() {
        if (cityOf != db()) {
            city = zip("city.sqlite", cityDb());
            cityOf = db();
        }
        return city;
    }

    /** The cities, a row per province of theirs (its id the first six digits of a city's), the districts. */
    private static byte[] cityDb() {
        try {
            Path file = Files.createTempFile("city", ".sqlite");
            try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file, new Properties())) {
                Statement st = c.createStatement();
                st.executeUpdate("CREATE TABLE android_metadata (locale TEXT)");
                st.executeUpdate("INSERT INTO android_metadata VALUES ('zh_CN')");
                st.executeUpdate("CREATE TABLE o2o_area (area_id TEXT, area_name TEXT, first_letter TEXT, pin_yin TEXT,"
                        + " area_type TEXT, geo TEXT, area_code TEXT, parent_code TEXT)");
                PreparedStatement row = c.prepareStatement("INSERT INTO o2o_area VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
                Map<Integer, Store.City> provinces = new LinkedHashMap<>();
                for (Store.City x : db().cities) {
                    insert(row, x.areaId, x.cityName, x.initial, x.pinyin, "2", x.geo, x.cityCode, x.provinceCode);
                    provinces.putIfAbsent(x.provinceCode, x);
                }
                for (Store.City x : provinces.values()) // after the cities, as in the bundled city.db (a name may be both)
                    insert(row, x.areaId.substring(0, 6), x.provinceName, null, null, "1", "", x.provinceCode, 0);
                for (Store.District d : db().districts)
                    insert(row, String.valueOf(d.districtCode), d.districtName, null, null, "3", "", d.districtCode, d.city);
            }
            byte[] out = Files.readAllBytes(file);
            Files.delete(file);
            return out;
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void insert(PreparedStatement row, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) row.setString(i + 1, values[i] == null ? null : String.valueOf(values[i]));
        row.executeUpdate();
    }
}
