/*
 * Decides whether the startup ad pager has anything to show, and prunes the ad image directory
 * against the ad list saved in preferences. Ads inside their activation window count as active,
 * and ads not yet active are kept for later. Files of other ads are deleted, and the method
 * returns true only when a file in the directory matches an active ad.
 */
package com.syradex.jalsalia.ad;

import android.content.Context;

import com.syradex.jalsalia.util.DateHelper;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.middleware.model.AdvertiResult;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StartActivityUtils {

	
	public static boolean showActivityViewPager(Context context) {
		List<String> imgList = new ArrayList<String>();
		List<String> imgListNotStart = new ArrayList<String>();
		boolean result = false;

		// 是否隐藏启动广告
		File file = new File(FileDirManager.getAdFilePath());

		if (file.exists()) {
			// 当前是否在激活时间内
			String jsonData = PreferencesUtils.getValueByKey(context, AdConfig.ACTIVITY_AD_JSON, String.class);
			if (!Utils.isNull(jsonData)) {
				try {
					List<AdvertiResult> list = (List<AdvertiResult>) JsonUtils.parseJson2List(jsonData, AdvertiResult.class);
					if (list != null) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						if (list != null && list.size() > 0) {
							for (AdvertiResult aar : list) {
								// Example: a.png is active, b.png not yet active and c.png
								// expired, with a.png, b.png, c.png and temp_a.png on disk. c.png
								// is deleted in this loop and temp_a.png in the directory pass
								// below. The result is true because a.png matches.
								if (DateHelper.isBeforeNow(aar.getActivate_time()) && DateHelper.isAfterNow(aar.getExpire_time())) {
									imgList.add(aar.getFilename());
								} else {
									// 未到激活时间
									if (DateHelper.isAfterNow(aar.getActivate_time())) {
										imgListNotStart.add(aar.getFilename());
										continue;
									}

									// 已到期,删除
									File img = new File(FileDirManager.getAdFilePath(), aar.getFilename());
									if (img != null && img.exists() && isInAdDir(img)) {
										img.delete();
									}
								}

							}
						}

						// When no ad is active or pending, this directory pass is skipped and
						// stray files stay.
						if (imgList.size() > 0 || imgListNotStart.size() > 0) {
							// 有启动页
							File[] images = file.listFiles();
							if (images.length > 0) {
								for (File f : images) {
									boolean isExsit = imgList.contains(f.getName());
									if (isExsit) {
										result = true;
									} else {
										// Unmatched files are deleted unless they belong to a
										// pending ad.
										if (imgListNotStart.size() < 1) {
											f.delete();
										} else if (imgListNotStart.size() > 0) {
											// 判断没到时间的也不删除
											if (!imgListNotStart.contains(f.getName())) {
												f.delete();
											}
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Any failure, including unparseable JSON, is logged; result keeps whatever
					// value it had reached.
					e.printStackTrace();
				}
			}

		}
		return result;
	}

	private static boolean isInAdDir(File file) {
		try {
			String base = new File(FileDirManager.getAdFilePath()).getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
