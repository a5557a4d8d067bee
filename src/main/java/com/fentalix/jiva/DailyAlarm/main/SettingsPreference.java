package com.fentalix.jiva.DailyAlarm.main;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.fentalix.jiva.DailyAlarm.R;

/**
 * Settings screen. Its list preferences store alarm_volume, silence_after and snooze_length as
 * strings in the default shared preferences, where SharedPreferenceUtility reads them.
 */
public class SettingsPreference extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_preference);
    }
}
