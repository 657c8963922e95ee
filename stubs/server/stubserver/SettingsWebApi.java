package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packages (app, H5, city), hot patches and the pull-push service. The H5 package is built here
 * (www/index.html); the city package is served only when a city.sqlite sits beside this class.
 * The public statics stand for the operators' console: tests publish a version, a patch or a push.
 */
public final class SettingsWebApi extends Api {
    public static final String H5_VERSION = "1.1";
    public static final byte[] APK = zip("AndroidManifest.xml", "youwu_android package".getBytes(StandardCharsets.UTF_8));
    public static final byte[] WWW = zip("www/index.html", "<html><body>H5 1.1</body></html>".getBytes(StandardCharsets.UTF_8));
    private static final byte[] CITY = city();

    @Override
    void register(Map<String, Handler> m) {
        m.put("/files/app.apk", r -> new Raw("application/vnd.android.package-archive", APK));
        m.put("/packages/www.zip", r -> new Raw("application/zip", WWW));
        m.put("/packages/city.zip", r -> new Raw("application/zip", CITY));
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
        return CITY == null ? null : o("cityVersion", "2.0", "cityMd5", md5(CITY), "cityUrl", base + "/packages/city.zip");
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

    private static byte[] city() {
        try (InputStream in = SettingsWebApi.class.getResourceAsStream("city.sqlite")) {
            return in == null ? null : zip("city.sqlite", in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
