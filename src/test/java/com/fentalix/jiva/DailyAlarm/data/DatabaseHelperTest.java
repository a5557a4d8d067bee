/*
 * Checks DatabaseHelper against the database of a Robolectric application. The tests cover the ids
 * handed out by inserts, the defaults of a new alarm and its seven day rows, that each update
 * touches only the named alarm or day, and that deleting one alarm leaves the other intact. Every
 * test creates its alarms with newAlarm, which inserts the main row before its day rows.
 */
package com.fentalix.jiva.DailyAlarm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentalix.jiva.DailyAlarm.main.AlarmDayModel;
import com.fentalix.jiva.DailyAlarm.main.AlarmMainModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static final String RINGTONE = "content://settings/system/ringtone";

    /**
     * Each test expects ids to start again at 7, so each one relies on a fresh application
     * database.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Inserts the main row, then its day rows, and fails the test if the day insert reports
     * failure.
     */
    private int newAlarm(int hour, int min) {
        int id = db.insertAlarmMain(hour, min);
        assertTrue(db.insertAlarmDayRingtone(id));
        return id;
    }

    @Test
    public void insertsLeaveRoomForDayRowsAndStoreReadableDefaults() {
        // The second alarm is expected at 14, not 8: its id steps past the first alarm's seven day
        // rows, 8 to 14.
        assertEquals(7, newAlarm(6, 30));
        assertEquals(14, newAlarm(7, 0));

        List<AlarmMainModel> enabled = db.getAlarmMainEnableId("true");
        assertEquals(2, enabled.size());
        AlarmMainModel alarm = db.getDataAlarmMain(7);
        assertEquals(30, alarm.getmAlarmTimeMin());
        assertEquals("Alarm", alarm.getmLabel());
        // The defaults are vibrate and snooze on, repeat off.
        assertTrue(alarm.ismVibrate() && alarm.ismSnooze() && !alarm.ismRepeat());

        // Day rows 8..14 in the order Su, M, ..., S, all off, with the default ringtone.
        List<AlarmDayModel> days = db.getAlarmRingtoneAlarmId(7);
        assertEquals(7, days.size());
        assertEquals("Su", days.get(0).getmDayName());
        assertEquals(8, days.get(0).getmId());
        assertEquals("S", days.get(6).getmDayName());
        assertEquals(RINGTONE, days.get(3).getmRingtoneUri());
        assertFalse(days.get(3).ismDayEnable());
        // No day is enabled yet, so the enabled-day count is 0.
        assertEquals(0, db.getAlarmRingtoneCount(7));
    }

    @Test
    public void updatesChangeOnlyTheirAlarmAndDay() {
        newAlarm(6, 30);
        newAlarm(7, 0);
        // The arguments are vibrate, label, snooze and repeat, in the same order
        // EditAlarmActivity.clickSave passes them.
        db.updateAlarmMain(7, "false", "Gym", "false", "true");
        db.updateAlarmMainTime(7, 5, 45);
        db.updateAlarmMainEnable(14, "false");
        AlarmMainModel alarm = db.getDataAlarmMain(7);
        assertEquals("Gym", alarm.getmLabel());
        assertEquals(5, alarm.getmAlarmTimeHour());
        assertTrue(!alarm.ismVibrate() && !alarm.ismSnooze() && alarm.ismRepeat());
        // Each alarm appears only in the list that matches its enable flag.
        assertEquals(7, db.getAlarmMainEnableId("true").get(0).getmId());
        assertEquals(14, db.getAlarmMainEnableId("false").get(0).getmId());

        db.updateAlarmDayRingtone(7, "Th", "true");
        // This form also sets a ringtone URI for the day.
        db.updateAlarmDayRingtone(7, "T", "true", 0, "content://settings/system/alarm_alert");
        AlarmDayModel friday = db.getAlarmDayRingtoneDayName(7, "F");
        friday.setmDayEnable(true);
        assertTrue(db.updateAlarmDay(friday));
        List<AlarmDayModel> enabled = db.getAlarmRingtoneAlarmIdEnable(7);
        // Three days are on (T, Th and F) and come back in table order, so T is first and Th
        // second.
        assertEquals(3, enabled.size());
        assertEquals("T", enabled.get(0).getmDayName());
        assertEquals("content://settings/system/alarm_alert", enabled.get(0).getmRingtoneUri());
        assertEquals("Th", enabled.get(1).getmDayName());
        // Alarm 14's days stay off because the day updates named alarm 7.
        assertEquals(0, db.getAlarmRingtoneCount(14));

        // Expected to clear every enabled day of alarm 7, taking the count back to 0.
        db.updateAlarmDayRingtoneDayEnable(7);
        assertEquals(0, db.getAlarmRingtoneCount(7));
    }

    @Test
    public void deletesRemoveOnlyThatAlarm() {
        newAlarm(6, 30);
        newAlarm(7, 0);
        assertTrue(db.deleteAlarmMain(7));
        assertTrue(db.deleteAlarmDayRingtone(7));
        // The max id stays 14 once alarm 7 is gone.
        assertEquals(14, db.getMaxId());
        assertTrue(db.getAlarmRingtoneAlarmId(7).isEmpty());
        // Alarm 14 keeps all seven of its day rows.
        assertEquals(7, db.getAlarmRingtoneAlarmId(14).size());
        assertEquals(1, db.getAlarmMainEnableId("true").size());
    }
}
