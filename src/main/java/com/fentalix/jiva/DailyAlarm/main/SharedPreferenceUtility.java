/*
 * Reads a fixed set of settings from the default shared preferences when constructed, using a
 * default for any key not yet stored. The getters and setters only read and change the in-memory
 * copy. applySharedPreferenceChanges writes every field back at once, so callers must call it
 * after their setters for changes to persist. An instance created before that call still reads the
 * old stored values. Keys and defaults come from StaticVariables and are shared with any other
 * code that uses the same keys.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class is use to store the common/public applications variable or user setting variable.
 * Set variable will store to device specific file.
 */

public class SharedPreferenceUtility {

    private boolean mAlreadyRunningAlarm;
    private String mSilenceAfter;
    private String mAlarmVolume;
    private String mSnoozeLength;
    private int mDismissId;
    private boolean mBackFromEditScreen;
    private boolean mFirstTimeTutorial;
    private boolean mFirstTimeTutorialEdit;
    private int mShowBuyAppCount;
    /**
     * Obtained once in the constructor and reused for every later write.
     */
    private SharedPreferences.Editor mEditor;


    /**
     * Loads all setting variables from the default shared preferences,
     * falling back to the default values where nothing is stored yet.
     *
     * @param ctx : Context of Calling
     */
    public SharedPreferenceUtility(Context ctx) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Each value falls back to its default only when the key is absent. The two tutorial flags
        // default to true, so they read as set until a false value has been saved.
        setAlreadyRunningAlarm(sharedPreferences.getBoolean(StaticVariables.ALREADY_RUNNING_ALARM, false));
        // Silence, snooze and volume are kept as strings, read with getString and written back
        // with putString, so their defaults are strings too ("5", "10" and "8").
        setSilenceAfter(sharedPreferences.getString(StaticVariables.SILENCE_AFTER, StaticVariables.DEFAULT_SILENCE_AFTER));
        setmSnoozeLength(sharedPreferences.getString(StaticVariables.SNOOZE_LENGTH, StaticVariables.DEFAULT_SNOOZE_LENGTH));
        setAlarmVolume(sharedPreferences.getString(StaticVariables.ALARM_VOLUME, StaticVariables.DEFAULT_ALARM_VOLUME));
        setDismissId(sharedPreferences.getInt(StaticVariables.DISMISS_ID, StaticVariables.DEFAULT_DISMISS_ID));
        setBackFromEditScreen(sharedPreferences.getBoolean(StaticVariables.BACK_FROM_EDIT_SCREEN, false));
        setFirstTimeTutorial(sharedPreferences.getBoolean(StaticVariables.FIRST_TIME_TUTORIAL, true));
        setmFirstTimeTutorialEdit(sharedPreferences.getBoolean(StaticVariables.FIRST_TIME_EDIT, true));
        setmShowBuyAppCount(sharedPreferences.getInt(StaticVariables.SHOW_BUY_APP, 49));
        // The editor is taken after all reads and holds no changes until
        // applySharedPreferenceChanges fills it.
        mEditor = sharedPreferences.edit();
    }

    public boolean ismFirstTimeTutorialEdit() {
        return mFirstTimeTutorialEdit;
    }

    /**
     * Like every setter here, this changes only the field; nothing reaches storage until
     * applySharedPreferenceChanges runs.
     */
    public void setmFirstTimeTutorialEdit(boolean firstTimeTutorialEdit) {
        mFirstTimeTutorialEdit = firstTimeTutorialEdit;
    }

    public int getmShowBuyAppCount() {
        return mShowBuyAppCount;
    }

    public void setmShowBuyAppCount(int mShowBuyAppCount) {
        this.mShowBuyAppCount = mShowBuyAppCount;
    }

    public String getmSnoozeLength() {
        return mSnoozeLength;
    }

    public void setmSnoozeLength(String mSnoozeLength) {
        this.mSnoozeLength = mSnoozeLength;
    }

    public boolean isAlreadyRunningAlarm() {
        return mAlreadyRunningAlarm;
    }

    public void setAlreadyRunningAlarm(boolean alreadyRunningAlarm) {
        mAlreadyRunningAlarm = alreadyRunningAlarm;
    }

    public String getSilenceAfter() {
        return mSilenceAfter;
    }

    public void setSilenceAfter(String silenceAfter) {
        mSilenceAfter = silenceAfter;
    }

    public String getAlarmVolume() {
        return mAlarmVolume;
    }

    public void setAlarmVolume(String alarmVolume) {
        mAlarmVolume = alarmVolume;
    }

    public int getDismissId() {
        return mDismissId;
    }

    public void setDismissId(int dismissId) {
        mDismissId = dismissId;
    }

    public boolean isBackFromEditScreen() {
        return mBackFromEditScreen;
    }

    public void setBackFromEditScreen(boolean backFromEditScreen) {
        mBackFromEditScreen = backFromEditScreen;
    }

    public boolean isFirstTimeTutorial() {
        return mFirstTimeTutorial;
    }

    public void setFirstTimeTutorial(boolean firstTimeTutorial) {
        mFirstTimeTutorial = firstTimeTutorial;
    }

    /**
     * This method is use to apply changes setting to apply in device specific file.
     * So it will reflect during the next initialization of this class.
     */
    public void applySharedPreferenceChanges() {
        // Every field is written, including unchanged ones, so the stored values end up equal to
        // this instance's fields.
        mEditor.putBoolean(StaticVariables.ALREADY_RUNNING_ALARM, mAlreadyRunningAlarm);
        mEditor.putString(StaticVariables.SILENCE_AFTER, mSilenceAfter);
        mEditor.putString(StaticVariables.SNOOZE_LENGTH, mSnoozeLength);
        mEditor.putString(StaticVariables.ALARM_VOLUME, mAlarmVolume);
        mEditor.putInt(StaticVariables.DISMISS_ID, mDismissId);
        mEditor.putBoolean(StaticVariables.BACK_FROM_EDIT_SCREEN, mBackFromEditScreen);
        mEditor.putBoolean(StaticVariables.FIRST_TIME_TUTORIAL, mFirstTimeTutorial);
        mEditor.putBoolean(StaticVariables.FIRST_TIME_EDIT, mFirstTimeTutorialEdit);
        mEditor.putInt(StaticVariables.SHOW_BUY_APP, mShowBuyAppCount);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a new instance created right after this call reads the new values.
        mEditor.apply();
    }

}
