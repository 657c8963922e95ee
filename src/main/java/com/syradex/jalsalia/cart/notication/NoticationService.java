package com.syradex.jalsalia.cart.notication;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Started by NoticationControl when the app is left with goods in the cart: after "delayed_time"
 * milliseconds (5 minutes before the cart runs out) it posts the cart reminder notification.
 */
public class NoticationService extends Service {
    private final Handler mHandler = new Handler();
    private final Runnable mNotify = new Runnable() {
        @Override
        public void run() {
            NoticationUtils.showCart5minNotification(NoticationService.this);
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mHandler.removeCallbacks(mNotify);
        mHandler.postDelayed(mNotify, intent == null ? 0 : intent.getLongExtra("delayed_time", 0));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mNotify);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
