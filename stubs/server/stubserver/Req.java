package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One call: its path and parameters from the query string, a form body or a multipart body. */
final class Req {
    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
    final String path;
    final Map<String, String> p = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b > 0) multipart(body.toByteArray(), type.substring(b + 9).replace("\"", "").split(";")[0]);
        else form(body.toString("UTF-8"));
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4);
            byte[] bytes = (v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) files.put(m.group(1), bytes);
            else p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    String need(String k) {
        String v = s(k);
        if (v.isEmpty()) throw new Api.Fail(400, "缺少参数" + k);
        return v;
    }

    int i(String k, int def) {
        try {
            return Integer.parseInt(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long l(String k) {
        try {
            return Long.parseLong(need(k));
        } catch (NumberFormatException e) {
            throw new Api.Fail(400, "参数错误" + k);
        }
    }

    double d(String k) {
        try {
            return Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The user of the neptune userToken or the xapi user_token, or null. */
    Store.User user() {
        return Store.db.userByToken(p.containsKey("userToken") ? s("userToken") : s("user_token"));
    }

    Store.User login() {
        Store.User u = user();
        if (u == null) throw new Api.Fail(401, "登录已失效，请重新登录");
        return u;
    }
}
