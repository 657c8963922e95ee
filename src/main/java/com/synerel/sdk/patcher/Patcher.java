/*
 * Fetches a patch list, then downloads, verifies and installs each patch through five pluggable
 * strategy objects that a Builder supplies. startApplyPatches only proceeds when AndFix Compat
 * reports support for the running OS. A fetched non-empty list is saved to SharedPreferences as
 * JSON, so a network error or fetch exception can fall back to the last saved list. handlePatch
 * sorts the list, skips patches in the static applied set, and runs the rest through download,
 * verify and install under the instance lock. It then hands the whole list to the cleaner.
 */
package com.synerel.sdk.patcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.alipay.euler.andfix.Compat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.patcher.model.entity.PatchInfo;
import com.synerel.sdk.patcher.model.request.PatcherParam;
import com.synerel.sdk.patcher.model.result.PatchResultV1;
import com.synerel.sdk.utils_lib.thread.ProvityRunnable;
import com.synerel.sdk.utils_lib.thread.ThreadPoolUtil;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * bugfix补丁apply
 * 
 * <p>
 * 
 * 需要指定patch信息来源PatchFetcher，以及PatchDownloader、PatchVerifier和PatchInstaller
 */
public class Patcher {

	public static final String TAG = "Patcher";

	/**
	 * The preferences file name and key under which the last fetched patch list is stored as JSON.
	 */
	public static final String PREFERENCE_PATCH = "PREFERENCE_PATCH";
	public static final String PATCH_KEY = "PATCH_KEY";
	/**
	 * One Gson instance is shared by savePatchInfo and getPatchInfo for the List<PatchInfo> round
	 * trip.
	 */
	public static final Gson GSON = new Gson();

	/**
	 * Private, so instances come only from Builder.build(), which has already checked that all
	 * five collaborators are non-null.
	 */
	private Patcher(PatchFetcher patchFetcher, PatchDownloader patchDownloader, PatchVerifier patchVerifier,
					PatchInstaller patchInstaller, PatchCleaner patchCleaner) {
		this.patchFetcher = patchFetcher;
		this.patchDownloader = patchDownloader;
		this.patchVerifier = patchVerifier;
		this.patchInstaller = patchInstaller;
		this.patchCleaner = patchCleaner;
	}

	private PatchFetcher patchFetcher;
	private PatchDownloader patchDownloader;
	private PatchVerifier patchVerifier;
	private PatchInstaller patchInstaller;
	private PatchCleaner patchCleaner;

	/**
	 * Set to true on the pool thread once a fetch returns a non-empty list; no shown code resets
	 * it to false.
	 */
	private boolean patchApiInvokeSuccessfully;

	/**
	 * 保存已经apply的patch
	 */
	private static Set<PatchInfo> ALREADY_APPLY_PATCHES = new HashSet<PatchInfo>(1);

	/**
	 * 启动补丁apply过程。<br>
	 * 具体流程：<br>
	 * 1. 从patch服务器获取patch列表<br>
	 * 2. 通过patch服务器返回的所有patch，都将顺序进行如下处理<br>
	 * 3. 下载或是复制patch文件到patch缓存文件夹中<br>
	 * 4. 对patch文件进行合法性校验<br>
	 * 5. 校验通过之后，对patch文件进行安装<br>
	 * 6. 安装之后将patch记录到常量ALREADY_APPLY_PATCHES中<br>
	 * 7. 调用PatchCleaner清理无效的patch文件<br>
	 * 
	 * @param patcherParam
	 */
	public void startApplyPatches(PatcherParam patcherParam) {
		//根据os版本判断是否支持补丁
		if (Compat.isSupport()) {
			getPatches(patcherParam, new VipAPICallback() {
				@Override
				public void onSuccess(Object result) {
					// The result may be null when the server returned no patches, and handlePatch
					// then does nothing.
					handlePatch((List<PatchInfo>) result);
				}

				@Override
				public void onFailed(VipAPIStatus exception) {
					// Falls back to the last saved list if the failure path is ever reported.
					handlePatch(getPatchInfo(BaseApplication.getAppContext()));
				}
			});
		} else {
			FWLog.debug("AndFix, not support for this build os:" + Build.DISPLAY);
		}

	}

