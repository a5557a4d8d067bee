/*
 * Holds one alarm_main row: id, enabled flag, time as hour and minute, and the snooze, vibrate and
 * repeat flags plus a label, all plain fields with getters and setters. AlarmBootReceiver reads
 * the time to schedule the next weekday and the repeat flag to decide whether a fired day is
 * disabled. It uses the label as the subtext of the missed-alarm notification.
 */
package com.fentalix.jiva.DailyAlarm.main;

public class AlarmMainModel {

    private int mId;
    private boolean mEnable;
    /**
     * Set straight into Calendar.HOUR_OF_DAY, so it is an hour of the 24-hour clock.
     */
    private int mAlarmTimeHour;
    private int mAlarmTimeMin;
    private boolean mSnooze;
    private boolean mVibrate;
    private String mLabel;
    /**
     * When false, a fired day is disabled after it rings, and the alarm itself is disabled once no
     * other enabled day remains.
     */
    private boolean mRepeat;


    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getmAlarmTimeHour() {
        return mAlarmTimeHour;
    }

    public void setmAlarmTimeHour(int mAlarmTimeHour) {
        this.mAlarmTimeHour = mAlarmTimeHour;
    }

    public int getmAlarmTimeMin() {
        return mAlarmTimeMin;
    }

    public void setmAlarmTimeMin(int mAlarmTimeMin) {
        this.mAlarmTimeMin = mAlarmTimeMin;
    }

    public boolean ismVibrate() {
        return mVibrate;
    }

    public void setmVibrate(boolean mVibrate) {
        this.mVibrate = mVibrate;
    }

    public String getmLabel() {
        return mLabel;
    }

    public void setmLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public boolean ismSnooze() {
        return mSnooze;
    }

    public void setmSnooze(boolean mSnooze) {
        this.mSnooze = mSnooze;
    }

    public boolean ismEnable() {
        return mEnable;
    }

    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public boolean ismRepeat() {
        return mRepeat;
    }

    public void setmRepeat(boolean mRepeat) {
        this.mRepeat = mRepeat;
    }

}
