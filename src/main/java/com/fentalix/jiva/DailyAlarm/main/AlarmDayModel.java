/*
 * Holds one alarm-day row: the day of the week, whether that day is enabled, and the ringtone
 * chosen for it. AlarmBootReceiver reads the day name and enabled flag to pick the next weekday
 * and count the enabled days. The other fields are plain values with getters and setters and no
 * checks.
 */
package com.fentalix.jiva.DailyAlarm.main;

public class AlarmDayModel {

    private int mId;
    private int mAlarmId;
    /**
     * Turned into a number by AlarmUtil.getDayInt before comparing, so it must be a name that
     * method recognises.
     */
    private String mDayName;
    private int mAlarmDefaultId;
    private String mRingtoneUri;
    private String mRingtoneUriTitle;
    /**
     * Only rows where this is true are counted or can be picked as the next weekday.
     */
    private boolean mDayEnable;


    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public void setmAlarmId(int alarmId) {
        this.mAlarmId = alarmId;
    }

    public String getmDayName() {
        return mDayName;
    }

    public void setmDayName(String mDayName) {
        this.mDayName = mDayName;
    }

    public int getmAlarmDefaultId() {
        return mAlarmDefaultId;
    }

    public void setmAlarmDefaultId(int mAlarmDefaultId) {
        this.mAlarmDefaultId = mAlarmDefaultId;
    }

    public String getmRingtoneUri() {
        return mRingtoneUri;
    }

    public void setmRingtoneUri(String mRingtoneUri) {
        this.mRingtoneUri = mRingtoneUri;
    }

    public String getmRingtoneUriTitle() {
        return mRingtoneUriTitle;
    }

    public void setmRingtoneUriTitle(String mRingtoneUriTitle) {
        this.mRingtoneUriTitle = mRingtoneUriTitle;
    }

    public boolean ismDayEnable() {
        return mDayEnable;
    }

    public void setmDayEnable(boolean mDayEnable) {
        this.mDayEnable = mDayEnable;
    }

}