    /**
     * A null list skips everything, including the cleaner. An empty list still reaches the
     * cleaner.
     */
    private void handlePatch(List<PatchInfo> patches) {
		if (patches != null) {
			// Ascending by is_force, then by patch_order. For example, (is_force 0, order 5) comes
			// before (is_force 1, order 1), and among equal is_force values, order 2 comes before
			// order 3.
			Collections.sort(patches, new Comparator<PatchInfo>() {
				@Override
				public int compare(PatchInfo lhs, PatchInfo rhs) {
					if (lhs.is_force != rhs.is_force) {
						return lhs.is_force - rhs.is_force;
					}
					return lhs.patch_order - rhs.patch_order;
				}
			});
			Log.i(TAG, "found " + patches.size() + " patches.");
			for (PatchInfo appliedPatch : patches) {
				// The lock is per Patcher instance, while ALREADY_APPLY_PATCHES is static and
				// shared by all instances.
				synchronized (this) {
					// Membership depends on PatchInfo's equals and hashCode, so a patch installed
					// earlier in this process is not downloaded again.
					if (ALREADY_APPLY_PATCHES.contains(appliedPatch)) {
						Log.i(TAG, "patch:" + appliedPatch + " is already applyed. omit");
					}
					else {
						downloadVerifyAndApplyPatchWithRetry(BaseApplication.getAppContext(), appliedPatch);
					}
				}
			}
			// The cleaner receives every patch in the list, whether it was skipped, installed or
			// failed.
			patchCleaner.clean(BaseApplication.getAppContext(), patches);
		}
	}

    public static class Builder {

        private PatchVerifier patchVerifier;
        private PatchDownloader patchDownloader;
        private PatchFetcher patchFetcher;
        private PatchInstaller patchInstaller;
        private PatchCleaner patchCleaner;

        /**
         * Static, so it holds the Patcher from the most recent build(); each build still creates a
         * new instance.
         */
        private static Patcher patcher;

        public Builder() {
        }

        public Builder setPatchFetcher(PatchFetcher patchFetcher) {
            this.patchFetcher = patchFetcher;
            return this;
        }

        public Builder setPatchDownloader(PatchDownloader patchDownloader) {
            this.patchDownloader = patchDownloader;
            return this;
        }

        public Builder setPatchVerifier(PatchVerifier patchVerifier) {
            this.patchVerifier = patchVerifier;
            return this;
        }

        public Builder setPatchInstaller(PatchInstaller patchInstaller) {
            this.patchInstaller = patchInstaller;
            return this;
        }

        public Builder setPatchCleaner(PatchCleaner patchCleaner) {
            this.patchCleaner = patchCleaner;
            return this;
        }

        /**
         * Each collaborator is checked in turn, and the first missing one throws
         * IllegalArgumentException.
         */
        public Patcher build() {
            if (patchFetcher == null) {
                throw new IllegalArgumentException("patchFetcher must be set.");
            }
            if (patchDownloader == null) {
                throw new IllegalArgumentException("patchDownloader must be set.");
            }
            if (patchVerifier == null) {
                throw new IllegalArgumentException("patchVerifier must be set.");
            }
            if (patchInstaller == null) {
                throw new IllegalArgumentException("patchInstaller must be set.");

            }
            if (patchCleaner == null) {
                throw new IllegalArgumentException("patchCleaner must be set.");
            }

            patcher = new Patcher(patchFetcher, patchDownloader, patchVerifier, patchInstaller, patchCleaner);

            return patcher;
        }

    }

