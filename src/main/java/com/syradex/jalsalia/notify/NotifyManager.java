/*
 * Shows one custom status-bar notification per message id that reports how many new monitoring
 * messages arrived, and a separate completion notification that starts an APK install. A single
 * shared instance keeps a map from id to the posted Notification. registerNotify creates or reuses
 * an entry, and update rewrites its text from one counter shared by all ids. The cancel methods
 * remove entries from the map and from the tray, and registration and updates are skipped once the
 * application reports it has exited.
 */
package com.syradex.jalsalia.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.receiver.InstallReceiver;
import com.syradex.jalsalia.util.IntentUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 通知栏监测管理类
 */
public class NotifyManager {
	private HashMap<Integer, Notification> mapNotifications_;
	/**
	 * Created eagerly when the class loads, and the constructor reads AppContent's application
	 * context, so AppContent must be ready before this class is first touched.
	 */
	private static NotifyManager sNotifyManager_ = new NotifyManager();// for singleton
	private NotificationManager Notifier_ = null;
	private Context Context_ = null;
	/**
	 * One counter serves every id: a new registration resets it and a repeat adds to it. Example:
	 * id 1 with 2, then id 2 with 3, then id 1 with 1 leaves id 1 showing 4.
	 */
	private int cInfoCount;
	private NotifyManager() {
		Context_ = AppContent.getInstance().getApplicationContext();
		Notifier_ = (NotificationManager) Context_
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mapNotifications_ = new HashMap<Integer, Notification>();
	}

	/**
	 * 获取 NotifyManager对象
	 * 
	 * @return
	 */
	public static NotifyManager getInstance() {
		return sNotifyManager_;
	}
	
	public void registerUpdateNotify(){
    }

	/**
	 * 注册监测信息通知，已存在时累加信息条数
	 * 
	 * @param gameInfo
	 */
	public void registerNotify(NotifyMessageInfo gameInfo, Intent intent) {
		if (AppContent.getInstance().isExited()) {
			return;
		}
		// The lookup by id decides between creating a notification and adding to the count; getId
		// must not be null, because notify unboxes it.
		Notification notification = mapNotifications_.get(gameInfo.getId());
		if (notification == null) {// 如果不存在，就新加
			RemoteViews contentView = createRemoteView();
			if(contentView==null)
				return;
			notification = new Notification(
					R.drawable.icon,
					"有新的监测信息",
					System.currentTimeMillis());
			notification.contentView = contentView;
			// Request code 0 with FLAG_UPDATE_CURRENT means a later equal intent replaces the
			// extras of one already handed out.
			notification.contentIntent = PendingIntent.getActivity(Context_, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// The entry must be in the map before update runs, since update finds the notification
			// through the map and would otherwise set no text.
			mapNotifications_.put(gameInfo.getId(), notification);
			cInfoCount = gameInfo.getCount();
			update(gameInfo);
			// update has already posted it; posting again under the same id replaces that one.
			Notifier_.notify(gameInfo.getId(), notification);
		}else{
			cInfoCount += gameInfo.getCount();
			update(gameInfo);
		}
	}

	/**
	 * 取消某个通知
	 * 
	 * @param gameInfo
	 */
	public void cancel(NotifyMessageInfo gameInfo) {

		Notification nt = getNotificationforDownloading(gameInfo);
		if (nt == null)
			return;
		// Only a notification whose number field is 0 is removed; any other keeps its map entry
		// and stays shown.
		if (nt.number == 0) {
			mapNotifications_.remove(gameInfo.getId());
			Notifier_.cancel(gameInfo.getId());
		}
	}

	/**
	 * 取消所有已登记的通知
	 * 
	 */
	public void cancelAllGames() {
		if (Notifier_ == null || mapNotifications_ == null) {
			return;
		}
		// Cancels only the ids in the map, then empties it; notifications posted under other ids
		// stay.
		Set<Integer> keys = mapNotifications_.keySet();
		Iterator<Integer> iter = keys.iterator();
		while (iter.hasNext()) {
			Integer key = iter.next();
			Notifier_.cancel(key);
		}
		mapNotifications_.clear();
	}

	/**
	 * 取消所有通知
	 * 
	 */
	public void cancelAll() {
		if (Notifier_ != null) {
			// Unlike cancelAllGames, this removes every notification the app has posted, including
			// completion ones.
			Notifier_.cancelAll();
		}
		if (mapNotifications_ != null) {
			mapNotifications_.clear();
		}
	}

	/**
	 * 更新时调用
	 * 
	 * @param gameInfo
	 */
	public void update(NotifyMessageInfo gameInfo) {
		if (AppContent.getInstance().isExited()) {
			return;
		}
		Notification notification = getNotificationforDownloading(gameInfo);
		RemoteViews contentView = null;
		if (notification != null)
			contentView = notification.contentView;
		// Does nothing when no notification is registered for the id, so calling it before
		// registerNotify has no effect; the text shows the shared counter, not gameInfo's own
		// count.
		if (contentView != null) {
			contentView.setTextViewText(R.id.layout_noti_progress_name, "你有"+cInfoCount+"条新的监测信息");
			Notifier_.notify(gameInfo.getId(), notification);
		}
	}

	/**
	 * 获取已存在的通知，不存在返回null。
	 * 
	 * @param gameInfo
	 * @return
	 */
	private Notification getNotificationforDownloading(NotifyMessageInfo gameInfo) {
		Notification notification = mapNotifications_.get(gameInfo.getId());
		return notification;
	}

	/**
	 * 当更新完成时调用，显示下载完成的通知.
	 * 
	 * @param gameInfo
	 */
	public void updateComplete(NotifyMessageInfo gameInfo) {
		StringBuilder sbTitle = new StringBuilder();
		sbTitle.append(gameInfo.getName()).append(" ").append(
				Context_.getString(R.string.dl_game_finished));
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done, sbTitle.toString(),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent downloadedIntent = new Intent(Context_, InstallReceiver.class);
		downloadedIntent
				.putExtra("gameID", String.valueOf(gameInfo.getId()));
		// The request code is the id, so each id gets its own broadcast PendingIntent rather than
		// overwriting another's extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(Context_, gameInfo.getId(),
				downloadedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(Context_, gameInfo.getName(), Context_
				.getString(R.string.dl_game_finished), pendingIntent);
		// Cancelling first clears any custom notification under the same id before the completion
		// one is posted; the map entry for that id is left in place.
		Notifier_.cancel(gameInfo.getId());
		Notifier_.notify(gameInfo.getId(), notification);
		// Starts the install from whatever activity AppContent reports as current, passing the id
		// as text.
		IntentUtil.installApk(AppContent.getInstance().getCurrentActivity(),String.valueOf(gameInfo.getId()));
	}

	/**
	 * 创建一个 RemoteView对象.
	 * 
	 * @return
	 */
	private RemoteViews createRemoteView() {
		RemoteViews contentView = new RemoteViews(Context_.getPackageName(),
				R.layout.layout_notify_list_progress);
		return contentView;
	}
}
