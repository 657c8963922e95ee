/*
 * Keeps a most-recently-used list of up to MAX (10) user names in the private "SAVE_DATA"
 * preferences, under keys USER0 to USER9. The oldest sits in USER0 and the newest in the highest
 * filled slot. saveSearchHistory rewrites the slots to keep that order, getAllUserName reads them
 * back newest first, and clear empties the whole file.
 */
package com.syradex.jalsalia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆的时候归储数据。用于登陆界面加载已经登陆过用户名的列表。 主要使用SAVE_DATA文件进行归储提取。
 */
public class GetUserInfoHelp {
	private Context mContext;
	public static final int MAX = 10;

	public GetUserInfoHelp(Context mContext) {
		this.mContext = mContext;
	}

	public boolean saveSearchHistory(String str) {
		boolean bfull = true;
		boolean bupdate = false;
		int pos = 0;
		SharedPreferences sharedatabookmark = mContext.getSharedPreferences(
				"SAVE_DATA", Context.MODE_PRIVATE);
		// The scan stops at the first slot that equals str or is empty, so filled slots are
		// assumed to run contiguously from USER0; if neither is found, the list is full.
		for (int i = 0; i < MAX; i++) {
			String markname = "USER" + i;
			String value = "";
			value = sharedatabookmark.getString(markname, "");
			if (value.equals(str)) {
				bfull = false;
				bupdate = true;
				pos = i;
				break;
			} else if (value.equals("")) {
				bfull = false;
				pos = i;
				break;
			}
		}
		SharedPreferences.Editor sharedataEd = null;
		if (bupdate) {
			sharedataEd = mContext.getSharedPreferences("SAVE_DATA", Context.MODE_PRIVATE).edit();
			// Entries after pos move down one slot and pos ends on the last filled slot, where str
			// is written below. Example: with a, b, c stored, saving "a" gives pos 0; b and c
			// shift to USER0 and USER1, and "a" lands in USER2.
			for (int i = pos; i < MAX - 1; i++) {
				String nextmarkname = "USER" + i;
				String nxtmarkname = "USER" + (i + 1);
				String value = sharedatabookmark.getString(nxtmarkname, "");
				if (value.equals("")) {
					break;
				} else {
					pos = i + 1;
					sharedataEd.putString(nextmarkname, value);
				}
			}
			sharedataEd.commit();
		}
		if (bfull) {
			sharedataEd = mContext.getSharedPreferences("SAVE_DATA", Context.MODE_PRIVATE).edit();
			// When full, USER0 is dropped, every later entry shifts down one slot, and str becomes
			// USER9.
			for (int i = 0; i < MAX - 1; i++) {
				String nextmarkname = "USER" + i;
				String nxtmarkname = "USER" + (i + 1);
				String value = sharedatabookmark.getString(nxtmarkname, "");
				sharedataEd.putString(nextmarkname, value);
			}
			String nextmarkname = "USER" + (MAX - 1);
			sharedataEd.putString(nextmarkname, str);
			sharedataEd.commit();
			pos = MAX - 1;
		}
		sharedataEd = mContext.getSharedPreferences("SAVE_DATA", Context.MODE_PRIVATE).edit();
		String nextmarkname = "USER" + pos;
		sharedataEd.putString(nextmarkname, str);
		sharedataEd.commit();
		return true;
	}

	public List<String> getAllUserName() {
		List<String> retlist = new ArrayList<String>();
		SharedPreferences sharedatabookmark = mContext.getSharedPreferences(
				"SAVE_DATA", Context.MODE_PRIVATE);
		for (int i = MAX - 1; i >= 0; i--) {
			String markname = "USER" + i;
			String value = "";
			value = sharedatabookmark.getString(markname, "");
			if (!value.equals("")) {
				retlist.add(value);
			}

		}
		return retlist;
	}

	public void clear() {
		SharedPreferences.Editor sharedataEd = mContext.getSharedPreferences(
				"SAVE_DATA", Context.MODE_PRIVATE).edit();
		sharedataEd.clear();
		sharedataEd.commit();
	}
}