	/**
	 * The server result is parsed and saved on a pool thread, and the callback runs on that
	 * thread. A missing or empty list clears the saved info and passes null on. A fetcher
	 * exception is logged, and the saved list is passed on.
	 */
	private void getPatches(PatcherParam patcherParam, final VipAPICallback callback) {
		try {
            patchFetcher.getPatches(patcherParam, new VipAPICallback() {

					@Override
					public void onSuccess(final Object result) {
						// 在后台线程中保存或清除patch信息
						ThreadPoolUtil.execute(new ProvityRunnable() {
							@Override
							public void run() {
								super.run();
								List<PatchInfo> patches = null;
								// Either a null result or null data leaves patches as null.
								if (result != null && ((PatchResultV1) result).data != null) {
									patches = ((PatchResultV1) result).data.getPatches();
								}
								// Only a non-empty list is saved and marks the API call as
								// successful. Otherwise all saved patch info is cleared, so a
								// later fallback reads an empty list.
								if (patches != null && !patches.isEmpty()) {
									patchApiInvokeSuccessfully = true;
									savePatchInfo(BaseApplication.getAppContext(), patches);
								} else {
									clearPatchInfo(BaseApplication.getAppContext());
								}
								// Passes null rather than an empty list when nothing came back, so
								// handlePatch skips the cleaner in that case.
								callback.onSuccess(patches);
							}
						}.buildName("patch-works").buildProvity(0));
					}

                    @Override
                    public void onNetWorkError(VipAPIStatus exception) {
                        // On a network error the saved list from the last successful fetch is used
                        // instead. If nothing was saved, it is empty.
                        List<PatchInfo> appliedPatches = getPatchInfo(BaseApplication.getAppContext());
                        callback.onSuccess(appliedPatches);
                    }
                });
		}
		catch (FetchPatchInfoFailedException e) {
			Log.i(TAG, "failed to fetch patch info.", e);
			callback.onSuccess(getPatchInfo(BaseApplication.getAppContext()));
		}
	}

    /**
     * 下载、校验并应用补丁(校验失败时尝试3次)
     * 
     * @param context
     * @param appliedPatch
     */
    private void downloadVerifyAndApplyPatchWithRetry(Context context, PatchInfo appliedPatch) {
        // A failed download gives up at once. A failed verification deletes the file and counts as
        // one try, and three such tries end the loop. An install exception also counts as one try
        // and downloads again. An install returning true or false ends the loop.
        int tryTimes = 0;
        while (true) {
            // 开始下载
            File patchFile = patchDownloader.download(context, appliedPatch);
            if (null == patchFile) {
                Log.i(TAG, "failed to download patch:" + appliedPatch.id + ", continue next patch");
                return;
            }

            // 进行校验
            boolean verify = patchVerifier.verify(context, appliedPatch, patchFile);
            if (!verify) {
                boolean delete = patchFile.delete();
                if (delete) {
                    Log.i(TAG, "bad patch file is deleted: " + patchFile.getAbsolutePath());
                }
                else {
                    Log.i(TAG, "bad patch file is failed to delete: " + patchFile.getAbsolutePath());
                }
            }
            // 校验通过，进行补丁应用
            else {
                try {
                    boolean install = patchInstaller.install(context, appliedPatch, patchFile);
                    if (install) {
                        Log.i(TAG, "patch:" + appliedPatch.id + " is applyed.");
                        // Only an install that returns true is recorded. A false result is not
                        // added, so a later startApplyPatches call tries that patch again.
                        ALREADY_APPLY_PATCHES.add(appliedPatch);
                    }
                    else {
                        Log.i(TAG, "patch:" + appliedPatch.id + " is failed to apply.");
                    }
                    // 已经从验证进入到应用步骤
                    return;
                }
				catch (Exception e1) {
					// 安装异常时重新下载
					e1.printStackTrace();
				}
			}

			// 尝试三次都没能获取到正确的补丁包
			if (++tryTimes >= 3) {
				Log.i(TAG, "failed to apply patch:" + appliedPatch.id + ", retry 3 times. continue next patch");
				return;
			}
		}
	}

    private void savePatchInfo(Context context, List<PatchInfo> patchList) {
        if (patchList != null) {
            String json = GSON.toJson(patchList, new TypeToken<List<PatchInfo>>() {}.getType());
            SharedPreferences sp = context.getSharedPreferences(PREFERENCE_PATCH, Context.MODE_PRIVATE);
            // commit() writes synchronously; here it runs on the background pool thread started in
            // getPatches.
            sp.edit().putString(PATCH_KEY, json).commit();
        }
    }

    private void clearPatchInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_PATCH, Context.MODE_PRIVATE);
        // Clears the whole preferences file, not just PATCH_KEY.
        sp.edit().clear().commit();
    }

    private List<PatchInfo> getPatchInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_PATCH, Context.MODE_PRIVATE);
        // Nothing saved yields "[]", which parses to an empty list rather than null.
        String patchInfo = sp.getString(PATCH_KEY, "[]");
        return GSON.fromJson(patchInfo, new TypeToken<List<PatchInfo>>() {
		}.getType());
	}

	/**
	 * Reports whether any fetch by this instance has returned a non-empty patch list.
	 */
	public boolean isPatchApiInvokeSuccessfully() {
		return patchApiInvokeSuccessfully;
	}
}
