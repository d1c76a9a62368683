/*
 * Each start is read for a non-empty package-name extra, and pushNotification turns the remaining
 * extras into one notification. Tapping that notification launches the named package through its
 * launch intent. Any exception while building or posting is logged, not thrown.
 */
package com.almeza.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

/**
 * Started by alarms from LocalNotification. It posts one notification per start and stops once
 * each start is handled.
 */
public final class PushService extends Service {

	/**
	 * Set on creation and not cleared in this class.
	 */
	public static PushService instance = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; binding returns no binder.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents without a package name post nothing, but their start is still stopped below.
		String bundleName = intent.getStringExtra("bundle");
		if(bundleName != null && bundleName.length() > 0) {
			pushNotification(intent);
		}

		// If the process is killed before a start is handled, the system restarts the service with
		// its intent.
		stopSelf(startId);
		return android.app.Service.START_REDELIVER_INTENT;
	}

	public void pushNotification(Intent intent) {
		Context context = getApplicationContext();
		try {
			String bundle = intent.getStringExtra("bundle");
			// Checked again here so that a direct call with a bad intent also returns quietly.
			if(bundle == null || bundle.length() <= 0) {
				return;
			}
			
			// Defaults to 0 when missing; posting the same id again replaces the notification
			// already shown.
			int notificationId = intent.getIntExtra("id", 0);
			String notificationTitle = intent.getStringExtra("title");
			String notificationMessage = intent.getStringExtra("message");
			String notificationTicker = intent.getStringExtra("ticker");
	
			Intent targetIntent = context.getPackageManager().getLaunchIntentForPackage(bundle);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addNextIntent(targetIntent);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
			// PendingIntent for the launch intent, updated in place.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentIntent(contentIntent).setAutoCancel(true).setContentTitle(notificationTitle).setContentText(notificationMessage);
			if(notificationTicker != null && notificationTicker.length() > 0) {
				builder.setTicker(notificationTicker);
			}
			Resources res = context.getResources();
			// Looks up a drawable named icon in the app package; getIdentifier returns 0 when
			// there is none.
			int iconid=res.getIdentifier("icon", "drawable", context.getPackageName());
			builder.setSmallIcon(iconid);
			builder.setLargeIcon(BitmapFactory.decodeResource(res, iconid));
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// Wait 1000 ms, then vibrate 1000 ms; the light blinks green, 3000 ms on and 3000 ms
			// off.
			builder.setVibrate(new long[]{1000, 1000});
			builder.setLights(Color.GREEN, 3000, 3000);
		
			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	        manager.notify(notificationId, builder.build());
		} catch(Exception e) {
			// String.valueOf turns a null exception message into the text "null" before logging.
			Log.e("YSW error", String.valueOf(e.getMessage()));
		}
	}
}
