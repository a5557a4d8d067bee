/*
 * Drives the ringing path end to end under Robolectric. Alarms are added through the launcher
 * screen with the Screens helpers, fire delivers an alarm's intent (or null), and ring opens the
 * AlarmReceiverActivity that the intent names. The tests check the trigger scheduled after a ring,
 * the ringing screen's text, vibration, the looping player and its volume, snoozing and its
 * notification, an alarm missed while another rings, the ongoing notification after leaving the
 * screen, and re-registration after system broadcasts. The shared fields time and weekDay are set
 * by addAlarms and read by enableDay and the assertions.
 */
package com.fentalix.jiva.DailyAlarm.main;

import static android.os.Looper.getMainLooper;
import static com.fentalix.jiva.DailyAlarm.main.Screens.addAlarm;
import static com.fentalix.jiva.DailyAlarm.main.Screens.alarmManager;
import static com.fentalix.jiva.DailyAlarm.main.Screens.context;
import static com.fentalix.jiva.DailyAlarm.main.Screens.fire;
import static com.fentalix.jiva.DailyAlarm.main.Screens.inMinutes;
import static com.fentalix.jiva.DailyAlarm.main.Screens.launch;
import static com.fentalix.jiva.DailyAlarm.main.Screens.nextOn;
import static com.fentalix.jiva.DailyAlarm.main.Screens.row;
import static com.fentalix.jiva.DailyAlarm.main.Screens.scheduled;
import static com.fentalix.jiva.DailyAlarm.main.Screens.triggerOf;
import static com.fentalix.jiva.DailyAlarm.main.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {

    /**
     * The first id the app hands out; later alarms step by 7.
     */
    private static final int ALARM_ID = 7;
    /**
     * One day in milliseconds, used to build expected triggers a whole number of days after time.
     */
    private static final int DAY = 24 * 60 * 60 * 1000;

    private final DatabaseHelper db = new DatabaseHelper(context());
    /**
     * The next occurrence of the added alarms, set by addAlarms.
     */
    private Calendar time;
    private int weekDay;

    /** Adds count alarms from the launcher, two minutes ahead (ids 7, 14, ...), and returns their weekday. */
    private AlarmStartScreenActivity addAlarms(int count) {
        AlarmStartScreenActivity activity = launch();
        // Two minutes ahead, so the added alarms have not yet passed when they are fired.
        time = inMinutes(2);
        for (int i = 0; i < count; i++) {
            addAlarm(activity, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        }
        // Replaced by nextOn's calendar for that hour and minute, which the trigger assertions add
        // whole days to.
        time = nextOn(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        weekDay = time.get(Calendar.DAY_OF_WEEK);
        return activity;
    }

    /** Switches on the weekday that lies shift days after the alarm's own. */
    private void enableDay(int id, int shift) {
        // Maps weekDay (1 to 7) plus shift back into 1 to 7 with wraparound; the +7 keeps negative
        // shifts in range. For example, weekDay 6 (Friday) with shift 2 gives (5+2+7)%7+1 = 1,
        // Sunday, and with shift -2 gives (5-2+7)%7+1 = 4, Wednesday.
        db.updateAlarmDayRingtone(id, AlarmUtil.getDayName((weekDay - 1 + shift + 7) % 7 + 1), "true");
    }

    private static ActivityController<AlarmReceiverActivity> ring(Intent started) {
        // Fails unless the fired intent opens the ringing screen.
        assertEquals(AlarmReceiverActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the screen through create, start, resume and visible, so it is fully shown.
        return Robolectric.buildActivity(AlarmReceiverActivity.class, started).setup();
    }

    private static String text(AlarmReceiverActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean vibrating() {
        return shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private static MediaPlayer player(AlarmReceiverActivity screen) {
        // Reads the screen's private player field by reflection; the tests expect null once
        // ringing stops.
        return ReflectionHelpers.getField(screen, "mMediaPlayer");
    }

    private static Notification notification(int id) {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static boolean running() {
        // True while the app's shared preferences record an alarm as ringing.
        return new SharedPreferenceUtility(context()).isAlreadyRunningAlarm();
    }

    @Test
    public void repeatingAlarmRingsAndIsSetForItsNextDay() {
        addAlarms(1);
        // Turns on the day two days after the alarm's own.
        enableDay(ALARM_ID, 2);
        // Vibrate, label, snooze and repeat; repeat "true" makes the alarm be set again after it
        // rings.
        db.updateAlarmMain(ALARM_ID, "true", "Gym", "true", "true");
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);

        AlarmReceiverActivity screen = ring(fire(ALARM_ID)).get();

        // Firing already reschedules: the day two days on is nearer than the same weekday next
        // week.
        assertEquals(time.getTimeInMillis() + 2 * DAY, triggerOf(ALARM_ID));
        assertTrue(running());
        String hour = AlarmUtil.createTimeString(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), screen);
        assertEquals(hour, text(screen, R.id.txtVwTime) + text(screen, R.id.txtVwReceiverAMPM));
        assertEquals("Gym", text(screen, R.id.txtReceiverLabel));
        assertNotNull(((ImageView) screen.findViewById(R.id.ivGod)).getDrawable());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.snoozebutton).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txtVwSnoozeTime).getVisibility());
        assertTrue(vibrating());
        assertTrue(player(screen).isPlaying());
        assertTrue(player(screen).isLooping());
        // Expects the music stream at eight tenths of its maximum, truncated; with a maximum of 15
        // that is (int) 12.0 = 12.
        assertEquals((int) (8 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The ringing screen must keep the display on.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void twentyFourHourClockShowsNoAmPm() {
        // Sets the system clock to 24 hours before the alarm is added.
        android.provider.Settings.System.putString(context().getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
        addAlarms(1);
        AlarmReceiverActivity screen = ring(fire(ALARM_ID)).get();
        // Zero-padded hours and minutes with no suffix.
        assertEquals(String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)), text(screen, R.id.txtVwTime));
        assertEquals(View.GONE, screen.findViewById(R.id.txtVwReceiverAMPM).getVisibility());
    }

    @Test
    public void nextDayRules() {
        // Four alarms at the same time, ids 7, 14, 21 and 28.
        addAlarms(4);
        // 7: one-shot, one day: the day and the alarm are switched off and nothing is set.
        // 14: one-shot, a day three days on: only the day that rang is switched off.
        // 21: repeating, one day: the same weekday a week later.
        // 28: repeating, a day two days before: the week wraps to it.
        enableDay(14, 3);
        db.updateAlarmMain(21, "true", "Alarm", "true", "true");
        db.updateAlarmMain(28, "true", "Alarm", "true", "true");
        enableDay(28, -2);
        // Each fire also runs the app's rescheduling for that alarm.
        for (int id : new int[]{7, 14, 21, 28}) {
            fire(id);
        }

        // A trigger of 0 means nothing is scheduled for the id.
        assertEquals(0, triggerOf(7));
        assertEquals(0, db.getAlarmRingtoneCount(7));
        assertEquals(time.getTimeInMillis() + 3 * DAY, triggerOf(14));
        assertEquals(1, db.getAlarmRingtoneCount(14));
        assertEquals(time.getTimeInMillis() + 7 * DAY, triggerOf(21));
        // The ring falls on day d and the enabled day is d-2, which in the following week lies
        // five days after d.
        assertEquals(time.getTimeInMillis() + 5 * DAY, triggerOf(28));
        // Only alarm 7 ends up switched off.
        assertEquals(3, db.getAlarmMainEnableId("true").size());
        // A repeating alarm keeps both of its days enabled.
        assertEquals(2, db.getAlarmRingtoneCount(28));
    }

    @Test
    public void dismissAndAutoSilenceStopEverything() {
        addAlarms(2);
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // This volume is expected back after Dismiss, so ringing restores the volume it changed.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);

        // A new alarm vibrates and offers snooze.
        AlarmReceiverActivity screen = ring(fire(ALARM_ID)).get();
        assertTrue(vibrating());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.snoozebutton).getVisibility());
        // withText finds the button by its label.
        withText(screen, "Dismiss").performClick();
        assertTrue(screen.isFinishing());
        assertFalse(vibrating());
        assertNull(player(screen));
        assertFalse(running());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Left ringing, the second alarm goes silent after silence_after (5) minutes.
        AlarmReceiverActivity silenced = ring(fire(14)).get();
        // Four minutes idle: still playing, one minute short of the limit.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(player(silenced).isPlaying());
        // The fifth minute closes the screen and stops sound and vibration.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(silenced.isFinishing());
        assertFalse(vibrating());
        assertNull(player(silenced));
        assertFalse(running());
    }

    @Test
    public void snoozeRingsAgainAndItsNotificationCancelsIt() {
        addAlarms(1);
        AlarmReceiverActivity screen = ring(fire(ALARM_ID)).get();
        Calendar snoozeTime = inMinutes(10);
        withText(screen, "Snooze").performClick();

        // The snooze gets its own id, the alarm id plus 100000, apart from the weekly schedule of
        // id 7.
        int snoozeId = ALARM_ID + 100000;
        assertTrue(screen.isFinishing());
        // Compared to the minute, since the seconds differ between the snooze click and inMinutes.
        assertEquals(snoozeTime.getTimeInMillis() / 60000, triggerOf(snoozeId) / 60000);
        String snoozeHour = AlarmUtil.createTimeString(snoozeTime.get(Calendar.HOUR_OF_DAY), snoozeTime.get(Calendar.MINUTE), screen);
        assertEquals("Snoozing until " + snoozeHour, notification(snoozeId).extras.getString(Notification.EXTRA_TEXT));

        // The snooze rings with both times shown, and does not move the weekly alarm.
        long weekly = triggerOf(ALARM_ID);
        AlarmReceiverActivity snoozed = ring(fire(snoozeId)).get();
        assertEquals(View.VISIBLE, snoozed.findViewById(R.id.txtVwSnoozeTime).getVisibility());
        // The main time view shows the snooze time, next to the snooze AM/PM view.
        assertEquals(snoozeHour, text(snoozed, R.id.txtVwTime) + text(snoozed, R.id.txtVwSnoozeReceiverAMPM));
        assertEquals(AlarmUtil.createTimeString(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), snoozed),
                text(snoozed, R.id.txtVwSnoozeTime) + text(snoozed, R.id.txtVwReceiverAMPM));
        // The snoozing notification is removed once the snooze rings.
        assertNull(notification(snoozeId));
        assertEquals(weekly, triggerOf(ALARM_ID));

        // Snoozing again posts a fresh notification, whose first action is Dismiss.
        withText(snoozed, "Snooze").performClick();
        Notification snoozing = notification(snoozeId);
        assertEquals("Dismiss", snoozing.actions[0].title.toString());
        try {
            // Sends the action's pending intent as a tap would; a send failure fails the test.
            snoozing.actions[0].actionIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs what that intent delivers before the checks.
        shadowOf(getMainLooper()).idle();
        // Both the snooze schedule and its notification are gone.
        assertEquals(0, triggerOf(snoozeId));
        assertNull(notification(snoozeId));
    }

    @Test
    public void alarmWhileAnotherRingsIsMissed() {
        addAlarms(2);
        db.updateAlarmMain(14, "true", "Gym", "true", "false");
        // The first alarm rings and is recorded as running.
        assertNotNull(fire(ALARM_ID));

        // While one alarm is ringing, a second fire opens no screen and posts a missed-alarm
        // notification under its own id.
        assertNull(fire(14));
        Notification missed = notification(14);
        assertEquals("Missed Alarm " + AlarmUtil.createTimeString(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), context()),
                missed.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Gym", missed.extras.getString(Notification.EXTRA_SUB_TEXT));
    }

    @Test
    public void leavingRingingScreenPostsNotificationThatClosesIt() {
        addAlarms(1);
        ActivityController<AlarmReceiverActivity> controller = ring(fire(ALARM_ID));
        // Pausing the ringing screen posts an ongoing notification under the alarm id.
        controller.pause();
        Notification ongoing = notification(ALARM_ID);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Tap to view Alarm", ongoing.extras.getString(Notification.EXTRA_SUB_TEXT));

        Intent tapped = shadowOf(ongoing.contentIntent).getSavedIntent();
        // The screen opened from that notification finishes at once and removes the notification.
        AlarmReceiverActivity opened = Robolectric.buildActivity(AlarmReceiverActivity.class, tapped).create().get();
        assertTrue(opened.isFinishing());
        assertNull(notification(ALARM_ID));
    }

    @Test
    public void rebootTimeZoneAndDateChangeRegisterEnabledAlarmsAgain() {
        AlarmStartScreenActivity activity = addAlarms(2);
        // Switches off the alarm in the second row, which the checks below expect to be 14.
        row(activity, 1).findViewById(R.id.ivEnable).performClick();
        long trigger = triggerOf(ALARM_ID);
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_DATE_CHANGED}) {
            // Drops the current schedule, so the broadcast must rebuild it.
            alarmManager().cancel(Screens.alarmOf(ALARM_ID).operation);
            assertTrue(scheduled().isEmpty());
            // Time read before the broadcast, for the midnight check below.
            Calendar now = Calendar.getInstance();
            context().sendBroadcast(new Intent(action));
            shadowOf(getMainLooper()).idle();
            // A date change rebuilds at any time but 00:00.
            boolean rebuilt = !action.equals(Intent.ACTION_DATE_CHANGED)
                    || (now.get(Calendar.HOUR_OF_DAY) != 0 || now.get(Calendar.MINUTE) != 0);
            // A rebuild restores the same trigger, and the disabled alarm stays unscheduled.
            assertEquals(rebuilt ? trigger : 0, triggerOf(ALARM_ID));
            assertEquals(0, triggerOf(14));
            if (!rebuilt) {
                // Stops once a date change at 00:00 leaves nothing scheduled, because the next
                // pass begins by cancelling the scheduled alarm.
                break;
            }
        }
    }
}
