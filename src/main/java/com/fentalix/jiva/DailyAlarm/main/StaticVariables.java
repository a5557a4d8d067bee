/*
 * Holds the shared constants of the app: database column names read by the list adapter, weekday
 * keys matched against stored day names, preference keys and defaults read by
 * SharedPreferenceUtility, and display texts. They are all static final, and several of them are
 * stored as data on the device.
 */
package com.fentalix.jiva.DailyAlarm.main;

public class StaticVariables {
    /**
     * 1000 * 120 evaluates to 120000.
     */
    public static final int WAKELOCK_TIMEOUT = 1000 * 120;

    /**
     * CursorAdapter needs the cursor to contain a column with exactly this name.
     */
    public static final String _ID = "_id";
    public static final String ALARMTIMEHOUR = "AlarmTimeHour";
    public static final String ALARMTIMEMIN = "AlarmTimeMin";
    public static final String DAYENABLE = "DayEnable";
    public static final String WEEKDAY = "weekDay";
    public static final String DAYNAME = "DayName";
    public static final String ALARMID = "AlarmId";
    public static final String RINGTONE_URI = "RingtoneUri";
    public static final String ENABLE = "Enable";
    public static final String LABEL = "Label";
    public static final String REPEAT = "Repeat";
    public static final String VIBRATE = "Vibrate";
    /**
     * Besides being a display text, the adapter compares labels with this value and hides any
     * label equal to it.
     */
    public static final String ALARM = "Alarm";
    public static final String TIMEPICKER = "TimePicker";
    /**
     * These must equal the day names stored in the database exactly, since the adapter matches
     * them in a switch; "T" and "Th", and "S" and "Su", are distinct keys.
     */
    public static final String M = "M";
    public static final String T = "T";
    public static final String W = "W";
    public static final String Th = "Th";
    public static final String F = "F";
    public static final String S = "S";
    public static final String Su = "Su";
    /**
     * The repeat and enable columns hold these strings rather than booleans, and the adapter
     * compares them with STR_TRUE.
     */
    public static final String STR_TRUE = "true";
    public static final String STR_FALSE = "false";
    public static final String MISSED_ALARM = "Missed Alarm";
    public static final String TAP_TO_VIEW_ALARM = "Tap to view Alarm";
    public static final String ALARMDEFAULTID = "AlarmDefaultId";
    /**
     * This text is the key under which the value is saved on the device, so changing the string
     * would leave earlier saved values unread.
     */
    public static final String BACK_FROM_EDIT_SCREEN = "BACK_FROM_EDIT_SCTEEN";
    public static final String BLANK = " ";
    public static final String DISMISS = "Dismiss";
    public static final String SNOOZE = "Snooze";
    public static final String PM = "PM";
    public static final String AM = "AM";
    public static final String SNOOZE_ALARM = "SNOOZE_ALARM";
    public static final String SNOOZING_UNTIL = "Snoozing until";
    public static final String RECEIVER_ALARM = "RECEIVER_ALARM";
    public static final String WHOCALLING = "WhoCalling";

    public static final String ALARM_VOLUME = "alarm_volume";
    public static final String SILENCE_AFTER = "silence_after";
    public static final String SNOOZE_LENGTH = "snooze_length";

    public static final String DISMISS_ID = "DISMISS_ID";
    public static final String ALREADY_RUNNING_ALARM = "ALREADY_RUNNING_ALARM";
    public static final String SPLASH_DISPLAY_TEXT = "Positive start for the day";
    public static final String FIRST_TIME_TUTORIAL = "FIRST_TIME_TUTORIAL";
    public static final String LOADING = "Loading...";
    public static final String TRY_AGAIN = "Try Again";
    public static final String SHOW_BUY_APP = "SHOW_BUY_APP";
    public static final String FIRST_TIME_EDIT = "FIRST_TIME_EDIT";
    /**
     * Defaults are strings because these settings are read with getString and written with
     * putString.
     */
    public static final String DEFAULT_SILENCE_AFTER = "5";
    public static final String DEFAULT_SNOOZE_LENGTH = "10";
    public static final String DEFAULT_ALARM_VOLUME = "8";
    public static final int DEFAULT_DISMISS_ID = 0;
    /**
     * Zero-pads to two digits, so 5 formats as "05" and 12 as "12".
     */
    public static final String format2Digit = "%02d";
    public static final String PUBLISHER_ID = "Example Publisher";
    public static final String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
    /**
     * Both texts are padded with trailing spaces to 16 characters: "Repeat : On" is 11 plus 5
     * spaces, and "Repeat : Off" is 12 plus 4.
     */
    public static final String REPEAT_ON = "Repeat : On     ";
    public static final String REPEAT_OFF = "Repeat : Off    ";

}
