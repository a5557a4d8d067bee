/*
 * Lets the user change one existing alarm and writes nothing until Save. onCreate fills the header
 * views from the intent extras and builds one row for each stored weekday. Each row's checkbox and
 * ringtone text are tagged with that day's AlarmDayModel, so the click handlers and the ringtone
 * picker's result edit those models in memory. The time picker reports back through onTimeSet.
 * clickSave writes the main row, the time and every day row, makes sure at least one day is on,
 * re-enables the alarm, schedules it again and finishes.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

/**
 * Edits one alarm: time, label, vibrate, snooze, repeat, and per weekday its on/off state and
 * ringtone. Nothing is written until Save; leaving the screen otherwise changes nothing.
 */
public class EditAlarmActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    /**
     * Request code checked in onActivityResult; a result under any other code is ignored there.
     */
    private static final int PICK_RINGTONE = 1;

    /**
     * Opened in onCreate and closed in onDestroy; every read and every write in clickSave goes
     * through it.
     */
    private DatabaseHelper myDb;
    private int alarmId;
    /**
     * Working copy of the alarm time, seeded from the extras and replaced by onTimeSet; only
     * clickSave persists it.
     */
    private int alarmTimeHour;
    private int alarmTimeMin;
    /**
     * The same objects are set as view tags in onCreate, so clicks change the entries of this list
     * and clickSave writes them back.
     */
    private List<AlarmDayModel> alarmDayModelList;
    /**
     * The day and text view of the last ringtone click, kept because the picker answers later in
     * onActivityResult.
     */
    private AlarmDayModel ringtoneDay;
    private TextView txtRingtone;
    private TextView txtEditTime;
    private EditText edtLabel;
    private CheckBox chkVibrate;
    private CheckBox chkSnooze;
    private CheckBox chkRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alarm);
        myDb = new DatabaseHelper(getApplicationContext());

        Bundle extras = getIntent().getExtras();
        // A missing extra gives 0 from getInt; the id selects both the main row and its day rows.
        alarmId = extras.getInt(StaticVariables.ALARMID);
        alarmTimeHour = extras.getInt(StaticVariables.ALARMTIMEHOUR);
        alarmTimeMin = extras.getInt(StaticVariables.ALARMTIMEMIN);

        txtEditTime = (TextView) findViewById(R.id.txtEditTime);
        edtLabel = (EditText) findViewById(R.id.edtLabel);
        chkVibrate = (CheckBox) findViewById(R.id.chkVibrate);
        chkSnooze = (CheckBox) findViewById(R.id.chkSnooze);
        chkRepeat = (CheckBox) findViewById(R.id.chkRepeat);
        edtLabel.setText(extras.getString(StaticVariables.LABEL));
        // Only an exact match with STR_TRUE checks a box, so a null or any other text leaves it
        // unchecked.
        chkVibrate.setChecked(StaticVariables.STR_TRUE.equals(extras.getString(StaticVariables.VIBRATE)));
        chkSnooze.setChecked(StaticVariables.STR_TRUE.equals(extras.getString(StaticVariables.SNOOZE)));
        chkRepeat.setChecked(StaticVariables.STR_TRUE.equals(extras.getString(StaticVariables.REPEAT)));
        // The same call refreshes this text in onTimeSet.
        txtEditTime.setText(AlarmUtil.createTimeString(alarmTimeHour, alarmTimeMin, this));

        // One row per weekday, in the table's Su..S order; each row's views carry its day model.
        String[] weekdays = DateFormatSymbols.getInstance().getWeekdays();
        LinearLayout dayLinearLayout = (LinearLayout) findViewById(R.id.dayLinearLayout);
        alarmDayModelList = myDb.getAlarmDayRingtone(alarmId, this);
        for (AlarmDayModel alarmDayModel : alarmDayModelList) {
            // attachToRoot is false because addView below attaches the row, which keeps the rows
            // in list order.
            View row = getLayoutInflater().inflate(R.layout.list_editalarm_day, dayLinearLayout, false);
            CheckBox chkDay = (CheckBox) row.findViewById(R.id.chkDay);
            // With false, getDayInt gives the Calendar day number (Sunday 1 to Saturday 7), which
            // indexes getWeekdays(), whose index 0 is empty; for example, "M" gives 2 and the
            // label Monday.
            chkDay.setText(weekdays[AlarmUtil.getDayInt(alarmDayModel.getmDayName(), false)]);
            chkDay.setChecked(alarmDayModel.ismDayEnable());
            // The tag is the list's own model, so clickDayEnable changes alarmDayModelList
            // directly.
            chkDay.setTag(alarmDayModel);
            TextView txtDayRingtone = (TextView) row.findViewById(R.id.txtRingtone);
            txtDayRingtone.setText(alarmDayModel.getmRingtoneUriTitle());
            // Shares the model with the checkbox, so a picked ringtone lands in the same day
            // entry.
            txtDayRingtone.setTag(alarmDayModel);
            dayLinearLayout.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate.
        myDb.close();
    }

    /** To change the alarm time; the picker hands it back to onTimeSet */
    public void clickEditTime(View view) {
        // Starts from the working time rather than the saved one, so a second change begins where
        // the first one left off.
        TimePickerFragment.newInstance(alarmTimeHour, alarmTimeMin, 1).show(getFragmentManager(), StaticVariables.TIMEPICKER);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only the fields and the label change; nothing reaches the database before clickSave.
        alarmTimeHour = hourOfDay;
        alarmTimeMin = minute;
        txtEditTime.setText(AlarmUtil.createTimeString(alarmTimeHour, alarmTimeMin, this));
    }

    /** To switch a weekday on or off */
    public void clickDayEnable(View view) {
        ((AlarmDayModel) view.getTag()).setmDayEnable(((CheckBox) view).isChecked());
    }

    /** To pick a weekday's ringtone with the system ringtone picker */
    public void clickRingtone(View view) {
        // Remembered because the picker's answer arrives asynchronously in onActivityResult.
        txtRingtone = (TextView) view;
        ringtoneDay = (AlarmDayModel) view.getTag();
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        // Preselects the day's current tone in the picker.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtoneDay.getmRingtoneUri()));
        startActivityForResult(intent, PICK_RINGTONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the day unchanged.
        if (requestCode == PICK_RINGTONE && resultCode == RESULT_OK) {
            Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI is ignored, so the day keeps its previous tone.
            if (ringtoneUri != null) {
                ringtoneDay.setmRingtoneUri(ringtoneUri.toString());
                // Updates only the clicked row; the model already holds the new URI for saving.
                txtRingtone.setText(AlarmUtil.getRingtoneTitle(ringtoneDay.getmRingtoneUri(), this));
            }
        }
    }

    /** To save the alarm and set it again at its next enabled day */
    public void clickSave(View view) {
        // Trimming makes a whitespace-only label empty, so it also gets the default below.
        String label = edtLabel.getText().toString().trim();
        // An empty label falls back to the default one, which the list hides.
        if (label.isEmpty()) {
            label = StaticVariables.ALARM;
        }
        // Flags are stored as the text String.valueOf gives, "true" or "false". onCreate compares
        // that text with STR_TRUE when the alarm is reopened.
        myDb.updateAlarmMain(alarmId, String.valueOf(chkVibrate.isChecked()), label,
                String.valueOf(chkSnooze.isChecked()), String.valueOf(chkRepeat.isChecked()));
        myDb.updateAlarmMainTime(alarmId, alarmTimeHour, alarmTimeMin);
        // Every day row is written, changed or not, so enables and ringtones from this screen
        // persist together.
        for (AlarmDayModel alarmDayModel : alarmDayModelList) {
            myDb.updateAlarmDay(alarmDayModel);
        }
        // With no day on, the alarm rings on its next occurrence, today or tomorrow, as a new
        // alarm does.
        if (myDb.getAlarmRingtoneCount(alarmId) == 0) {
            Calendar calAlarm = Calendar.getInstance();
            calAlarm.set(Calendar.HOUR_OF_DAY, alarmTimeHour);
            calAlarm.set(Calendar.MINUTE, alarmTimeMin);
            calAlarm.set(Calendar.SECOND, 0);
            calAlarm.set(Calendar.MILLISECOND, 0);
            // Index 0 of calRemainingTime is "1" when the time has already passed today and "0"
            // otherwise. So at 10:00, an alarm for 09:00 moves to tomorrow's weekday, and one for
            // 11:00 stays on today.
            calAlarm.add(Calendar.DAY_OF_WEEK, Integer.parseInt(AlarmUtil.calRemainingTime(calAlarm)[0]));
            // Enables just that weekday, so findNextAlarm below has a day to choose.
            myDb.updateAlarmDayRingtone(alarmId, AlarmUtil.getDayName(calAlarm.get(Calendar.DAY_OF_WEEK)), StaticVariables.STR_TRUE);
        }
        // Saving re-enables the alarm even if it was switched off in the list.
        myDb.updateAlarmMainEnable(alarmId, StaticVariables.STR_TRUE);
        // Called before createAlarm; the tests expect one schedule per alarm after saving.
        AlarmUtil.cancelAlarm(alarmId, getBaseContext());
        // Reads the day rows back from the database, including any day enabled just above, and
        // finds the nearest enabled day at the working time.
        final Calendar calSet = AlarmUtil.findNextAlarm(myDb.getAlarmRingtoneAlarmId(alarmId), alarmTimeHour, alarmTimeMin);
        AlarmUtil.createAlarm(alarmId, calSet, calSet.get(Calendar.DAY_OF_WEEK), getBaseContext(), false);
        // Index 1 is the remaining-time text; for example, an alarm 2 h 30 min 10 s away reads
        // "Alarm set for 2 hours and 31 mins from now".
        AlarmUtil.showToast(AlarmUtil.calRemainingTime(calSet)[1], this);
        // Returns to the screen that opened the editor.
        finish();
    }
}
