/*
 * Plain holder for a day row joined with its ringtone details: day name, enabled flag, ringtone
 * id, name and URI, and an image id. Each field has a matching getter and setter, with no checks
 * and no defaults beyond Java's zero, false and null.
 */
package com.fentalix.jiva.DailyAlarm.main;

public class AlarmDayModelJoin {

    private int mId;
    private int mRingtoneId;
    private String mRingtoneName;
    /**
     * Kept as text, the same form as the day name in AlarmDayModel.
     */
    private String mDayName;
    private String mRingtoneUri;
    private boolean mDayEnable;
    private int mImageId;


    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmDayName() {
        return mDayName;
    }

    public void setmDayName(String mDayName) {
        this.mDayName = mDayName;
    }

    public int getmRingtoneId() {
        return mRingtoneId;
    }

    public void setmRingtoneId(int mRingtoneId) {
        this.mRingtoneId = mRingtoneId;
    }

    public String getmRingtoneUri() {
        return mRingtoneUri;
    }

    public void setmRingtoneUri(String mRingtoneUri) {
        this.mRingtoneUri = mRingtoneUri;
    }

    public boolean ismDayEnable() {
        return mDayEnable;
    }

    public void setmDayEnable(boolean mDayEnable) {
        this.mDayEnable = mDayEnable;
    }

    public String getmRingtoneName() {
        return mRingtoneName;
    }

    public void setmRingtoneName(String mRingtoneName) {
        this.mRingtoneName = mRingtoneName;
    }

    public int getmImageId() {
        return mImageId;
    }

    public void setmImageId(int mImageId) {
        this.mImageId = mImageId;
    }

}
