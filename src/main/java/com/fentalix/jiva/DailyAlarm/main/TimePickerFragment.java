package com.fentalix.jiva.DailyAlarm.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

/**
 * This Class is use to instantiate the system Time Picker Dialog
 * for AlarmStartScreenActivity or EditAlarmActivity
 */
public class TimePickerFragment extends DialogFragment {


    /**
     * The framework recreates fragments through this empty public constructor, so all input must
     * come through the arguments Bundle.
     */
    public TimePickerFragment() {
    }

    /**
     * This method is use to instantiate the TimePickerFragment with the given time and caller
     *
     * @param hour   : current hour
     * @param min    : current Min
     * @param calling: Who Calling from
     *               0: AlarmStartScreenActivity
     *               otherwise: EditAlarmActivity
     * @return :instance of TimePickerFragment
     */
    public static TimePickerFragment newInstance(int hour, int min, int calling) {
        // Values go into the arguments Bundle rather than fields so they survive recreation.
        TimePickerFragment f = new TimePickerFragment();

        Bundle args = new Bundle();
        args.putInt(StaticVariables.ALARMTIMEHOUR, hour);
        args.putInt(StaticVariables.ALARMTIMEMIN, min);
        args.putInt(StaticVariables.WHOCALLING, calling);

        f.setArguments(args);

        return f;
    }

    /**
     * Initialized the time picker with data .
     *
     * @param savedInstanceState :Current State of Fragment Parameters
     * @return new instance of Time Picker Dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is set only by newInstance. A fragment created any other way has no
        // arguments here.
        int hour = getArguments().getInt(StaticVariables.ALARMTIMEHOUR);
        int min = getArguments().getInt(StaticVariables.ALARMTIMEMIN);
        int calling = getArguments().getInt(StaticVariables.WHOCALLING);
        // Only 0 picks AlarmStartScreenActivity; any other value casts the host to
        // EditAlarmActivity. A host of the wrong type throws ClassCastException. The chosen
        // activity receives the picked time as the OnTimeSetListener.
        if (calling == 0) {
            return new TimePickerDialog(getActivity(), (AlarmStartScreenActivity) getActivity(),
                    hour, min, DateFormat.is24HourFormat(getActivity()));
        } else {
            return new TimePickerDialog(getActivity(), (EditAlarmActivity) getActivity(),
                    hour, min, DateFormat.is24HourFormat(getActivity()));

        }

    }
}
