package com.fentalix.jiva.DailyAlarm.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.fentalix.jiva.DailyAlarm.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What a user and the device do in the tests: launching, tapping, picking a time, and the
 * ringtone that the device holds.
 */
final class Screens {

    static final Uri RINGTONE = Uri.parse("content://settings/system/ringtone");

    private Screens() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static AlarmManager alarmManager() {
        return (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
    }

    /** The device's part: a ringtone that RingtoneManager and MediaPlayer can open. */
    static void deviceHasRingtone(Uri uri) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), uri), new ShadowMediaPlayer.MediaInfo(60 * 60 * 1000, 0));
    }

    static ActivityController<AlarmStartScreenActivity> start() {
        deviceHasRingtone(RINGTONE);
        ActivityController<AlarmStartScreenActivity> controller = Robolectric.buildActivity(AlarmStartScreenActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    static AlarmStartScreenActivity launch() {
        return start().get();
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    /** Sets the open time picker to hour:min and presses its OK button. */
    static void pickTime(int hour, int min) {
        shadowOf(getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, min);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void addAlarm(AlarmStartScreenActivity activity, int hour, int min) {
        withText(activity, "Add alarm").performClick();
        pickTime(hour, min);
    }

    static View row(AlarmStartScreenActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listAlarmEntry);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** The alarm's edit screen, opened by tapping its row. */
    static EditAlarmActivity openEdit(AlarmStartScreenActivity activity, int position) {
        row(activity, position).performClick();
        return Robolectric.buildActivity(EditAlarmActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Today, or the first later day, at hour:min whose weekday is one of days and that lies ahead. */
    static Calendar nextOn(int hour, int min, Integer... days) {
        Calendar now = Calendar.getInstance();
        Calendar cal = (Calendar) now.clone();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        while (!cal.after(now) || (days.length > 0 && !List.of(days).contains(cal.get(Calendar.DAY_OF_WEEK)))) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return cal;
    }

    static Calendar inMinutes(int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, minutes);
        return cal;
    }

    static List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf(alarmManager()).getScheduledAlarms();
    }

    static ShadowAlarmManager.ScheduledAlarm alarmOf(int id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("_id", -1) == id) {
                return alarm;
            }
        }
        return null;
    }

    /** The trigger time of the alarm set under id, or 0 when none is set. */
    static long triggerOf(int id) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(id);
        return alarm == null ? 0 : alarm.triggerAtTime;
    }

    /** Fires the alarm set under id as AlarmManager does and returns the activity it started, if any. */
    static Intent fire(int id) {
        shadowOf(alarmManager()).fireAlarm(alarmOf(id));
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
