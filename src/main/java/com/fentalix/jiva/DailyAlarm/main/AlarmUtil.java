/*
 * Static helpers for a day-of-week alarm clock: converting between Calendar weekday constants and
 * the short day codes Su, M, T, W, Th, F, S, working out when a weekly alarm fires next,
 * scheduling and cancelling that alarm through AlarmManager, and turning times into display text.
 * findNextAlarm turns the enabled days and a clock time into a Calendar, and createAlarm registers
 * a broadcast to AlarmBootReceiver for that moment. cancelAlarm later finds the same broadcast
 * again by rebuilding an Intent with the same receiver, action and request code. calRemainingTime
 * and createTimeString produce the user-facing strings, and getRandomImageId picks a drawable. The
 * class holds no state; each method works only on its arguments, the system services it looks up
 * and the current clock.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AlarmUtil {

    /**
     * Shows msg as a short Toast on ctx; nothing is returned and the toast goes away by itself.
     */
    public static void showToast(String msg, Context ctx)
    {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Parses the stored string back into a Uri and asks RingtoneManager for the ringtone behind
     * it, returning the title that ringtone reports.
     */
    public static String getRingtoneTitle(String ringtoneUri, Context ctx)
    {
        Ringtone ringtone = RingtoneManager.getRingtone(ctx, Uri.parse(ringtoneUri));
        return ringtone.getTitle(ctx);
    }

    /**
     * Maps a Calendar weekday constant (SUNDAY = 1 to SATURDAY = 7) to the short code used in the
     * alarm day lists; Sunday and Thursday get two letters so they differ from Saturday and
     * Tuesday. Any value outside 1 to 7 returns the empty string.
     */
    public static String getDayName(int weekDay)
    {
        String dayName = "";

        switch (weekDay) {
            case Calendar.SUNDAY:
                dayName = "Su";
                break;
            case Calendar.MONDAY:
                dayName = "M";
                break;
            case Calendar.TUESDAY:
                dayName = "T";
                break;
            case Calendar.WEDNESDAY:
                dayName = "W";
                break;
            case Calendar.THURSDAY:
                dayName = "Th";
                break;
            case Calendar.FRIDAY:
                dayName = "F";
                break;
            case Calendar.SATURDAY:
                dayName = "S";
                break;
        }

        return dayName;
    }

    /**
     * Inverse of getDayName: returns the Calendar constant for a day code, or 0 when the code is
     * not one of the seven. With forList set, the result moves down by one, so Su gives 0 and S
     * gives 6, while an unknown code gives -1.
     */
    public static int getDayInt(String weekDay, boolean forList) {

        int dayNum = 0;
        switch (weekDay) {
            case "Su":
                dayNum = Calendar.SUNDAY;
                break;
            case "M":
                dayNum = Calendar.MONDAY;
                break;
            case "T":
                dayNum = Calendar.TUESDAY;
                break;
            case "W":
                dayNum = Calendar.WEDNESDAY;
                break;
            case "Th":
                dayNum = Calendar.THURSDAY;
                break;
            case "F":
                dayNum = Calendar.FRIDAY;
                break;
            case "S":
                dayNum = Calendar.SATURDAY;
                break;
        }

        if (forList) {
            //convert to a zero-based index
            dayNum -= 1;
        }

        return dayNum;
    }

    /**
     * Returns the day's 1-based position in the week as the device locale orders it, by shifting
     * the Calendar constant back by the locale's first day minus one.
     */
    public static int getDayIntStartDayCheck(String weekDay) {

        int dayNum = 0;
        Calendar calset = Calendar.getInstance();
        int startDayWeek = calset.getFirstDayOfWeek();
        // With a Sunday-first locale the shift is 0, so Su gives 1 and S gives 7; with a
        // Monday-first locale it is 1, so M gives 1 and S gives 6.
        startDayWeek = startDayWeek -1;
        switch (weekDay) {
            case "Su":
                dayNum = Calendar.SUNDAY - startDayWeek;
                break;
            case "M":
                dayNum = Calendar.MONDAY - startDayWeek;
                break;
            case "T":
                dayNum = Calendar.TUESDAY - startDayWeek;
                break;
            case "W":
                dayNum = Calendar.WEDNESDAY - startDayWeek;
                break;
            case "Th":
                dayNum = Calendar.THURSDAY - startDayWeek;
                break;
            case "F":
                dayNum = Calendar.FRIDAY - startDayWeek;
                break;
            case "S":
                dayNum = Calendar.SATURDAY - startDayWeek;
                break;
        }

        // In a Monday-first locale Sunday comes out as 1 - 1 = 0 and is moved to 7, the last slot;
        // an unrecognised code also leaves 0 and so also returns 7.
        if (dayNum == 0) {
            dayNum = 7;
        }
        return dayNum;
    }

    /**
     * Schedules a one-shot broadcast to AlarmBootReceiver at calSet's time, carrying the alarm's
     * id, weekday, hour, minute and snooze flag as extras for the receiver. pendingIntentId
     * doubles as the PendingIntent request code, which is what cancelAlarm uses to find this alarm
     * again.
     */
    public static void createAlarm(int pendingIntentId, Calendar calSet, int weekDay, Context context, boolean snooze) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Zeroes the seconds so the alarm fires at the start of the minute; this changes the
        // Calendar the caller passed in. Milliseconds are left untouched.
        calSet.set(Calendar.SECOND, 0);
        Intent myIntent = new Intent(context, AlarmBootReceiver.class);
        myIntent.putExtra("_id", pendingIntentId);
        myIntent.putExtra("weekDay", weekDay);
        myIntent.putExtra("AlarmTimeHour", calSet.get(Calendar.HOUR_OF_DAY));
        myIntent.putExtra("AlarmTimeMin", calSet.get(Calendar.MINUTE));
        myIntent.putExtra("Snooze", snooze);
        // The action is part of PendingIntent matching, so cancelAlarm must set the same action to
        // reach this alarm; extras are not compared.
        myIntent.setAction("RECEIVER_ALARM");
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
        // action before creating this one, so re-scheduling an id replaces the old extras instead
        // of reusing them.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pendingIntentId, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Picks the most precise call the platform offers: plain set before API 19, where it is
        // still exact, setExact on API 19 and 20, and setAlarmClock from API 21, which also lets
        // the system show the alarm as the upcoming alarm clock.
        if (Build.VERSION.SDK_INT < 21) {
            if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), pendingIntent);
            }
        } else {
            // The same PendingIntent is passed as the show intent that the system uses when the
            // user opens the alarm-clock entry.
            AlarmManager.AlarmClockInfo alarmInfo = new AlarmManager.AlarmClockInfo(calSet.getTimeInMillis(), pendingIntent);
            am.setAlarmClock(alarmInfo, pendingIntent);
        }
    }

    /**
     * Formats a 24-hour hour and minute as HH:mm, following the device's 12/24-hour setting. In
     * 12-hour mode 0 becomes 12 AM, 12 stays 12 PM and 19:05 becomes 07:05 PM; in 24-hour mode it
     * stays 19:05 with no suffix.
     */
    public static String createTimeString(int alarmTimeHour, int alarmTimeMin, Context context) {

        String amPM = "";

        //check if system time is 12 or 24
        if (!DateFormat.is24HourFormat(context)) {
            if (alarmTimeHour < 12) {
                amPM = " AM";
            } else {
                amPM = " PM";
            }

            // Hours 0 and 12 both reduce to 0 here and are shown as 12, leaving the AM/PM suffix
            // to tell them apart.
            alarmTimeHour = alarmTimeHour % 12;

            if (alarmTimeHour == 0) {
                alarmTimeHour = 12;
            }
        }

        // %02d pads single digits, so 7 and 5 give 07:05.
        return String.format("%02d", alarmTimeHour) + ":" + String.format("%02d", alarmTimeMin) + amPM;

    }

    /**
     * Removes any notification posted under this id; cancelAlarm calls it for both the alarm id
     * and its snooze id.
     */
    public static void cancelNotification(int id, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);

    }

    /**
     * Returns a Calendar for the next moment the alarm should ring: today at hours:min if today is
     * enabled and that time is still ahead, else the first enabled day later this week, else an
     * earlier enabled day wrapping into next week. Among earlier days, list order decides, because
     * the first matching entry is kept.
     */
    public static Calendar findNextAlarm(List<AlarmDayModel> alarmDayModelList, int hours, int min) {

        ArrayList<String> arraySelectedDay = new ArrayList<>();
        Boolean firstWkday = false;
        int firstWkdayInt = 0;
        Boolean nextWkday = false;
        int nextWkdayInt = 0;
        Boolean sameWkDay = false;
        int newWeekDay = 0;
        // calCompare holds now, and calSet starts as now with its time replaced; comparing them
        // tells whether today's slot has passed.
        Calendar calCompare = Calendar.getInstance();
        Calendar calSet = Calendar.getInstance();
        int nowWkDay = calSet.get(Calendar.DAY_OF_WEEK);
        int wkDay = 0;

        //set time to selected time
        calSet.set(Calendar.HOUR_OF_DAY, hours);
        calSet.set(Calendar.MINUTE, min);
        calSet.set(Calendar.SECOND, 0);
        // Clearing seconds and milliseconds puts the result exactly on the minute, so an alarm for
        // 07:00 checked at 07:00:30 already counts as passed.
        calSet.set(Calendar.MILLISECOND, 0);

        for (AlarmDayModel am : alarmDayModelList) {
            if (am.ismDayEnable()) {
                arraySelectedDay.add(am.getmDayName());
            }
        }

        if (arraySelectedDay.size() > 0) {
            for (String str : arraySelectedDay) {
                wkDay = AlarmUtil.getDayInt(str, false);
                // Remembers the first enabled day earlier in the week than today, used only if
                // nothing later in the week is found.
                if (wkDay < nowWkDay && !firstWkday && !sameWkDay) {
                    firstWkday = true;
                    firstWkdayInt = wkDay;
                }

                // Remembers the first enabled day later in the week than today.
                if (wkDay > nowWkDay && !nextWkday && !sameWkDay) {
                    nextWkday = true;
                    nextWkdayInt = wkDay;
                }

                // Today is enabled: if its time is still ahead it wins outright, and sameWkDay
                // stops later entries from being recorded; if it has passed, today stands for the
                // same day next week, but only when no other day was recorded before it.
                if (wkDay == nowWkDay) {

                    if (calSet.compareTo(calCompare) <= 0) {
                        if (!nextWkday && !firstWkday) {
                            firstWkday = true;
                            firstWkdayInt = wkDay;
                        }
                    } else {
                        sameWkDay = true;
                        newWeekDay = wkDay;
                    }
                }
            }

            // Worked case on a Wednesday (4) at 08:00 with M, W, F enabled and alarm 07:00: M sets
            // first to 2, W has passed and is skipped because first is set, F sets next to 6, so
            // Friday wins. With alarm 09:00 instead, W sets sameWkDay and today wins.
            if (nextWkday && !sameWkDay){
                newWeekDay = nextWkdayInt;
            } else if (firstWkday && !sameWkDay){
                newWeekDay = firstWkdayInt;
            }

        }

        // diffDay is the number of days ahead, 0 to 6; from Wednesday (4) to Monday (2) it is (2 -
        // 4 + 7) % 7 = 5.
        int diffDay = (newWeekDay - nowWkDay + 7) % 7; // + 7 in case dow is negative
        // A zero difference means today; unless today's time is still ahead it becomes a full
        // week, so a passed alarm on its only enabled day returns in 7 days. With no enabled day
        // newWeekDay stays 0, which this formula treats like Saturday, landing on the next
        // Saturday after today.
        if (diffDay == 0 && !sameWkDay) {
            diffDay = 7;
        }

        // Adding by DAY_OF_YEAR lets Calendar carry over month and year ends while keeping the
        // hour and minute set above.
        calSet.add(Calendar.DAY_OF_YEAR, diffDay);

        return calSet;
    }

    /**
     * Cancels both the main alarm and its snooze copy and removes their notifications. The Intent
     * is rebuilt with the same receiver class and action as createAlarm; extras are left out
     * because PendingIntent matching ignores them, so only the request code must equal the
     * scheduled id.
     */
    public static void cancelAlarm(int alarmId, Context ctx) {
        //cancel the alarm

        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent(ctx, AlarmBootReceiver.class);
        myIntent.setAction("RECEIVER_ALARM");
        // FLAG_UPDATE_CURRENT returns the matching PendingIntent or creates one; either way it is
        // cancelled and removed from AlarmManager so it can neither fire nor be reused.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, alarmId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent.cancel();
        am.cancel(pendingIntent);

        // This alarm notification should be canceled.
        AlarmUtil.cancelNotification(alarmId, ctx);

        //Cancel snooze if still snoozing
        int alarmIdSnooze = alarmId + 100000;

        // The snooze copy is looked up under the alarm id plus 100000, so id 7 looks for 100007; a
        // snooze scheduled under any other id is not reached here.
        pendingIntent = PendingIntent.getBroadcast(ctx, alarmIdSnooze, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent.cancel();
        am.cancel(pendingIntent);

        AlarmUtil.cancelNotification(alarmIdSnooze, ctx);
    }

    /**
     * Builds the "Alarm set for ... from now" message for calAlarm and returns it in slot 1; slot
     * 0 holds "1" when the minute arithmetic wrapped by adding 23 hours and 59 minutes, else "0".
     * The difference is split into seconds, minutes, hours and days, then rounded and carried
     * between units before being worded.
     */
    public static String[] calRemainingTime(Calendar calAlarm) {

        String alarmRemainingText = "";
        String[] returnValue = new String[2];

        //calculate time for alarm
        Calendar calNow = Calendar.getInstance();
        // Positive when the alarm is ahead; a negative difference gives negative components
        // because Java's % keeps the sign.
        long diff = calAlarm.getTimeInMillis() - calNow.getTimeInMillis();

        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000) % 24;

        int returnDay = 0;

        // Rounds up when more than 5 seconds are left over, so 2 h 30 m 10 s reads as 31 minutes.
        if (diffMinutes > 0 && diffSeconds > 5) {
            diffMinutes = diffMinutes + 1;
        }

        // Under a minute but over 2 seconds counts as 1 minute, so 45 seconds reads as "less than
        // 1 min".
        if (diffSeconds > 2 && diffMinutes == 0) {
            diffMinutes = 1;
        }

        // With no minutes and no positive hours left, as when the alarm time has just passed, the
        // text shows 23 hours 59 minutes and returnDay is set.
        if (diffMinutes == 0 && diffHours <= 0) {
            diffHours = diffHours + 23;
            returnDay = 1;
            diffMinutes = diffMinutes + 59;
        }

        if (diffMinutes < 0
                ) {
            // Negative minutes, which come from an alarm time already behind now, get the same 23
            // h 59 m wrap.
            diffHours = diffHours + 23;
            returnDay = 1;
            diffMinutes = diffMinutes + 59;
        }

        String hourS = "s";
        String minS = "s";
        String dayS = "s";

        if (diffMinutes >= 60) {
            // Rounding can push minutes to 60; this carries it into hours, so 1 h 59 m 30 s
            // becomes 2 hours.
            diffMinutes = diffMinutes - 60;
            diffHours = diffHours + 1;
        }

//checkForDays hitting over 24

        if (diffHours >= 24) {
            // Hours reach 24 only through that carry from 23, and then turn into a whole day.
            diffDays = diffDays + 1;
            diffHours = diffHours - 24;
        }

// adding s to string

        if (diffMinutes < 2) {
            // The plural s is dropped for counts below 2, so "1 min" but "3 mins"; 0 is also
            // singular.
            minS = "";
        }

        if (diffHours < 2) {
            hourS = "";
        }

        if (diffDays < 2) {
            dayS = "";
        }

        //generate the string hours or minutes, no day

        if (diffHours <= 0) {
            // Under an hour, exactly 1 minute reads as "less than 1 min", but only when fewer than
            // 2 days remain.
            if (diffMinutes == 1 && diffDays < 2) {
                alarmRemainingText = "less than " + diffMinutes + " min" + minS;
            } else if (diffMinutes != 0) {
                alarmRemainingText = diffMinutes + " min" + minS;
            }
        } else {

            // if minutes equal 0 just show hours
            if (diffMinutes == 0) {
                // Whole hours drop the minutes part, giving e.g. "2 hours".
                alarmRemainingText = diffHours + " hour" + hourS;
            } else if (diffMinutes != 0) {
                alarmRemainingText = diffHours + " hour" + hourS + " and " + diffMinutes + " min" + minS;
            }
        }

        //add days, hours and minutes
        if (diffDays > 0) {
            // Days come first, e.g. "Alarm set for 1 day and 3 hours and 5 mins".
            alarmRemainingText = "Alarm set for " + diffDays + " day" + dayS + " and " + alarmRemainingText + "";
        } else {
            alarmRemainingText = "Alarm set for " + alarmRemainingText + "";
        }

        //remove trailing characters
        if (alarmRemainingText.endsWith(" and ")) {
            // When the hours/minutes part is empty, the day text ends in " and ", which is cut off
            // by its 5 characters.
            alarmRemainingText = alarmRemainingText.substring(0, alarmRemainingText.length() - 5);
        }

        alarmRemainingText = alarmRemainingText + " from now";

        // Slot 0 carries the wrap flag as text so both results fit in one String array.
        returnValue[0] = Integer.toString(returnDay);
        returnValue[1] = alarmRemainingText;

        return returnValue;
    }

    /**
     * Public entry point for choosing a random drawable resource id; it delegates to
     * pickRandomImageId.
     */
    public static int getRandomImageId() {

        return pickRandomImageId();

    }

    private static int pickRandomImageId()
    {
        // Drawable resource ids from the app's generated R class; the pick uses the array length,
        // so entries can be added or removed here with no other change.
        int[] intArray = { 
                com.fentalix.jiva.DailyAlarm.R.drawable.agile,
                com.fentalix.jiva.DailyAlarm.R.drawable.begin,
                com.fentalix.jiva.DailyAlarm.R.drawable.big,
                com.fentalix.jiva.DailyAlarm.R.drawable.breakpic,
                com.fentalix.jiva.DailyAlarm.R.drawable.challenge,
                com.fentalix.jiva.DailyAlarm.R.drawable.contagious,
                com.fentalix.jiva.DailyAlarm.R.drawable.cycle,
                com.fentalix.jiva.DailyAlarm.R.drawable.dopic,
                com.fentalix.jiva.DailyAlarm.R.drawable.dream,
                com.fentalix.jiva.DailyAlarm.R.drawable.earn,
                com.fentalix.jiva.DailyAlarm.R.drawable.easy,
                com.fentalix.jiva.DailyAlarm.R.drawable.facevalue,
                com.fentalix.jiva.DailyAlarm.R.drawable.fearless,
                com.fentalix.jiva.DailyAlarm.R.drawable.fit,
                com.fentalix.jiva.DailyAlarm.R.drawable.happen,
                com.fentalix.jiva.DailyAlarm.R.drawable.happy,
                com.fentalix.jiva.DailyAlarm.R.drawable.hardwork,
                com.fentalix.jiva.DailyAlarm.R.drawable.hero,
                com.fentalix.jiva.DailyAlarm.R.drawable.ican,
                com.fentalix.jiva.DailyAlarm.R.drawable.journey,
                com.fentalix.jiva.DailyAlarm.R.drawable.keepgoing,
                com.fentalix.jiva.DailyAlarm.R.drawable.leaf,
                com.fentalix.jiva.DailyAlarm.R.drawable.love,
                com.fentalix.jiva.DailyAlarm.R.drawable.luck,
                com.fentalix.jiva.DailyAlarm.R.drawable.moment,
                com.fentalix.jiva.DailyAlarm.R.drawable.nevergiveup,
                com.fentalix.jiva.DailyAlarm.R.drawable.paintdreams,
                com.fentalix.jiva.DailyAlarm.R.drawable.paintlife,
                com.fentalix.jiva.DailyAlarm.R.drawable.potential,
                com.fentalix.jiva.DailyAlarm.R.drawable.smile,
                com.fentalix.jiva.DailyAlarm.R.drawable.speak,
                com.fentalix.jiva.DailyAlarm.R.drawable.strong,
                com.fentalix.jiva.DailyAlarm.R.drawable.trust,
                com.fentalix.jiva.DailyAlarm.R.drawable.voice,
                com.fentalix.jiva.DailyAlarm.R.drawable.whatulove,
                com.fentalix.jiva.DailyAlarm.R.drawable.world,
                com.fentalix.jiva.DailyAlarm.R.drawable.actnow,
                com.fentalix.jiva.DailyAlarm.R.drawable.apologize,
                com.fentalix.jiva.DailyAlarm.R.drawable.ideas,
                com.fentalix.jiva.DailyAlarm.R.drawable.ideas,
                com.fentalix.jiva.DailyAlarm.R.drawable.learn,
                com.fentalix.jiva.DailyAlarm.R.drawable.notice,
                com.fentalix.jiva.DailyAlarm.R.drawable.now,
                com.fentalix.jiva.DailyAlarm.R.drawable.strongnew,
                com.fentalix.jiva.DailyAlarm.R.drawable.unlock,
                com.fentalix.jiva.DailyAlarm.R.drawable.adventure,
                com.fentalix.jiva.DailyAlarm.R.drawable.avoidstress,
                com.fentalix.jiva.DailyAlarm.R.drawable.beach,
                com.fentalix.jiva.DailyAlarm.R.drawable.beautiful,
                com.fentalix.jiva.DailyAlarm.R.drawable.believe,
                com.fentalix.jiva.DailyAlarm.R.drawable.breaknew,
                com.fentalix.jiva.DailyAlarm.R.drawable.changegears,
                com.fentalix.jiva.DailyAlarm.R.drawable.child,
                com.fentalix.jiva.DailyAlarm.R.drawable.choco,
                com.fentalix.jiva.DailyAlarm.R.drawable.colorful,
                com.fentalix.jiva.DailyAlarm.R.drawable.courage,
                com.fentalix.jiva.DailyAlarm.R.drawable.createnewtoday,
                com.fentalix.jiva.DailyAlarm.R.drawable.dare,
                com.fentalix.jiva.DailyAlarm.R.drawable.delicious,
                com.fentalix.jiva.DailyAlarm.R.drawable.dreamhouse,
                com.fentalix.jiva.DailyAlarm.R.drawable.focus,
                com.fentalix.jiva.DailyAlarm.R.drawable.friends,
                com.fentalix.jiva.DailyAlarm.R.drawable.good,
                com.fentalix.jiva.DailyAlarm.R.drawable.hello,
                com.fentalix.jiva.DailyAlarm.R.drawable.highenergy,
                com.fentalix.jiva.DailyAlarm.R.drawable.icecream,
                com.fentalix.jiva.DailyAlarm.R.drawable.indulge,
                com.fentalix.jiva.DailyAlarm.R.drawable.knowledge,
                com.fentalix.jiva.DailyAlarm.R.drawable.learnnew,
                com.fentalix.jiva.DailyAlarm.R.drawable.limits,
                com.fentalix.jiva.DailyAlarm.R.drawable.long_drive,
                com.fentalix.jiva.DailyAlarm.R.drawable.lovenew,
                com.fentalix.jiva.DailyAlarm.R.drawable.makethecall,
                com.fentalix.jiva.DailyAlarm.R.drawable.music,
                com.fentalix.jiva.DailyAlarm.R.drawable.notstopped,
                com.fentalix.jiva.DailyAlarm.R.drawable.opinion,
                com.fentalix.jiva.DailyAlarm.R.drawable.pastisgone,
                com.fentalix.jiva.DailyAlarm.R.drawable.pausepic,
                com.fentalix.jiva.DailyAlarm.R.drawable.pedal,
                com.fentalix.jiva.DailyAlarm.R.drawable.perfection,
                com.fentalix.jiva.DailyAlarm.R.drawable.respectnature,
                com.fentalix.jiva.DailyAlarm.R.drawable.rock,
                com.fentalix.jiva.DailyAlarm.R.drawable.rockstar,
                com.fentalix.jiva.DailyAlarm.R.drawable.running,
                com.fentalix.jiva.DailyAlarm.R.drawable.signpic,
                com.fentalix.jiva.DailyAlarm.R.drawable.spark,
                com.fentalix.jiva.DailyAlarm.R.drawable.standingout,
                com.fentalix.jiva.DailyAlarm.R.drawable.thinkplanact,
                com.fentalix.jiva.DailyAlarm.R.drawable.timeismoney,
                com.fentalix.jiva.DailyAlarm.R.drawable.totravel,
                com.fentalix.jiva.DailyAlarm.R.drawable.travel,
                com.fentalix.jiva.DailyAlarm.R.drawable.treadmill,
                com.fentalix.jiva.DailyAlarm.R.drawable.trustgod,
                com.fentalix.jiva.DailyAlarm.R.drawable.uniquepic
        }; // Edit this to add/remove values

        Random r = new Random();
        // A fresh Random on each call; nextInt gives an index from 0 to length - 1, each position
        // equally likely.
        int index = r.nextInt(intArray.length);
        return intArray[index];
    }

}
