/*
 * A plain JUnit login test against the stub HTTP server, with no Android runtime. call() sends a
 * GET, or a form-encoded POST when a body is given, and parses the whole UTF-8 reply as a JSON
 * object. login() fetches a sessionId from secure_check and then posts the login form with the MD5
 * of the password. The test checks that the seeded password yields a token that the base-info
 * endpoint accepts, and that a wrong password or an unknown token is refused through the JSON
 * code.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class StubServerSmokeTest {
    private String base;

    @Before
    public void start() {
        // ensureStarted returns the server's base URL. The test's first assertion shows that it
        // also publishes that URL as the jalsalia.server system property.
        base = StubServer.ensureStarted();
        StubServer.reset();
    }

    private JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // setDoOutput makes HttpURLConnection send the request as a POST with the form as its
        // body.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream throws for HTTP statuses of 400 and above, so every reply read here,
        // refusals included, must come back with a success status and report failure only through
        // the JSON code field.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop, and cannot return 0 with this
            // non-empty buffer.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
    }

    private JsonObject login(String password) throws Exception {
        String session = call("/neptune/user/secure_check", null).getAsJsonObject("data").get("sessionId").getAsString();
        // Form values are not URL-encoded. This works for the digits and the hex digest, but would
        // break for a sessionId holding '&' or '='.
        return call("/neptune/user/login/v1", "login_name=13800138000&sessionId=" + session + "&password=" + Store.md5(password));
    }

    @Test
    public void seededPasswordGivesTokenThatBaseInfoAcceptsAndWrongPasswordIsRefused() throws Exception {
        assertEquals(base, System.getProperty("jalsalia.server"));
        JsonObject ok = login("demo123");
        assertEquals(200, ok.get("code").getAsInt());
        // The token is nested at data.token.userToken in the login reply.
        String token = ok.getAsJsonObject("data").getAsJsonObject("token").get("userToken").getAsString();
        JsonObject info = call("/neptune/user/get_user_baseinfo/v1?userToken=" + token, null);
        assertEquals(200, info.get("code").getAsInt());
        assertEquals("100001", info.getAsJsonObject("data").get("userId").getAsString());

        JsonObject refused = login("wrong");
        assertNotEquals(200, refused.get("code").getAsInt());
        assertEquals("用户名或密码错误", refused.get("msg").getAsString());
        // An unknown token gives code 401 inside the JSON body.
        assertEquals(401, call("/neptune/user/get_user_baseinfo/v1?userToken=nope", null).get("code").getAsInt());
    }
}
