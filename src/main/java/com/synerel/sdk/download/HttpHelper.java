/*
 * Wraps one HttpURLConnection in a chained builder: set a mode, a URL, headers and an optional
 * body, then call send. send maps the mode to a request method, adding an X-OP header for update
 * and delete, writes the buffered body and connects. The getters then read the status, headers and
 * body, unpacking gzip or deflate, and getBodyAsString closes the helper when it is done. Each
 * send first disconnects any earlier connection.
 */
package com.synerel.sdk.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpHelper {
	
	/**
	 * Both timeouts are 10 seconds.
	 */
	private static final int CONNECTION_TIMEOUT = 10 * 1000;

	private static final int READ_TIMEOUT = 10 * 1000;

	public static final int CREATE_MODE = 0;

	public static final int READ_MODE = 1;

	public static final int UPDATE_MODE = 2;

	public static final int DELETE_MODE = 3;
	
	private int mode;
	
	private URL url;

	private HttpURLConnection connection;

	/**
	 * Applied in send after the mode, so a caller's "X-OP" header replaces the one that mode adds.
	 */
	private Map<String, String> headerValues;

	/**
	 * The whole request body is held in memory until send writes it.
	 */
	private ByteArrayOutputStream inputBuffer;

	public HttpHelper() {
	}

	public HttpHelper(int inputSize) {
	}

	public HttpHelper createMode(){
		return mode(CREATE_MODE);
	}
	
	public HttpHelper readMode(){
		return mode(READ_MODE);
	}
	
	public HttpHelper updateMode(){
		return mode(UPDATE_MODE);
	}
	
	public HttpHelper deleteMode(){
		return mode(DELETE_MODE);
	}
	
	/**
	 * Example: 5 becomes 1, READ_MODE; Java keeps the sign, so -1 stays -1, matches no case in
	 * send, and no method is set.
	 */
	public HttpHelper mode(int mode) {
		this.mode = mode % 4;
		return this;
	}
	
	/**
	 * A null string keeps the URL set before; a malformed one throws.
	 */
	public HttpHelper url(String url) throws MalformedURLException {
		if(url != null){
			this.url = new URL(url);
		}
		return this;
	}

	public HttpHelper url(URL url) {
		this.url = url;
		return this;
	}

	public HttpHelper header(String header, String value) {
		ensureHeaderValuesNotNull();
		headerValues.put(header, value);
		return this;
	}

	/**
	 * Replaces any earlier body. On a read error the bytes read so far are kept, and the stream is
	 * closed in every case.
	 */
	public HttpHelper body(InputStream stream) {
		inputBuffer = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int read;
		try {
			while ((read = stream.read(buffer)) > -1) {
				inputBuffer.write(buffer, 0, read);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}finally{
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
		return this;
	}

	public void send() throws IOException {
		
		if (null != connection) {
			connection.disconnect();
			connection = null;
		}
		// Thrown before any connection opens when there is no URL or host.
		if (url == null || url.getHost() == null) {
			throw new MalformedURLException();
		}
		connection = (HttpURLConnection) url.openConnection();
		connection.setUseCaches(false);
		connection.setConnectTimeout(CONNECTION_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		HttpURLConnection con = connection;
		switch (mode) {
		case CREATE_MODE:
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			break;
		case READ_MODE:
			con.setRequestMethod("GET");
			break;
		case UPDATE_MODE:
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.addRequestProperty("X-OP", "Update");
			break;
		case DELETE_MODE:
			con.setRequestMethod("POST");
			connection.setDoOutput(true);
			con.addRequestProperty("X-OP", "Delete");
			break;
		default:
			break;
		}
		
		if (this.headerValues != null) {
			Set<String> headers = this.headerValues.keySet();
			for (String header : headers) {
				con.setRequestProperty(header, headerValues.get(header));
			}
		}
		con.setInstanceFollowRedirects(true);
		// The body is written only when non-empty; opening the output stream connects, so the
		// later connect call does nothing more in that case.
		if (this.inputBuffer != null && this.inputBuffer.size() > 0) {
			byte[] input = inputBuffer.toByteArray();
			con.getOutputStream().write(input, 0, input.length);
			con.getOutputStream().flush();
			con.getOutputStream().close();
		}
		con.connect();
	}

	public boolean isConnected() {
		return this.connection != null;
	}

	/**
	 * Any status from 200 to 399 counts as success; an exception while reading the status gives
	 * false.
	 */
	public boolean isSuccessful() {
		boolean success = false;
		try {
			if (connection != null) {
				int status = connection.getResponseCode();
				if (status < 200 || status >= 400) {
					Log.e("httphelper", "");
				}
				success = ((status >= 200 && status < 400) || (connection.getUseCaches() && status == -1));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return success;
	}

	/**
	 * True only for a 304 response.
	 */
	public boolean isLatest() {
		boolean latest = false;
		try {
			if (connection != null) {
				int status = connection.getResponseCode();
				latest = status == 304;
			}
		} catch (Exception ex) {
		}
		return latest;
	}

	public String getLastModified() {
		String lastModified = null;
		if (connection != null) {
			lastModified = connection.getHeaderField("Last-Modified");
		}
		return lastModified;
	}

	public String getETag() {
		String etag = null;
		if (connection != null) {
			etag = connection.getHeaderField("Etag");
		}
		return etag;
	}

	public String getContentType() {
		String contentType = null;
		if (connection != null) {
			contentType = connection.getContentType();
		}
		return contentType;
	}

	/**
	 * Gives 0 without a connection and -1 when the server sends no length.
	 */
	public int getContentLength() {
		int contentLength = 0;
		if (connection != null) {
			contentLength = connection.getContentLength();
		}
		return contentLength;
	}

	public String getContentEncoding() {
		String contentEncoding = null;
		if (connection != null) {
			contentEncoding = connection.getContentEncoding();
		}
		return contentEncoding;
	}

	/**
	 * Gives -1 when send has not been called.
	 */
	public int getResponseCode() throws IOException {
		int responseCode = -1;
		if (connection != null) {
			responseCode = connection.getResponseCode();
		}
		return responseCode;
	}

	public String getHeader(String header) {
		String value = null;
		if (connection != null) {
			value = connection.getHeaderField(header);
		}
		return value;
	}

	/**
	 * Reads the normal stream on success and the error stream otherwise, unpacked by
	 * Content-Encoding; the caller closes the stream, since the helper is not closed here.
	 */
	public InputStream getBody() throws IOException {
		String contentEncoding;
		InputStream is = null;
		if (connection != null) {
			contentEncoding = connection.getContentEncoding();
			if (isSuccessful()) {
				if ("gzip".equals(contentEncoding)) {
					is = new GZIPInputStream(connection.getInputStream());
				} else if ("deflate".equals(contentEncoding)) {
					is = new InflaterInputStream(connection.getInputStream());
				} else {
					is = connection.getInputStream();
				}
			} else {
				if ("gzip".equals(contentEncoding)) {
					is = new GZIPInputStream(connection.getErrorStream());
				} else if ("deflate".equals(contentEncoding)) {
					is = new InflaterInputStream(connection.getErrorStream());
				} else {
					is = connection.getErrorStream();
				}
			}
		}
		return is;
	}

	/**
	 * Decodes with the charset from Content-Type. It gives null without a connection, when a
	 * failed response has no error stream, or on a read or encoding error, and it always calls
	 * close.
	 */
	public String getBodyAsString() {
		String body = null;
		if (connection != null) {
			InputStreamReader reader = null;
			try {
				String contentEncoding = connection.getContentEncoding();
				String contentType = getContentType(connection
						.getContentType());

				if (isSuccessful()) {
					if ("gzip".equals(contentEncoding)) {
						reader = new InputStreamReader(
								new GZIPInputStream(connection.getInputStream()),
								contentType);
					} else if ("deflate".equals(contentEncoding)) {
						reader = new InputStreamReader(
								new InflaterInputStream(connection.getInputStream()),
								contentType);
					} else {
						reader = new InputStreamReader(
								connection.getInputStream(), contentType);
					}
				} else {
					InputStream errorStream = connection.getErrorStream();
					if (errorStream == null) {
						return body;
					}
					if ("gzip".equals(contentEncoding)) {
						reader = new InputStreamReader(
								new GZIPInputStream(errorStream),
								contentType);
					} else if ("deflate".equals(contentEncoding)) {
						reader = new InputStreamReader(
								new InflaterInputStream(errorStream),
								contentType);
					} else {
						reader = new InputStreamReader(
								errorStream, contentType);
					}
				}
				StringBuilder sb = new StringBuilder();
				char[] buf = new char[1024];
				int read;
				while ((read = reader.read(buf)) > -1) {
					sb.append(buf, 0, read);
				}
				body = sb.toString();
			} catch (UnsupportedEncodingException e) {
			} catch (IOException e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
				close();
			}
		}
		return body;
	}

	
	/**
	 * Example: "text/html; charset=GBK" gives "GBK"; no charset, or an empty "charset=", gives
	 * "UTF-8"; if several appear, the last one wins.
	 */
	private String getContentType(String contentType) {
		String encodingType = "UTF-8";
		if (contentType != null) {
			String[] types = contentType.split(";");
			String t;
			for (String type : types) {
				t = type.trim();
				if (t.toLowerCase().startsWith("charset=")) {
					encodingType = t.substring("charset=".length());
				}
			}
			if (TextUtils.isEmpty(encodingType)) {
				encodingType = "UTF-8";
			}
		}
		return encodingType;
	}

	private void ensureHeaderValuesNotNull() {
		if (headerValues == null) {
			headerValues = new HashMap<String, String>();
		}
	}

	/**
	 * Disconnects the connection but keeps the field, so isConnected still reports true
	 * afterwards.
	 */
	public void close() {
		if (this.inputBuffer != null) {
			try {
				inputBuffer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (this.connection != null) {
			connection.disconnect();
		}
	}

}
