/*
 * Unit tests for AlarmUtil's date helpers. They cover picking the next enabled weekday, the
 * remaining-time text and its day flag, clock-format time strings, and the mapping between short
 * day names and Calendar day numbers. Expected days depend on today, so daysOn turns offsets from
 * the current weekday into day rows, and daysUntilNext turns the chosen alarm back into a count of
 * whole days.
 */
package com.fentalix.jiva.DailyAlarm.main;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmUtilTest {

    /**
     * Short day names in table order, Sunday first; index i is Calendar day i+1.
     */
    private static final String[] DAYS = {"Su", "M", "T", "W", "Th", "F", "S"};

    /** The seven day rows in table order, with the days that lie the given offsets from today on. */
    private static List<AlarmDayModel> daysOn(int... offsets) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        List<AlarmDayModel> days = new ArrayList<>();
        for (String name : DAYS) {
            AlarmDayModel day = new AlarmDayModel();
            day.setmDayName(name);
            for (int offset : offsets) {
                // The day number for an offset from today, wrapped into 1 to 7. For example, on
                // Thursday (5), offset 3 gives (4+3+7)%7+1 = 1, Sunday.
                if (AlarmUtil.getDayInt(name, false) == (today - 1 + offset + 7) % 7 + 1) {
                    day.setmDayEnable(true);
                }
            }
            days.add(day);
        }
        return days;
    }

    /** Days from today to the alarm that findNextAlarm sets at hour:min. */
    private static int daysUntilNext(int hour, int min, int... offsets) {
        // The hour, minute and zero seconds of the result are checked before the day distance is
        // measured.
        Calendar next = AlarmUtil.findNextAlarm(daysOn(offsets), hour, min);
        assertEquals(hour * 60 + min, next.get(Calendar.HOUR_OF_DAY) * 60 + next.get(Calendar.MINUTE));
        assertEquals(0, next.get(Calendar.SECOND));
        // Cloning keeps the calendar's time zone; the clone is then reset to today at the same
        // hour and minute.
        Calendar today = (Calendar) next.clone();
        today.setTimeInMillis(System.currentTimeMillis());
        today.set(Calendar.HOUR_OF_DAY, hour);
        today.set(Calendar.MINUTE, min);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Rounding absorbs a daylight-saving hour, so a 23- or 25-hour gap still counts as one day
        // (23/24 rounds to 1).
        return (int) Math.round((next.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    @Test
    public void findNextAlarmPicksTheNearestEnabledDay() {
        Calendar now = Calendar.getInstance();
        int minuteOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Skipped at 23:59 itself, when today's 23:59 is no longer ahead.
        if (minuteOfDay < 23 * 60 + 59) {
            assertEquals(0, daysUntilNext(23, 59, 0));
            assertEquals(0, daysUntilNext(23, 59, 0, 3));
            assertEquals(3, daysUntilNext(23, 59, 3, 5));
            // Only days earlier in the week: it wraps to the nearest of them.
            assertEquals(5, daysUntilNext(23, 59, -2, -1));
        }
        // Skipped at 00:00, when a 00:00 alarm would still fall today.
        if (minuteOfDay > 0) {
            // Today's time has passed: the same weekday next week, unless another day comes first.
            assertEquals(7, daysUntilNext(0, 0, 0));
            // At a passed time, today is out, so the day at offset 2 comes before the one at 5 and
            // before next week's today.
            assertEquals(2, daysUntilNext(0, 0, 0, 2, 5));
        }
    }

    private static String remaining(long millis) {
        Calendar alarm = Calendar.getInstance();
        // The alarm lies millis from now; a negative value puts it in the past.
        alarm.setTimeInMillis(alarm.getTimeInMillis() + millis);
        String[] value = AlarmUtil.calRemainingTime(alarm);
        return value[0] + " " + value[1];
    }

    @Test
    public void calRemainingTimeTextsAndDayFlag() {
        // 2 h 30 min 10 s reads as 31 mins, because leftover seconds count as another minute;
        // index 0 is "0" for a time still ahead.
        assertEquals("0 Alarm set for 2 hours and 31 mins from now", remaining(((2 * 60 + 30) * 60 + 10) * 1000L));
        assertEquals("0 Alarm set for 1 hour from now", remaining((59 * 60 + 30) * 1000L));
        assertEquals("0 Alarm set for less than 1 min from now", remaining(30 * 1000L));
        // Half a second over 26 hours adds no minute, and 26 hours reads as 1 day and 2 hours.
        assertEquals("0 Alarm set for 1 day and 2 hours from now", remaining(26 * 3600 * 1000L + 500));
        // 72 h 4 min 30 s: 3 days, and the 30 seconds take 4 mins to 5.
        assertEquals("0 Alarm set for 3 days and 5 mins from now", remaining((72 * 60 + 4) * 60 * 1000L + 30 * 1000));
        // A time already past is flagged for the next day.
        assertEquals("1", remaining(-3600 * 1000L).substring(0, 1));
    }

    @Test
    public void createTimeStringFollowsTheClockFormat() {
        // 12-hour format: two-digit hours, with 0 shown as 12 AM and 12 as 12 PM.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("01:05 PM", AlarmUtil.createTimeString(13, 5, RuntimeEnvironment.getApplication()));
        assertEquals("12:30 AM", AlarmUtil.createTimeString(0, 30, RuntimeEnvironment.getApplication()));
        assertEquals("12:00 PM", AlarmUtil.createTimeString(12, 0, RuntimeEnvironment.getApplication()));
        // 24-hour format: no suffix.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("13:05", AlarmUtil.createTimeString(13, 5, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void dayNamesAndNumbersMatch() {
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            assertEquals(DAYS[day - 1], AlarmUtil.getDayName(day));
            assertEquals(day, AlarmUtil.getDayInt(DAYS[day - 1], false));
            assertEquals(day - 1, AlarmUtil.getDayInt(DAYS[day - 1], true));
        }
        // Unknown inputs give the fallback values asserted here; with true the numbering is
        // zero-based, so its fallback is -1 rather than 0.
        assertEquals("", AlarmUtil.getDayName(0));
        assertEquals(0, AlarmUtil.getDayInt("X", false));
        assertEquals(-1, AlarmUtil.getDayInt("X", true));
    }
}
