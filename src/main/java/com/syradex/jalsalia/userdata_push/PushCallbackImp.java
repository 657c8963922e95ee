/*
 * Implements the SDK push callback in two parts: it turns each arriving message into a
 * custom-layout notification, and it supplies the identity values the SDK asks for. messageArrived
 * hands off to showNotification. That method first saves the message as JSON to pushmessage.txt on
 * external storage, then checks the "acceptNoticeKey" preference, the same check acceptNotice
 * makes. The notification's intent carries the extras NotificationActionActivity reads. The
 * channel ID comes from AppContent.STANDBY_ID, which ChannleConfigure.updateCurrentChannle fills.
 */
package com.syradex.jalsalia.userdata_push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.exception.FileHelper;
import com.jalsalia.sdk.push.HttpPushMessage;
import com.jalsalia.sdk.push.NotificationManage;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.UUID;

/**
 * Notification消息通知栏样式设置
 * 
 */
public class PushCallbackImp implements NotificationManage.PushCallback{
    // 用于生成PendingIntent的requestCode，多次启动应用时取值不同
    private final Random random = new Random(System.currentTimeMillis());
	public static final String NOTIFICATION_SETTING = "push_notification";
	/**
	 * Read as Boolean preferences in showNotification to choose the notification's default sound
	 * and vibration.
	 */
	public static final String SOUND_SETTING = "push_sound";
	public static final String VIBRATE_SETTING = "push_vibrate";
	
    @Override
    public void messageArrived(Context context, HttpPushMessage message) {
        // 显示消息通知
        showNotification(context, message);
    }
    
    /**
     * 消息通知
     * 当消息到达客户端时会调用此方法，可以在此方法中做应用自己的业务逻辑处理
     *
     * @param context 应用上下文对象
     * @param message 服务器端推送过来的消息内容 
     */
    private void showNotification(Context context, HttpPushMessage message) {
        if (null == message) {
            return;
        }
        
        // Runs before the opt-in check, so the file is rewritten even when notifications are
        // turned off.
        writeMessage(message);

		// 101 is also the default, so a user with no stored value gets notifications. Any other
		// stored number suppresses them.
		int an = SharePrefManager.getInt(context, "acceptNoticeKey", 101);  
        if(an != 101){//no notice
			return ;
		}
        try{
            String pushMessageId = message.getPush_id();
			
			// Type and value stay -1 and "" unless Utils.isNull reports that the message has a
			// custom property.
			int type = -1;
			String value = "";
			if(!Utils.isNull(message.getCustom_property())){
				type = message.getType();
				value = message.getValue();
			}
						
            Intent actionIntent = new Intent(context, NotificationActionActivity.class);
            actionIntent.putExtra("type", type);
            actionIntent.putExtra("value", value);
            actionIntent.putExtra("push_id", pushMessageId);
            actionIntent.putExtra("msg_type", message.getMsg_type());
            actionIntent.putExtra("special_data", message.getSpecialData());
            actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            Notification notification = new Notification(R.drawable.icon, message.getContent(),System.currentTimeMillis());
            // A random request code gives each notification its own PendingIntent. Without it,
            // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier, still-visible
            // notification whose intent matches.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, random.nextInt(), actionIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT); 
            
            boolean isPlaySound = PreferencesUtils.getValueByKey(context, SOUND_SETTING, Boolean.class);
            boolean isVibrate = PreferencesUtils.getValueByKey(context, VIBRATE_SETTING, Boolean.class);
            // If both settings are false, defaults stays at zero and the notification is silent
            // and still.
            if (isPlaySound && isVibrate) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  
            } else if (isPlaySound && !isVibrate) {
                notification.defaults = Notification.DEFAULT_SOUND;  
            } else if(!isPlaySound && isVibrate){
                notification.defaults = Notification.DEFAULT_VIBRATE;  
            }
            
            // Assigning replaces any flags, leaving only auto-cancel, so the notification is
            // dismissed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)); 
    		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.new_notification_text);
            rv.setImageViewResource(R.id.notification_image, R.drawable.icon);
            // The content text is always set. The title and the three colors are applied only when
            // present. A color string Color.parseColor cannot read throws
            // IllegalArgumentException, which the outer catch prints, and no notification is
            // posted.
            rv.setTextViewText(R.id.notification_content, message.getContent());
            if(message.getContent_color() != null){
            	rv.setTextColor(R.id.notification_content, Color.parseColor(message.getContent_color()));
            }
			
            if(message.getTitle_color() != null){
            	rv.setTextColor(R.id.notification_title, Color.parseColor(message.getTitle_color()));
            }
            
            if(message.getTitle() != null){
            	rv.setTextViewText(R.id.notification_title, message.getTitle());
            }
			
            if(message.getBg_color() != null){
            	rv.setInt(R.id.notification_root,"setBackgroundColor",Color.parseColor(message.getBg_color()));
            }
            
            notification.contentView = rv;
            notification.contentIntent = pendingIntent;
            
			// msg_type doubles as the notification id, so a new message with the same msg_type
			// replaces the one on screen instead of adding another.
			final int id = message.getMsg_type();
            notificationManager.notify(id, notification);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    /**
     * 获取每个人对应的仓库ID
     */
    public String getWarehouse(Context context) {
        return VSDataManager.getWareHouse(context);
    }

    @Override
    /**
     * 获取用户编号
     */
    public String getMid(Context context) {
        return SdkConfig.self().getMid();
    }

    @Override
    /**
     * 获取用户的Token值
     */
    public String getToken(Context context) {
    	String token;
    	try {
    		// Builds a name-based UUID from the UTF-8 bytes of the member id plus "youwu_android",
    		// so the same member always gets the same token. The fallback returns the plain
    		// concatenated string.
    		token = UUID.nameUUIDFromBytes((getMid(context)+"youwu_android").getBytes("utf8")).toString();
    	} catch (UnsupportedEncodingException e) {
    		token = getMid(context)+"youwu_android";
    		e.printStackTrace();
    	}
    	return token;
    }

    @Override
    /**
     * 获取当前APP的应用名称
     */
    public String getAppName(Context context) {
        return "youwu_android";
    }

    @Override
    public String getChannelId(Context context) {
    	// This is the CPS_ID meta-data value, not the UMENG_CHANNEL name.
    	String channle_id = AppContent.getInstance().STANDBY_ID;
        return channle_id;
    }

    @Override
    /**
     * 是否接收消息通知
     */
    public boolean acceptNotice(Context context) {
	    // Uses the same key and default as showNotification, so the two always agree.
	    int an = SharePrefManager.getInt(   
				context,   
	            "acceptNoticeKey",   
	            101);  
		return an==101;
    }

    @Override
    public String getVipruid(Context context) {
    	return PreferencesUtils.getValueByKey(context, "user_id", String.class);
    }
    

	/**
	 * Serializes the message with Gson, deletes pushmessage.txt and creates it again, so the file
	 * holds only the latest message even though the writer appends. Nothing is written when hasSD
	 * is false. Closing the PrintWriter in finally also closes the FileWriter.
	 */
	private void writeMessage(HttpPushMessage info){
		Gson gson = new Gson();
		String json = gson.toJson(info);
		FileHelper mHelper = new FileHelper(
				AppContent.getInstance());
		PrintWriter out = null;
		try {
			if (mHelper.hasSD()) {
				mHelper.deleteSDFile("pushmessage.txt");
				File DeleteFile = mHelper.createSDFile("pushmessage.txt");
				FileWriter mreader = new FileWriter(DeleteFile, true);
				out = new PrintWriter(mreader, true);
				out.println(json);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(out!=null){
				out.close();
			}
		}
	}
    
}
