/*
 * Fetches startup data from the ad service and acts on it: the ad list is saved to preferences and
 * its images are downloaded, while update, city and H5 info are kept in fields. load() queues
 * action STARTUP_LOADADV, and onConnection performs the request and image downloads. onProcessData
 * then reads the fields filled there to record the app update, and queues city or H5 archive
 * downloads when the server's version is newer. The class registers itself with DownloadManager,
 * and OnFileDownProgress installs each archive once it finishes.
 */
package com.syradex.jalsalia.ad;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;
import com.syradex.jalsalia.fds.SessionActivity;
import com.syradex.jalsalia.http.DownloadManager;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.userdata_push.SharePrefManager;
import com.syradex.jalsalia.userdata_push.VSDataManager;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.cordova.utils.ZipUtils;
import com.jalsalia.sdk.middleware.model.AdvertiResult;
import com.jalsalia.sdk.middleware.model.syradex.CityUpdateInfo;
import com.jalsalia.sdk.middleware.model.syradex.HtmlUpdateInfo;
import com.jalsalia.sdk.middleware.model.syradex.UWAppStartInfoResult;
import com.jalsalia.sdk.middleware.model.syradex.UpdateInfo;
import com.jalsalia.sdk.middleware.service.AdvertiService;
import com.jalsalia.sdk.presenter.BaseTaskPresenter;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;

public class StartupAdvTask extends BaseTaskPresenter  implements DownloadManager.FileDownProgress {
	private static final int STARTUP_LOADADV = 0;
	private  static final int UN_ZIP = 1;
	private Context context;
	
	/**
	 * Filled by loadStartupAdv and read later by onProcessData and OnFileDownProgress; they keep
	 * the last response's values.
	 */
	private	UpdateInfo mUpdateData;
	private CityUpdateInfo mCity;
	private HtmlUpdateInfo mHtml5;
	
	
	

	public StartupAdvTask(Context context) {
		super();
		this.context = context;
	}
	
	
	
