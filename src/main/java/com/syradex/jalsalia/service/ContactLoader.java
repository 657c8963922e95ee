/*
 * Reads every phone row from the contacts provider on a background thread and returns it as a
 * Result that tells a failed read from an empty one.
 */
package com.syradex.jalsalia.service;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.syradex.jalsalia.newmodel.FriendInfo;

import java.util.ArrayList;

/** Loads the phone's contacts with their numbers, each with the letter it sorts under. */
public class ContactLoader extends AsyncTaskLoader<ContactLoader.Result> {

	public static class Result {
		private final ArrayList<FriendInfo> entities;
		private final boolean error;

		Result(ArrayList<FriendInfo> entities, boolean error) {
			this.entities = entities;
			this.error = error;
		}

		public ArrayList<FriendInfo> getEntities() {
			return entities;
		}

		public boolean isError() {
			return error;
		}

		/**
		 * True only for a read that succeeded with no rows; a failed read has a null list, so it
		 * does not count here.
		 */
		public boolean isNotFound() {
			return entities != null && entities.isEmpty();
		}
	}

	public ContactLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		// Nothing is cached, so each start reads the provider again.
		forceLoad();
	}

	@Override
	public Result loadInBackground() {
		ArrayList<FriendInfo> list = new ArrayList<FriendInfo>();
		Cursor c = null;
		try {
			// The projection order fixes the column indexes read below (0 name, 1 number, 2 sort
			// key); each row is one number, so a contact with two numbers gives two entries.
			c = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY}, null, null, null);
			while (c != null && c.moveToNext()) {
				FriendInfo info = new FriendInfo();
				info.setDisplay_name(c.getString(0));
				// Keeps only digits and '+': "(010) 1234-56" becomes "010123456".
				info.setPhoneNumber(c.getString(1) == null ? null : c.getString(1).replaceAll("[^0-9+]", ""));
				String key = c.getString(2);
				info.sortKey = key == null || key.isEmpty() ? "#" : key;
				list.add(info);
			}
			return new Result(list, false);
		} catch (RuntimeException e) {
			return new Result(null, true);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
