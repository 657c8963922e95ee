/*
 * Posts multipart/form-data requests by hand over HttpURLConnection and returns the response body
 * as text. Both upload methods open a POST through open, write the parts with part and copy, close
 * the body with the boundary, and decode the answer in read. The single instance holds the
 * cookies, so requests share a session until cleanCookie empties it.
 */
package com.syradex.jalsalia.http;

import com.synerel.sdk.api.SmartRouteWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Multipart uploads of the o2o service (pictures and files), keeping the session cookies.
 */
public class HttpClientHelper {

	/**
	 * The boundary is fixed, so a request body must not contain this text, or the server would
	 * split the parts there.
	 */
	private static final String BOUNDARY = "----o2oUploadBoundary";
	private static HttpClientHelper instance;
	private final CookieManager cookies = new CookieManager();

	public static synchronized HttpClientHelper instance() {
		if (instance == null) {
			instance = new HttpClientHelper();
		}
		return instance;
	}

	public void cleanCookie() {
		cookies.getCookieStore().removeAll();
	}

	/** Posts the form fields of postString (a=1&b=2) and the picture as field imageParam. */
	public String doPostUploadImage(String url, String fileName, InputStream image, String postString, String imageParam) throws IOException {
		// The form fields go in the query string: url a/up?x=1 with postString b=2 gives
		// a/up?x=1&b=2.
		HttpURLConnection conn = open(url + (url.contains("?") ? "&" : "?") + postString);
		OutputStream out = conn.getOutputStream();
		part(out, imageParam, fileName);
		// The stream is read to its end but not closed here; the caller owns it.
		copy(image, out);
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8"));
		return read(conn);
	}

	public String doUploadFile(String url, Map<String, String> params, List<File> files, String charset) throws IOException {
		HttpURLConnection conn = open(url);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			part(out, e.getKey(), null);
			out.write(e.getValue().getBytes(charset));
			out.write("\r\n".getBytes(charset));
		}
		for (File f : files) {
			part(out, "file", f.getName());
			InputStream in = new FileInputStream(f);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(charset));
		return read(conn);
	}

	private HttpURLConnection open(String url) throws IOException {
		// This sets the process-wide default handler, so every HttpURLConnection in the app, not
		// only these uploads, stores and sends cookies through this store.
		CookieHandler.setDefault(cookies);
		HttpURLConnection conn = (HttpURLConnection) new URL(SmartRouteWrapper.route(url)).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		return conn;
	}

	private static void part(OutputStream out, String name, String fileName) throws IOException {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream") + "\r\n\r\n").getBytes("utf-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// A status of 400 or above is read from the error stream, which can be null; in that case
		// the result is empty text.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		copy(in, bytes);
		in.close();
		return bytes.toString("utf-8");
	}
}
