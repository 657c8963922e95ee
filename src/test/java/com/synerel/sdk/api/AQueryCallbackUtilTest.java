/*
 * Checks AQueryCallbackUtil's get and post against a JDK HttpServer on a free local port, with
 * BaseConfig.DOMAIN pointed at it before each test and restored after. The server records each
 * request as "METHOD URI BODY". It replies with success JSON for paths ending in "/ok" and with
 * failure code 18501 otherwise. The shared callback appends whatever it receives to outcome, which
 * awaitOutcome polls while pumping the main looper.
 */
package com.synerel.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AQueryCallbackUtilTest.App.class)
public class AQueryCallbackUtilTest {
    public static class App extends BaseApplication {
    }

    public static class Named {
        public String name;
    }

    /**
     * Binding BaseResult to Named is what lets the reply's data object be read into a Named.
     */
    public static class NamedResult extends BaseResult<Named> {
    }

    /**
     * areaid defaults to "7", and the tests expect to find "areaid=7" in the query of a GET and in
     * the body of a POST.
     */
    public static class AreaParam extends VipBaseSecretParam {
        public String areaid = "7";
    }

    private HttpServer server;
    private String oldDomain;
    /**
     * The server's handler thread appends here; the tests read it only after an outcome has
     * arrived.
     */
    private final List<String> requests = new ArrayList<>();
    private final List<Object> outcome = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // The reply is chosen by path suffix alone, so any other path gets the 18501 failure.
            String json = exchange.getRequestURI().getPath().endsWith("/ok")
                    ? "{\"code\":200,\"msg\":\"OK\",\"data\":{\"name\":\"Shanghai\"}}"
                    : "{\"code\":18501,\"msg\":\"too many addresses\",\"data\":null}";
            byte[] bytes = json.getBytes("UTF-8");
            // The HTTP status is 200 either way, so a failure shows only through the code in the
            // body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        oldDomain = BaseConfig.DOMAIN;
        BaseConfig.DOMAIN = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        BaseConfig.DOMAIN = oldDomain;
        server.stop(0);
    }

    /**
     * Network errors are recorded as a "network <code>" string, so a test expecting data or a
     * status fails with that text instead.
     */
    private final VipAPICallback callback = new VipAPICallback() {
        @Override
        public void onSuccess(Object result) {
            outcome.add(result);
        }

        @Override
        public void onFailed(VipAPIStatus status) {
            outcome.add(status);
        }

        @Override
        public void onNetWorkError(VipAPIStatus status) {
            outcome.add("network " + status.getCode());
        }
    };

    /**
     * Polls up to 500 rounds of about 10 ms each, and fails unless exactly one outcome arrived.
     */
    private Object awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && outcome.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, outcome.size());
        return outcome.get(0);
    }

    @Test
    public void getRoutesFixedHostToDomainAndDeliversData() throws Exception {
        AreaParam param = new AreaParam();
        param.userToken = "tok";
        param.userSecret = "secret";
        // The URL names another host, yet the request reaches the local server with the path kept,
        // showing the host is replaced by DOMAIN. The token must appear in the request, but the
        // text "secret" must not.
        AQueryCallbackUtil.get("https://api.shop.example/neptune/area/ok", param, NamedResult.class, callback);

        assertEquals("Shanghai", ((Named) awaitOutcome()).name);
        String request = requests.get(0);
        assertTrue(request, request.startsWith("GET /neptune/area/ok?"));
        assertTrue(request, request.contains("areaid=7") && request.contains("userToken=tok"));
        assertFalse(request, request.contains("secret"));
    }

    @Test
    public void postWithFailureCodeCallsOnFailedWithMessage() throws Exception {
        // The 18501 code and its message must come through unchanged in VipAPIStatus, and the form
        // field must be in the POST body.
        AQueryCallbackUtil.post("http://api.example/neptune/address/add/v1", new AreaParam(), NamedResult.class, callback);

        VipAPIStatus status = (VipAPIStatus) awaitOutcome();
        assertEquals(18501, status.getCode());
        assertEquals("too many addresses", status.getMessage());
        assertTrue(requests.get(0), requests.get(0).startsWith("POST /neptune/address/add/v1 ")
                && requests.get(0).contains("areaid=7"));
    }
}
