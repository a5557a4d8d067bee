/*
 * Drives EditAlarmActivity from the start screen under Robolectric. Alarms are added and opened
 * through the Screens helpers, changes are made by clicking the real views, and results are read
 * back from DatabaseHelper, the scheduled alarms and the start screen's list. One test saves a
 * full edit and reopens it. One saves with every day off and a blank label. One leaves with Back,
 * which must leave the database and the schedule untouched. enabledDays gives the short names of
 * alarm 7's enabled days in table order.
 */
package com.fentalix.jiva.DailyAlarm.main;

import static com.fentalix.jiva.DailyAlarm.main.Screens.addAlarm;
import static com.fentalix.jiva.DailyAlarm.main.Screens.context;
import static com.fentalix.jiva.DailyAlarm.main.Screens.deviceHasRingtone;
import static com.fentalix.jiva.DailyAlarm.main.Screens.inMinutes;
import static com.fentalix.jiva.DailyAlarm.main.Screens.nextOn;
import static com.fentalix.jiva.DailyAlarm.main.Screens.openEdit;
import static com.fentalix.jiva.DailyAlarm.main.Screens.pickTime;
import static com.fentalix.jiva.DailyAlarm.main.Screens.row;
import static com.fentalix.jiva.DailyAlarm.main.Screens.scheduled;
import static com.fentalix.jiva.DailyAlarm.main.Screens.start;
import static com.fentalix.jiva.DailyAlarm.main.Screens.triggerOf;
import static com.fentalix.jiva.DailyAlarm.main.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditAlarmTest {

    private static final int ALARM_ID = 7;

    /**
     * Row indexes follow the table's day order, from 0 for Sunday to 6 for Saturday.
     */
    private static CheckBox day(EditAlarmActivity edit, int index) {
        return (CheckBox) ((LinearLayout) edit.findViewById(R.id.dayLinearLayout)).getChildAt(index).findViewById(R.id.chkDay);
    }

    /**
     * Uses clicks rather than setChecked, so the click handler updates the tagged day models. It
     * first clears every checked day, then turns on the given indexes.
     */
    private static void onlyDays(EditAlarmActivity edit, int... indexes) {
        for (int i = 0; i < 7; i++) {
            if (day(edit, i).isChecked()) {
                day(edit, i).performClick();
            }
        }
        for (int i : indexes) {
            day(edit, i).performClick();
        }
    }

    private static List<String> enabledDays() {
        List<String> days = new ArrayList<>();
        // A fresh helper reads what is stored, not the editor's in-memory models.
        for (AlarmDayModel day : new DatabaseHelper(context()).getAlarmRingtoneAlarmIdEnable(ALARM_ID)) {
            days.add(day.getmDayName());
        }
        return days;
    }

    @Test
    public void editedAlarmIsSavedListedAndSetForItsNextDay() {
        ActivityController<AlarmStartScreenActivity> controller = start();
        AlarmStartScreenActivity activity = controller.get();
        // Two hours ahead, so the alarm is still upcoming today.
        Calendar time = inMinutes(120);
        addAlarm(activity, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        // A second alarm, id 14, whose schedule must outlast the edit; the test expects two
        // schedules at the end.
        addAlarm(activity, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));

        EditAlarmActivity edit = openEdit(activity, 0);
        assertEquals(7, ((LinearLayout) edit.findViewById(R.id.dayLinearLayout)).getChildCount());
        // Row labels come from the locale's full weekday names.
        assertEquals("Sunday", day(edit, 0).getText().toString());
        ((EditText) edit.findViewById(R.id.edtLabel)).setText("Gym");
        // Vibrate starts checked, so one click turns it off; repeat starts unchecked, so one click
        // turns it on.
        edit.findViewById(R.id.chkVibrate).performClick();
        edit.findViewById(R.id.chkRepeat).performClick();
        // Indexes 1, 3 and 5 are M, W and F.
        onlyDays(edit, 1, 3, 5);
        Calendar moved = inMinutes(180);
        edit.findViewById(R.id.txtEditTime).performClick();
        // Answers the time picker the click opened; the label must show the new time before
        // saving.
        pickTime(moved.get(Calendar.HOUR_OF_DAY), moved.get(Calendar.MINUTE));
        assertEquals(AlarmUtil.createTimeString(moved.get(Calendar.HOUR_OF_DAY), moved.get(Calendar.MINUTE), edit),
                ((TextView) edit.findViewById(R.id.txtEditTime)).getText().toString());

        // Wednesday gets another ringtone from the system picker.
        Uri alarmAlert = Uri.parse("content://settings/system/alarm_alert");
        // Prepares the device so this URI is a tone it has before the picker result arrives.
        deviceHasRingtone(alarmAlert);
        ((LinearLayout) edit.findViewById(R.id.dayLinearLayout)).getChildAt(3).findViewById(R.id.txtRingtone).performClick();
        // The ringtone click must start the system picker for a result.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // Returns the picked URI as the picker's OK result, which onActivityResult stores in
        // Wednesday's model.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, alarmAlert));
        withText(edit, "Save").performClick();
        assertTrue(edit.isFinishing());

        DatabaseHelper db = new DatabaseHelper(context());
        AlarmMainModel saved = db.getDataAlarmMain(ALARM_ID);
        assertEquals("Gym", saved.getmLabel());
        assertFalse(saved.ismVibrate());
        assertTrue(saved.ismSnooze() && saved.ismRepeat());
        // The moved time reached the database.
        assertEquals(moved.get(Calendar.MINUTE), saved.getmAlarmTimeMin());
        assertEquals(List.of("M", "W", "F"), enabledDays());
        assertEquals(alarmAlert.toString(), db.getAlarmDayRingtoneDayName(ALARM_ID, "W").getmRingtoneUri());
        // Monday kept the default ringtone; only Wednesday's changed.
        assertEquals(Screens.RINGTONE.toString(), db.getAlarmDayRingtoneDayName(ALARM_ID, "M").getmRingtoneUri());
        // The nearest of Monday, Wednesday and Friday at the moved time.
        Calendar expected = nextOn(moved.get(Calendar.HOUR_OF_DAY), moved.get(Calendar.MINUTE),
                Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY);
        assertEquals(expected.getTimeInMillis(), triggerOf(ALARM_ID));
        // One schedule for each alarm: the edited one and alarm 14.
        assertEquals(2, scheduled().size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm set for "));

        // Back on the start screen, which reads the alarms again on resume.
        controller.pause().resume();
        View listed = row(activity, 0);
        assertEquals("Gym", ((TextView) listed.findViewById(R.id.txtAlarmLabel)).getText().toString());
        // The row shows StaticVariables.REPEAT_ON for a repeating alarm.
        assertEquals(StaticVariables.REPEAT_ON, ((TextView) listed.findViewById(R.id.txtVibrate)).getText().toString());
        int accent = context().getResources().getColor(R.color.accent);
        // Enabled weekdays are drawn in the accent color; Tuesday, which is off, is not.
        assertEquals(accent, ((TextView) listed.findViewById(R.id.txtRepeatDayW)).getCurrentTextColor());
        assertFalse(accent == ((TextView) listed.findViewById(R.id.txtRepeatDayT)).getCurrentTextColor());

        // Reopening checks that onCreate reads back the saved label, flags, days and Wednesday's
        // ringtone title.
        EditAlarmActivity reopened = openEdit(activity, 0);
        assertEquals("Gym", ((EditText) reopened.findViewById(R.id.edtLabel)).getText().toString());
        assertFalse(((CheckBox) reopened.findViewById(R.id.chkVibrate)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.chkRepeat)).isChecked());
        assertTrue(day(reopened, 1).isChecked() && day(reopened, 3).isChecked() && !day(reopened, 4).isChecked());
        assertEquals(AlarmUtil.getRingtoneTitle(alarmAlert.toString(), reopened),
                ((TextView) ((LinearLayout) reopened.findViewById(R.id.dayLinearLayout)).getChildAt(3)
                        .findViewById(R.id.txtRingtone)).getText().toString());
    }

    @Test
    public void savingWithNoDayOnEnablesTheNextOccurrenceAndDefaultLabel() {
        AlarmStartScreenActivity activity = start().get();
        // An hour ago has passed today, so the alarm's next occurrence is tomorrow.
        Calendar time = inMinutes(-60);
        addAlarm(activity, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        // Switches the alarm off, so nothing is scheduled before the edit.
        row(activity, 0).findViewById(R.id.ivEnable).performClick();
        assertTrue(scheduled().isEmpty());

        EditAlarmActivity edit = openEdit(activity, 0);
        ((EditText) edit.findViewById(R.id.edtLabel)).setText("  ");
        // With the whitespace-only label set above (trimmed to empty on Save), every day is now
        // switched off.
        onlyDays(edit);
        withText(edit, "Save").performClick();

        // Save enables just the weekday of that next occurrence and schedules the alarm there.
        Calendar expected = nextOn(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        assertEquals(List.of(AlarmUtil.getDayName(expected.get(Calendar.DAY_OF_WEEK))), enabledDays());
        assertEquals(expected.getTimeInMillis(), scheduled().get(0).triggerAtTime);
        DatabaseHelper db = new DatabaseHelper(context());
        // Save also re-enabled the alarm that was switched off.
        assertEquals(1, db.getAlarmMainEnableId("true").size());
        assertEquals(StaticVariables.ALARM, db.getDataAlarmMain(ALARM_ID).getmLabel());
    }

    @Test
    public void leavingWithoutSavingChangesNothing() {
        AlarmStartScreenActivity activity = start().get();
        Calendar time = inMinutes(120);
        addAlarm(activity, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        long trigger = scheduled().get(0).triggerAtTime;
        List<String> days = enabledDays();

        EditAlarmActivity edit = openEdit(activity, 0);
        ((EditText) edit.findViewById(R.id.edtLabel)).setText("Gym");
        // Sunday and Saturday are changed only in the editor's models.
        onlyDays(edit, 0, 6);
        // Back leaves without Save, so nothing is written.
        edit.onBackPressed();

        assertTrue(edit.isFinishing());
        assertEquals(days, enabledDays());
        assertEquals(StaticVariables.ALARM, new DatabaseHelper(context()).getDataAlarmMain(ALARM_ID).getmLabel());
        // The schedule set when the alarm was added is unchanged.
        assertEquals(trigger, scheduled().get(0).triggerAtTime);
    }
}
