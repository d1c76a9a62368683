/*
 * Tests LocalNotification scheduling through ShadowAlarmManager: one-shot and repeating alarms,
 * the notification PushService posts when an alarm fires, and cancelling by id. scheduledIds lists
 * the request code of each pending alarm, which is the notification id passed in.
 */
package com.almeza.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.almeza.GameHarness;
import com.almeza.channelsdk.SplashActivity;
import com.junyou.jytx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    private static final long HOUR = 3600_000L;
    private ShadowAlarmManager alarms;

    @Before
    public void launch() {
        Context context = GameHarness.launch();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Integer> scheduledIds() {
        List<Integer> ids = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getRequestCode());
        }
        return ids;
    }

    @Test
    public void theAlarmStartsPushServiceWhichPostsTheNotification() {
        long at = System.currentTimeMillis() + HOUR;
        LocalNotification.SetNotification(7, at, "Energy", "Your energy is full", "Energy!");
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm wakes the device at exactly the time given, with no rounding.
        assertEquals(at, alarm.triggerAtTime);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's saved intent is delivered to PushService by hand, as the alarm would deliver
        // it when it fires.
        Robolectric.buildService(PushService.class, fired).create().startCommand(0, 1);
        Context app = ActivityManager.getActivity().getApplicationContext();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7);
        assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Energy!", posted.tickerText);
        assertEquals(R.drawable.icon, posted.getSmallIcon().getResId());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // Tapping the notification opens SplashActivity, the launcher entry, rather than the
        // player activity.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aRepeatingStartInThePastMovesForwardByWholeIntervals() {
        // Start is 150 minutes ago with a 60-minute interval, so the first time in the future is
        // start + 180 minutes, 30 minutes from now.
        long start = System.currentTimeMillis() - 150 * 60_000L;
        LocalNotification.SetRepeatingNotification(8, start, HOUR, "Daily", "Gift", "");
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Moving by whole intervals keeps the repeat on its original hourly grid instead of
        // restarting it from now.
        assertEquals(start + 3 * HOUR, alarm.triggerAtTime);
        assertEquals(HOUR, alarm.interval);
    }

    @Test
    public void cancelRemovesOnlyThatIdAndCancelAllGoesDownToZero() {
        long at = System.currentTimeMillis() + HOUR;
        for (int id = 0; id <= 3; id++) {
            LocalNotification.SetNotification(id, at + id, "t", "m", "");
        }
        LocalNotification.CancelNotification(1);
        // Cancelling an id that was never scheduled changes nothing.
        LocalNotification.CancelNotification(99);
        assertEquals(Arrays.asList(0, 2, 3), scheduledIds());

        // CancelAllNotifications(2) cancels ids 2, 1 and 0, so id 3, above the bound, stays.
        LocalNotification.CancelAllNotifications(2);
        assertEquals(Arrays.asList(3), scheduledIds());
    }
}
