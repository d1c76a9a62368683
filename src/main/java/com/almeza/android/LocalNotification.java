/*
 * Schedules and cancels local notifications through AlarmManager. Each alarm fires a PendingIntent
 * that starts PushService with the package name, id, title, message and ticker as extras. The
 * notification id doubles as the PendingIntent request code, so scheduling the same id again
 * replaces the earlier alarm and cancelling by id finds it. Times are wall-clock milliseconds
 * (RTC_WAKEUP). With no context available from ActivityManager, every call returns without doing
 * anything.
 */
package com.almeza.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public final class LocalNotification {

	/**
	 * triggerTime is in milliseconds since the epoch; for an RTC time already past, AlarmManager
	 * fires the alarm right away.
	 */
	public static void SetNotification(int id, long triggerTime, String title, String message, String tickerText) {
		Log.e("YSW Push", "SetNotification");
		Log.e("YSW Push", "id " + id + "title " + title + "mes " + message + "ticker " + tickerText + "time " + triggerTime);
		Context context = getContext();
		if(context == null)
			return;

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, PushService.class);
        // Component and action must match those built in CancelNotification, because the
        // PendingIntent lookup compares them along with the request code and ignores extras.
        intent.setAction(context.getPackageName() + ".PushService");
		intent.putExtra("bundle", context.getPackageName());
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("ticker", tickerText);


    	// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this id, so the new extras take
    	// effect.
    	PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
   	// From API 19, setExact keeps the alarm from being deferred by batching.
   	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
   	} else {
	    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
	}
	    Log.e("YSW Push", "SetNotification ok");
	}

	public static void SetRepeatingNotification(int id, long triggerTime, long intervalMillis, String title, String message, String tickerText) {
		Log.e("YSW Push", "SetRepeatingNotification");
		Log.e("YSW Push", "id " + id + "title " + title + "mes " + message + "ticker " + tickerText + "time " + triggerTime+"intervalMillis "+intervalMillis);
		Context context = getContext();
		if(context == null)
			return;

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, PushService.class);
		intent.setAction(context.getPackageName() + ".PushService");
		intent.putExtra("bundle", context.getPackageName());
		intent.putExtra("id", id);
		intent.putExtra("ticker", tickerText);
		intent.putExtra("title", title);
		intent.putExtra("message", message);

    	PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	// Moves a past start forward by whole intervals to the first time not before now, e.g.
    	// start 1000, interval 600, now 2500 goes 1600, 2200, 2800. A past start needs a positive
    	// interval.
    	while (triggerTime < System.currentTimeMillis()) {
    	    triggerTime += intervalMillis;
    	}
    	// Unlike SetNotification there is no exact variant here; from API 19 the system may shift
    	// repeating alarms.
    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, intervalMillis, pendingIntent);
	    Log.e("YSW Push", "SetRepeatingNotification ok");
	}

	public static void CancelNotification(int id) {
		Context context = getContext();
		if(context == null)
			return;

		Log.e("YSW Push", "id " + id);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(context.getPackageName() + ".PushService");
    	// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so an unknown id does
    	// nothing.
    	PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_NO_CREATE);
    	if(pendingIntent != null) {
	        alarmManager.cancel(pendingIntent);
	        // Cancelling the PendingIntent too makes a later FLAG_NO_CREATE lookup for this id
	        // return null.
	        pendingIntent.cancel();
        }
	}

	public static void CancelAllNotifications(int maxId) {
		// Cancels ids maxId down to 0, i.e. maxId + 1 lookups; a negative maxId cancels nothing.
		for(int i = maxId; i >= 0; i--)
			CancelNotification(i);
	}

	/**
	 * Prefers the current activity's base context and falls back to the context stored in
	 * ActivityManager.
	 */
	public static Context getContext() {
		if(ActivityManager.getActivity() != null)
			return ActivityManager.getActivity().getBaseContext();
		else if(ActivityManager.getContext() != null)
			return ActivityManager.getContext();
		else
			return null;
	}
}
