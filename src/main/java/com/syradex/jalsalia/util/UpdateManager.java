/*
 * Asks a version server whether the running client version is current, and fetches update details
 * and checksum text. checkUpdate sends a GET built from the version code and channel and retries
 * up to RETRY times on I/O errors. It maps the HTTP status to one of four VERSION_* codes and, on
 * a 200 or 410 reply, keeps the response body in shared state. getGggInfo later parses that stored
 * body into AppUpdateInfo, so it has data only after a checkUpdate that got one of those two
 * statuses. getMD5 is a separate GET that returns the body text of whatever URL it is given.
 */
package com.syradex.jalsalia.util;

import com.syradex.jalsalia.utils.StringUtil;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.synerel.sdk.download.HttpHelper;
import com.syradex.jalsalia.model.AppUpdateInfo;
import com.syradex.jalsalia.webservice.ServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {

	/**
	 * Created lazily on the first getInstance call; every later call returns the same object, so
	 * all callers share bodyString.
	 */
	private static UpdateManager instance = null;

	public static final int VERSION_IS_LATEST = 0;
	public static final int VERSION_IS_COMPATIBLE = 1;
	public static final int VERSION_IS_DISABLED = 2;
    public static final int VERSION_NO_CHECKED = 3;
    
	private static final String TAG = "UpdateManager";
	private static final int RETRY = 3;

	private String UPDATE_URL = null;
	/**
	 * Holds the body of the last 200 or 410 reply from checkUpdate and is read by getGggInfo; any
	 * other status leaves it unchanged.
	 */
	private String bodyString = null;

	
	private UpdateManager() {
		
	}

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	public int checkUpdate(int versionCode, Context context) {
		
	    // For versionCode 42 this yields the game_user_server2 string followed by
	    // "version/client/42?channelID=" plus the channel id and "&client=GGG".
	    UPDATE_URL = context.getString(R.string.game_user_server2).concat("version/client/")
	    		.concat(String.valueOf(versionCode)).concat("?channelID=")
	    		.concat(AppContent.getInstance().getChannelId()).concat("&client=GGG");
		// Stays VERSION_IS_LATEST when the URL is malformed, because that exception skips the
		// request loop entirely.
		int status = VERSION_IS_LATEST;
		URL url = null;
		HttpHelper http = null;

		try {
			url = new URL(UPDATE_URL);

			http = new HttpHelper();

			int retryCount = 0;

			// Each IOException uses up one attempt; after RETRY (3) failures the loop ends with
			// VERSION_NO_CHECKED.
			while (retryCount < RETRY) {
				try {
					http.readMode().url(url).header("Accept", "application/json")
							.header("Accept-Charset", "utf-8")
							.header("Accept-Encoding", "gzip,deflate").header("Content-type", "application/json").send();

					// 200 maps to COMPATIBLE, 304 to LATEST and 410 to DISABLED; any other code,
					// such as 500, maps to NO_CHECKED.
					switch (http.getResponseCode()) {
					case HttpURLConnection.HTTP_OK:
						status = VERSION_IS_COMPATIBLE;
						
						bodyString = getBodyAsString(http.getBody());
						
						break;
					case HttpURLConnection.HTTP_NOT_MODIFIED:
						status = VERSION_IS_LATEST;
						break;
					case HttpURLConnection.HTTP_GONE:
						status = VERSION_IS_DISABLED;
						
						bodyString = getBodyAsString(http.getBody());
						break;
					default:
						status = VERSION_NO_CHECKED;
						break;
					}
					// Any response, whatever its code, ends the retry loop; only an IOException
					// causes another attempt.
					break;
				} catch (IOException e) {
					status = VERSION_NO_CHECKED;
					retryCount++;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the connection whether the attempts succeeded, all
			// failed, or the URL could not be built.
			if (http != null) {
				http.close();
			}
		}
		return status;
	}

	/**
	 * Reads the whole stream in 1024-char chunks with the platform default charset and joins them
	 * into one string; a null stream gives null.
	 */
	private String getBodyAsString(InputStream body) {
		String result = null;
		if (body == null){
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(body));
			StringBuilder sb = new StringBuilder();
			char[] cbuff = new char[1024];
			int len = 0;

			while ((len = reader.read(cbuff)) > -1) {
				sb.append(cbuff, 0, len);
			}
			result = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// on a read failure, return null rather than a partial or earlier body
			result = null;
		}finally{
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	public AppUpdateInfo getGggInfo(){
		AppUpdateInfo info = null;
		
		// Returns null when no body has been stored or the stored body is empty.
		if (StringUtil.isEmptyOrNull(bodyString)) {
			return info;
		}
		
		info = new AppUpdateInfo();
		
		Gson gson = new Gson();
        try {  
            // On malformed JSON, the raw body is sent to ServiceHelper.postServerErrorReport and
            // null is returned.
            info = gson.fromJson(bodyString, AppUpdateInfo.class);
        } catch (JsonParseException e) {  
            info = null;
            ServiceHelper.postServerErrorReport(bodyString);
        }  
		
		return info;
	}
	
	/**
	 * Returns the body of a 200 reply, or null if that body is null or unreadable. Any other
	 * status returns "", and so do three I/O failures or a malformed URL, through the initial
	 * value.
	 */
	public String getMD5(String md5_url){
		
		String md5="";
		
		URL url = null;
		HttpHelper http = null;

		try {
			url = new URL(md5_url);
			http = new HttpHelper();
			int retryCount = 0;
			while (retryCount < RETRY) {
				try {
					http.readMode().url(url).header("Accept", "application/json")
							.header("Accept-Charset", "utf-8")
							.header("Accept-Encoding", "gzip,deflate").header("Content-type", "application/json").send();

					switch (http.getResponseCode()) {
					case HttpURLConnection.HTTP_OK:
						md5=getBodyAsString(http.getBody());
						
						return md5;
					case HttpURLConnection.HTTP_NOT_MODIFIED:
						return "";
					case HttpURLConnection.HTTP_GONE:
						return "";
					default:
						return "";
					}
				} catch (IOException e) {
					e.printStackTrace();
					retryCount++;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} finally {
			if (http != null) {
				http.close();
			}
		}
		return md5;
	}
}
