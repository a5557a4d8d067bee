/*
 * Supplies the start-screen fragment's view by inflating its layout, with no state or logic of its
 * own.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.jiva.DailyAlarm.R;

public class AlarmStartScreenFragment  extends Fragment{

    /**
     * The framework recreates fragments through this no-argument public constructor.
     */
    public AlarmStartScreenFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; attaching here would add the
        // view twice.
        return inflater.inflate(R.layout.fragment_alarm_startscreen, container, false);
    }
}