	 public void load(){
		 asyncTask(STARTUP_LOADADV);
	 }



	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		if (action == STARTUP_LOADADV) {
			// 加载启动页
			ArrayList<AdvertiResult> advertiList = loadStartupAdv();
			if (advertiList != null) {
				loadStartupAdvImage(advertiList);
			}
		}
		return null;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		if (action == STARTUP_LOADADV) {
			if (mCity != null) {
				// 检测城市数据版本
				checkCityData(mCity); // 检测地址库版本，如果需要下载地址库
			}
			// City and H5 checks run only for sections present in the response; each queues its
			// own download.
			if (mHtml5 != null) {
				// 检测h5数据版本
				checkH5Data(mHtml5);
			}
			// 更新提示
			if (mUpdateData != null) {
				AppContent.getInstance().setUpdata(mUpdateData);
			}
		}
	}
	
	 // 从接口获取系统广告信息
	 private ArrayList<AdvertiResult> loadStartupAdv() {

		 ArrayList<AdvertiResult> obj = null;
		 try {
			VSDataManager.getAreaId(this.context);
			String userId = SharePrefManager.getSessionUser(this.context).getUser_id();
			AdvertiService advertiService  = new AdvertiService(this.context);
			Log.d("areaid",PerfersUtils.getAreaid());
			// A missing user id is sent as an empty string.
			UWAppStartInfoResult appStartInfoResult = advertiService.getStartData(AdConfig.ADV_START_ID,
					this.context, AppContent.getInstance().getScreentWidth(),
					AppContent.getInstance().getScreenHeight(),
					PerfersUtils.getAreaid(),
					AppContent.netWorkType,
					StringUtil.isEmptyOrNull(userId) ? "" : userId, "1",
					SessionActivity
							.getProvidersName((TelephonyManager) AppContent
									.getInstance().getSystemService(
											Context.TELEPHONY_SERVICE)));
			if (appStartInfoResult != null) {
				// update
				mUpdateData = appStartInfoResult.getUpdata();
				// city
				mCity = appStartInfoResult.getCity();
				// html5
				mHtml5 = appStartInfoResult.getHtml5();
			}

			// Only a non-null ad list replaces the saved JSON. Otherwise the previously saved list
			// stays and null is returned, so no images are downloaded.
			if (appStartInfoResult != null && appStartInfoResult.getAds() != null) {
				String newAdvertJsonString = JsonUtils.parseObj2Json(appStartInfoResult.getAds());
				PreferencesUtils.addConfigInfo(this.context, AdConfig.ACTIVITY_AD_JSON, newAdvertJsonString);
				obj = appStartInfoResult.getAds();
			}

		} catch (Exception e) {
			// Any failure is logged and yields null; fields set before the failure keep their
			// values.
			MyLog.error(MainPageFragmentActivity.class,
					"拉取启动页活动广告信息失败", e);
			e.printStackTrace();
		}
		return obj;
	 }
	 
	 private void checkH5Data(HtmlUpdateInfo html5) {
			String h5version = PerfersUtils.getHtml5Version();
			try {
				// Versions compare part by part as integers, so "1.10" counts as newer than
				// "1.9". A null or non-numeric value skips the download.
				if (Utils.compareVersions(html5.getHtml5_version(), h5version) > 0) {
					// 下载h5数据
					downloadHtml5(html5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void downloadHtml5(HtmlUpdateInfo html5) {
			DownloadManager downloadManager = DownloadManager.getInstance();
			downloadManager.RegistFileDownProgress(this);
			downloadManager.addToDownLoadList("www.zip", html5.getHtml5_url(),
					html5.getHtml5_md5());
		}

		private void checkCityData(CityUpdateInfo city) {
			String cityVerison = PerfersUtils.getCityVersion();
			try {
				// Same version rule as the H5 check: a newer server version queues city.zip.
				if (Utils.compareVersions(city.getCity_version(), cityVerison) > 0) {
					// 下载地址库数据
					downloadCity(city);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void downloadCity(CityUpdateInfo city) {
			DownloadManager downloadManager = DownloadManager.getInstance();
			downloadManager.RegistFileDownProgress(this);
			downloadManager.addToDownLoadList("city.zip", city.getCity_url(),
					city.getCity_md5());
		}
		
		
		
		// 下载启动广告图片
		public void loadStartupAdvImage(ArrayList<AdvertiResult> advertiList) {
			AQuery aq = new AQuery(this.context);
			for (final AdvertiResult aar : advertiList) {
				
				if (aar != null)
				{
					final String filename = aar.getFilename();
					// Images download to a temp_ name and are renamed only on HTTP 200. The
					// loading screen and StartActivityUtils look for the final name, so they never
					// see a partial file.
					final String temp_filename = "temp_" + filename;
					String url = aar.getImgFullPath();
					File tempFile = new File(FileDirManager.getAdFilePath(), temp_filename);
					final File adFile = new File(FileDirManager.getAdFilePath(), filename);
					// Names that resolve outside the ad directory are skipped before anything is
					// written.
					if (!isInAdDir(tempFile) || !isInAdDir(adFile)) {
						continue;
					}
					try {
						aq.download(url, tempFile,
								new AjaxCallback<File>() {
									@Override
									public void callback(String url,
											File file, AjaxStatus status) {
										super.callback(url, file, status);

										//将temp_ 图片修改文件前缀
										if (status.done().getCode() == 200) {
											// A non-200 result leaves only the temp_ file;
											// showActivityViewPager's directory pass deletes files
											// that match no active or pending ad.
											file.renameTo(adFile);
										}
										
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}

		/**
		 * Same canonical-path containment check as in the other ad classes.
		 */
		private static boolean isInAdDir(File file) {
			try {
				String base = new File(FileDirManager.getAdFilePath()).getCanonicalPath();
				return file.getCanonicalPath().startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		public void OnFileDownProgress(DownloadManager.FileInfo fileInfo) {
			// 状态3表示下载完成
			if (fileInfo.status == 3 && fileInfo.id.endsWith("city.zip")) {
				// The city archive is handed to AreaDBManager with the version from the last
				// response in mCity.
				AreaDBManager areaDB = AreaDBManager.getInstance();
				areaDB.copyDB2LocalFromSDcard(new File(FileDirManager.getFilePath() + "/city.zip"), 
						mCity.getCity_version());
			}
			if (fileInfo.status == 3 && fileInfo.id.endsWith("www.zip")) {
				try {
					ZipUtils.unZipFiles(new File(FileDirManager.getFilePath() + "/www.zip"), 
							FileDirManager.getHtmlSdCardHostPath());
					// The H5 version is stored only after unzipping succeeds. On a zip or IO error
					// it keeps the old value, so the next start finds the server version newer and
					// downloads again.
					PerfersUtils.setHtml5Version(mHtml5.getHtml5_version());
				} catch (ZipException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

}
