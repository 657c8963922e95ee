/*
 * Lazily creates one shared instance and fills its category list from a background request.
 * initSorts runs loadFromNet on an AsyncTask, which stores the list in the volatile sorts field as
 * a side effect. Callers use shouldLoadSort to decide whether to start a load and getSorts to read
 * the list, which stays null until a load succeeds.
 */
package com.syradex.jalsalia.activitynew;

import android.os.AsyncTask;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.newmodel.object.SortObj;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.rest.JalsaliaService;

import java.util.ArrayList;

/**
 * Process-wide singleton holding the category list fetched from "/syradex/category".
 */
public class SortManager {

	private static SortManager instance;

	public static synchronized SortManager getInstance() {
		if (instance == null) {
			instance = new SortManager();
		}
		return instance;
	}

	/**
	 * volatile so a list written by the background task is seen by other threads.
	 */
	private volatile ArrayList<SortObj> sorts;

	public synchronized void initSorts() {
		new AsyncTask<String, Void, ArrayList<SortObj>>() {

			@Override
			protected ArrayList<SortObj> doInBackground(String... params) {
				return loadFromNet();
			}

		}.execute();

	}

	public synchronized boolean shouldLoadSort() {
		// True when no list has been loaded yet or the loaded list is empty.
		return !(sorts != null && sorts.size() > 0);
	}

	public ArrayList<SortObj> getSorts() {
		return sorts;
	}

	public ArrayList<SortObj> loadFromNet() {
		ArrayList<SortObj> datas=null;
		try {
			BaseApi api = new BaseApi() {

				@Override
				public String getService() {
					return "/syradex/category";
				}
			};
			// Asks for the first level of categories under category id 0.
			api.setParam("category_id", 0);
			api.setParam("level", 1);
			RestList<SortObj> restList = JalsaliaService
					.getRestList(AppContent.getInstance(), api.getRequest(),
							SortObj.class);
			if (restList != null && restList.code == 1) {
				ArrayList<SortObj> list = (ArrayList<SortObj>) restList.data;
				SortObj obj = new SortObj();
				obj.setCategoryId(0L);
				obj.setId(0L);
				obj.setName("全部分类");
				obj.setParent_id(0L);
				obj.setSort(0);
				// A synthetic "all categories" entry with id 0 is put first, ahead of the server's
				// entries.
				list.add(0, obj);
				sorts = list;

			}
		} catch (JalsaLiaException e) {
			// On failure, or on a code other than 1, sorts keeps its previous value.
			e.printStackTrace();
		}
		return datas;
	}

}
