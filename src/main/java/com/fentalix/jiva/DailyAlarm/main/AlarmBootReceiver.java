/*
 * Receives system and app broadcasts and keeps scheduled alarms in line with the database. Boot,
 * time-zone and most date-change broadcasts rebuild every enabled alarm through createAllAlarms,
 * and a snooze request cancels one alarm. A fired alarm runs startAlarm, which reads the alarm's
 * rows, schedules its next weekday, and marks a one-off day as used. It then opens the ringing
 * screen, or posts a missed-alarm notification if the running-alarm flag in shared preferences is
 * already set.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;

import java.util.Calendar;
import java.util.List;

public class AlarmBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The actions are tested one after another rather than with else-if, but the strings
        // differ, so one broadcast matches at most one branch.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            createAllAlarms(context);
        }

        if(intent.getAction().equals("android.intent.action.DATE_CHANGED")) {
            Calendar calCompare = Calendar.getInstance();
            // The rebuild is skipped only at 00:00, when the date turns over by itself; a change
            // seen at 00:30 or at 09:00 rebuilds.
            if (calCompare.get(Calendar.HOUR_OF_DAY) != 0 || calCompare.get(Calendar.MINUTE) != 0) {
                createAllAlarms(context);
            }
        }

        if(intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            createAllAlarms(context);
        }
        if(intent.getAction().equals("SNOOZE_ALARM")) {
            snoozeCancelRequest(context, intent);
        }
        if(intent.getAction().equals("RECEIVER_ALARM")) {
            startAlarm (context, intent);
        }

    }

    /**
     * Cancels only the alarm whose id is in the "_id" extra and leaves the database rows
     * untouched.
     */
    private void snoozeCancelRequest (Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        int _id = extras.getInt("_id");

        AlarmUtil.cancelAlarm(_id, context);
    }

    /**
     * Handles one alarm firing, with the id, the weekday it fired for, the time and whether it is
     * a snooze all read from the extras.
     */
    private void startAlarm (Context context, Intent intent) {

        DatabaseHelper myDb = new DatabaseHelper(context);
        SharedPreferenceUtility spu = new SharedPreferenceUtility(context);

        Bundle extras = intent.getExtras();

        int _id = extras.getInt("_id");
        int alarmWeekDay = extras.getInt("weekDay");
        int alarmTimeHour = extras.getInt("AlarmTimeHour");
        int alarmTimeMin = extras.getInt("AlarmTimeMin");
        boolean snooze = extras.getBoolean("Snooze");

        // The notification is cancelled under the id as received, before any snooze offset is
        // removed below.
        AlarmUtil.cancelNotification(_id, context);

        try {
            // A snooze firing carries an id 100000 above the alarm_main id, so subtracting
            // recovers the row id: 100007 becomes 7.
            if (snooze) {
                _id = _id - 100000;
            }

            try {
                //Getting Main Alarm Details From Table alarm_main; Start
                AlarmMainModel alarmMainModel = getAlarmMainDetails(_id, myDb);
                //Getting Main Alarm Details From Table alarm_main; End

                //To get nearest week from Table Alarm_day info and Setting alarm_day Eenable to False; Start
                int newAlarmWeekday = getAlarmDayDetails(_id, alarmWeekDay, alarmMainModel.ismRepeat(), myDb, snooze, context);
                //To get nearest week from Table Alarm_day info and Setting alarm_day Eenable to False; End

                //Method to set new alarm from Table Alarm_day info ; Start
                if (!snooze) {
                    // Only a regular firing schedules the next weekday, and it uses the hour and
                    // minute stored in the database rather than those in the extras.
                    setNewAlarm(_id, alarmWeekDay, newAlarmWeekday, alarmMainModel.getmAlarmTimeHour(), alarmMainModel.getmAlarmTimeMin(), context);
                }
                //Method to set new alarm from Table Alarm_day info ; End

                if (!spu.isAlreadyRunningAlarm()) {
                    spu.setAlreadyRunningAlarm(true);
                    spu.applySharedPreferenceChanges();
                    Intent myIntent = new Intent(context, AlarmReceiverActivity.class);
                    myIntent.putExtra("_id", _id);
                    myIntent.putExtra("weekDay", alarmWeekDay);
                    myIntent.putExtra("AlarmTimeHour", alarmTimeHour);
                    myIntent.putExtra("AlarmTimeMin", alarmTimeMin);
                    myIntent.putExtra("Snooze", snooze);
                    // NEW_TASK is needed to start an activity from a receiver's context;
                    // CLEAR_TASK with it replaces any task the activity already has.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(myIntent);

                } else {
                    // The notice reuses the alarm id, so a later miss of the same alarm replaces
                    // it, and auto-cancel removes it when tapped.
                    createNotification(false, true, "Missed Alarm" + " " + AlarmUtil.createTimeString(alarmTimeHour, alarmTimeMin, context), alarmMainModel.getmLabel(), _id, context);
                }
            } catch (Exception e) {
                AlarmUtil.showToast("Try Again", context);
                AlarmUtil.cancelNotification(_id, context);
            }

        } finally {
            myDb.close();
        }
    }

    /**
     * Posting under an id already showing replaces that notification; the content intent wraps an
     * empty Intent with request code 0.
     */
    private void createNotification(boolean setOnGoing,boolean setAutoCancel,String contentText,String subText,int id,Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_stat_name);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(contentText);
        builder.setSubText(subText);
        builder.setOngoing(setOnGoing);

        Intent notifyIntent = new Intent();
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
        builder.setContentIntent(notifyPendingIntent);
        builder.setAutoCancel(setAutoCancel);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }

    private AlarmMainModel getAlarmMainDetails (int _id, DatabaseHelper myDb) {
        return myDb.getDataAlarmMain(_id);
    }

    /**
     * Picks the weekday for the next firing from the enabled day rows, counting them as it goes,
     * and for a one-off alarm that is not a snooze also disables the day that just fired. It
     * returns 0 when no enabled day qualifies.
     */
    private int getAlarmDayDetails (int _id, int alarmWeekDay, boolean repeat, DatabaseHelper myDb, boolean snooze, Context ctx) {

        int cntDayEnable = 0;
        boolean firstWkDay = false;
        boolean nextWkDay = false;
        int newAlarmWeekDay = 0;

        List<AlarmDayModel> alarmDayModelList = myDb.getAlarmDayRingtone(_id, ctx);

        for (AlarmDayModel amj : alarmDayModelList) {
            if (amj.ismDayEnable()) {
                cntDayEnable++;
                // Each pick overwrites newAlarmWeekDay, so the result depends on list order; with
                // days in rising order, alarm day 3 and enabled days 1, 5 and 6 give 1, then 5,
                // and 5 is returned.
                if (AlarmUtil.getDayInt(amj.getmDayName(), false) < alarmWeekDay &&  !firstWkDay) {
                    newAlarmWeekDay = AlarmUtil.getDayInt(amj.getmDayName(), false);
                    firstWkDay = true;
                }
                if (AlarmUtil.getDayInt(amj.getmDayName(), false) > alarmWeekDay &&  !nextWkDay) {
                    newAlarmWeekDay = AlarmUtil.getDayInt(amj.getmDayName(), false);
                    nextWkDay = true;
                }
                // The same weekday is kept only for a repeating alarm, and only if no earlier or
                // later enabled day has been picked before it in the list.
                if ((AlarmUtil.getDayInt(amj.getmDayName(), false) == alarmWeekDay) &&  !firstWkDay && !nextWkDay && repeat) {
                    newAlarmWeekDay = AlarmUtil.getDayInt(amj.getmDayName(), false);
                }
            }
        }

        if (!snooze && !repeat) {
            myDb.updateAlarmDayRingtone(_id, AlarmUtil.getDayName(alarmWeekDay), "false");
            // The count includes the day just fired, so 1 means it was the last enabled day and
            // the whole alarm is switched off.
            if (cntDayEnable == 1 ) {
                myDb.updateAlarmMainEnable(_id, "false");
            }
        }

        return newAlarmWeekDay;
    }

    /**
     * Builds today's date at the alarm time, moves it to alarmWeekDay within the current week,
     * then adds 1 to 7 days to reach the new weekday.
     */
    private void setNewAlarm (int _id, int alarmWeekDay, int newAlarmWeekDay, int alarmTimeHour, int alarmTimeMin, Context context) {
        //Generate a New Calender instance to set alarm with proper time to set
        Calendar calSet = Calendar.getInstance();
        calSet.set(Calendar.HOUR_OF_DAY, alarmTimeHour);
        calSet.set(Calendar.MINUTE, alarmTimeMin);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        //Set the DayOfWeek to alarmWeekday From where it need to be added to next week
        calSet.set(Calendar.DAY_OF_WEEK, alarmWeekDay);

        //Calculating dayDiffToAdd
        int dayDiffToAdd = (newAlarmWeekDay - alarmWeekDay + 7) % 7;
        // A gap of 0 means the same weekday, so it becomes a full week; from day 6 to day 2 the
        // gap is (2 - 6 + 7) % 7 = 3 days.
        dayDiffToAdd = dayDiffToAdd == 0? 7: dayDiffToAdd;

        //To add day difference to nearest alarm week day
        calSet.add(Calendar.DAY_OF_YEAR,dayDiffToAdd);

        //Create a Alarm from calender instance to set alarm for nearest alarm week
        if (newAlarmWeekDay != 0) {
            // A weekday of 0 means getAlarmDayDetails found no day, so nothing is scheduled.
            AlarmUtil.createAlarm(_id, calSet, newAlarmWeekDay, context, false);
        }
    }

    /**
     * Reschedules every alarm marked enabled in alarm_main from its day rows and stored time, one
     * pending alarm per id.
     */
    private void createAllAlarms (Context context) {

        DatabaseHelper myDb = new DatabaseHelper(context);

        List<AlarmMainModel> alarmMainModelList = myDb.getAlarmMainEnableId("true");

        for (AlarmMainModel am : alarmMainModelList) {

            Calendar calSet = Calendar.getInstance();
            int _id = am.getmId();
            int alarmTimeHour = am.getmAlarmTimeHour();
            int alarmTimeMin = am.getmAlarmTimeMin();
            calSet.set(Calendar.HOUR_OF_DAY, alarmTimeHour);
            calSet.set(Calendar.MINUTE, alarmTimeMin);
            calSet.set(Calendar.SECOND, 0);
            calSet.set(Calendar.MILLISECOND, 0);

            List<AlarmDayModel> alarmDayModelList = myDb.getAlarmRingtoneAlarmId(_id);

            // findNextAlarm works out the next occurrence from the day rows and time, and the
            // weekday passed on below is read from its result.
            calSet = AlarmUtil.findNextAlarm(alarmDayModelList, alarmTimeHour, alarmTimeMin);

            // Cancelling first clears whatever was scheduled under this id, so the fresh alarm
            // stands alone.
            AlarmUtil.cancelAlarm(_id, context);

            AlarmUtil.createAlarm(_id, calSet, calSet.get(Calendar.DAY_OF_WEEK), context, false);

        }

        myDb.close();
    }

}
