/*
 * Displays the help layout as a plain screen; it holds no state and handles nothing beyond the
 * standard activity lifecycle.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fentalix.jiva.DailyAlarm.R;

/**
 * Shows how the app is used.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
