/*
 * Binds each alarm row of a database cursor to a list item, showing the time in 12- or 24-hour
 * form according to the device setting, along with the label, the repeat text, the weekday
 * initials and the enable icon. newView inflates the row layout once and stores a ViewHolder as
 * the view's tag, holding the looked-up views and resolved colors. bindView reads that holder for
 * every row, and because row views are recycled, it resets visibility and colors before applying
 * the new values. Weekday states come from a separate DatabaseHelper query per row, keyed by the
 * row's _id. The enable flag is applied last, so it can grey out everything set before it.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;

import java.util.List;

/**
 * This adapter is use to bind Alarm list data to a ListView
 */
public class ListViewCustomAdapter extends CursorAdapter {

    /**
     * Kept so bindView can check the device's 24-hour setting on each bind.
     */
    private Context myContext;
    /**
     * Created once per adapter and queried again for every row bound, to fetch that alarm's
     * weekday rows.
     */
    DatabaseHelper myDb;

    public ListViewCustomAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        myContext = context;
        myDb = new DatabaseHelper(myContext);

    }

    /**
     * This method is use to bind or initialize data to ListView Item row.
     *
     * @param view    : view of List View Item
     * @param context : From/myContext
     * @param cursor  : Data
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder was attached in newView, so no findViewById calls happen here. Both AM and PM
        // views are hidden first because a recycled row may still show the marker from the alarm
        // it displayed before.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtAm.setVisibility(View.GONE);
        holder.txtPm.setVisibility(View.GONE);

        int hour = cursor.getInt(cursor.getColumnIndex(StaticVariables.ALARMTIMEHOUR));
        int min = cursor.getInt(cursor.getColumnIndex(StaticVariables.ALARMTIMEMIN));

        // In 12-hour mode the stored 0 to 23 hour is mapped to 1 to 12 and a marker is shown. For
        // example, 0 shows AM and 0 % 12 = 0, which becomes 12; 13 shows PM as 1; 12 shows PM and
        // becomes 12. For PM, AM is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout. In 24-hour mode both markers stay GONE.
        if (!DateFormat.is24HourFormat(myContext)) {
            if (hour < 12) {
                holder.txtAm.setVisibility(View.VISIBLE);
            } else {
                holder.txtAm.setVisibility(View.INVISIBLE);
                holder.txtPm.setVisibility(View.VISIBLE);
            }
            hour = hour % 12;
            if (hour == 0) {
                hour = 12;
            }
        }
        // Pads to two digits, so hour 7 and minute 5 show as "07" and "05".
        holder.txtHour.setText(String.format(StaticVariables.format2Digit, hour));
        holder.txtMin.setText(String.format(StaticVariables.format2Digit, min));

        String strLabel = cursor.getString(cursor.getColumnIndex(StaticVariables.LABEL));
        holder.txtAlarmLabel.setText(strLabel);

        // A label equal to the default "Alarm" text is hidden but keeps its space, so the row
        // layout does not shift.
        if (holder.txtAlarmLabel.getText().equals(StaticVariables.ALARM)) {
            holder.txtAlarmLabel.setVisibility(View.INVISIBLE);
        } else {
            holder.txtAlarmLabel.setVisibility(View.VISIBLE);
        }

        String repeatStatus = cursor.getString(cursor.getColumnIndex(StaticVariables.REPEAT));
        String strRepeat;
        // The repeat column holds a string; only the exact text "true" gives the On text, and any
        // other value gives Off.
        if (repeatStatus.equals(StaticVariables.STR_TRUE)) {
            strRepeat = StaticVariables.REPEAT_ON;
        } else {
            strRepeat = StaticVariables.REPEAT_OFF;
        }

        // The repeat status text goes into the view with id txtVibrate.
        holder.txtRepeat.setText(strRepeat);


        // Every day initial is first reset to the secondary color, since a recycled row may still
        // show accent colors from another alarm. Then each enabled day from the database is
        // recolored with the accent color. An exception anywhere in this block is caught and
        // nothing more happens, so the enable state below is still applied.
        try {
            // Highlight the enabled repeat days
            setColorRepeatDayInitial(holder, holder.secondryTextColor);
            int alarmId = cursor.getInt(cursor.getColumnIndex(StaticVariables._ID));
            // Looks up the per-day entries of this alarm by the _id of the current cursor row.
            List<AlarmDayModel> alarmRingtoneModelList = myDb.getAlarmRingtoneAlarmId(alarmId);
            if (alarmRingtoneModelList.size() > 0) {
                for (AlarmDayModel am : alarmRingtoneModelList) {
                    // Day names are compared with the exact keys from StaticVariables, so "T" and
                    // "Th", or "S" and "Su", never match each other. A name that matches no case
                    // is skipped, and a matched but disabled day keeps the secondary color.
                    switch (am.getmDayName()) {
                        case StaticVariables.M:
                            if (am.ismDayEnable()) {
                                holder.txtRepeatDayM.setTextColor(holder.enableColor);
                            }
                            break;
                        case StaticVariables.T:
                            if (am.ismDayEnable()) {
                                holder.txtRepeatDayT.setTextColor(holder.enableColor);
                            }
                            break;
                        case StaticVariables.W:
                            if (am.ismDayEnable()) {
                                holder.txtRepeatDayW.setTextColor(holder.enableColor);
                            }
                            break;
                        case StaticVariables.Th:
                            if (am.ismDayEnable()) {
                                holder.txtRepeatDayTh.setTextColor(holder.enableColor);
                            }
                            break;
                        case StaticVariables.F:
                            if (am.ismDayEnable()) {
                                holder.txtRepeatDayF.setTextColor(holder.enableColor);
                            }
                            break;
                        case StaticVariables.S:
                            if (am.ismDayEnable()) {
                                holder.txtRepeatDayS.setTextColor(holder.enableColor);
                            }
                            break;
                        case StaticVariables.Su:
                            if (am.ismDayEnable()) {
                                holder.txtRepeatDaySu.setTextColor(holder.enableColor);
                            }
                            break;
                    }
                }

            } else {
                setColorRepeatDayInitial(holder, holder.secondryTextColor);
            }
        } catch (Exception e) {

        }

        // This runs after the day coloring, so a disabled alarm overrides it: its time, divider
        // and repeat text go to the secondary color, all day initials are reset, and the grey icon
        // is shown even when days are enabled in the database. Only the exact text "true" counts
        // as enabled.
        String enable = cursor.getString(cursor.getColumnIndex(StaticVariables.ENABLE));
        if (enable.equals(StaticVariables.STR_TRUE)) {
            holder.ivEnable.setImageResource(R.mipmap.ic_onoff);
            holder.txtRepeat.setTextColor(holder.enableColor);
            holder.txtDivider.setTextColor(holder.primaryTextColor);
            holder.txtHour.setTextColor(holder.primaryTextColor);
            holder.txtMin.setTextColor(holder.primaryTextColor);
        } else {
            holder.txtDivider.setTextColor(holder.secondryTextColor);
            holder.txtHour.setTextColor(holder.secondryTextColor);
            holder.txtMin.setTextColor(holder.secondryTextColor);
            holder.txtRepeat.setTextColor(holder.secondryTextColor);
            holder.ivEnable.setImageResource(R.mipmap.ic_launcher_grey);
            setColorRepeatDayInitial(holder, holder.secondryTextColor);
        }

    }

    /**
     * Gives all seven weekday initials the same color; bindView calls it with the holder's
     * secondary color to clear earlier highlighting.
     */
    public void setColorRepeatDayInitial(ViewHolder holder, int secondryTextColor) {
        holder.txtRepeatDayM.setTextColor(secondryTextColor);
        holder.txtRepeatDayT.setTextColor(secondryTextColor);
        holder.txtRepeatDayW.setTextColor(secondryTextColor);
        holder.txtRepeatDayTh.setTextColor(secondryTextColor);
        holder.txtRepeatDayF.setTextColor(secondryTextColor);
        holder.txtRepeatDayS.setTextColor(secondryTextColor);
        holder.txtRepeatDaySu.setTextColor(secondryTextColor);

    }

    /**
     * This method is use to inflate/ instantiate ListView Item row.
     *
     * @param context : From/myContext
     * @param cursor  : Set Data of listViewItem
     * @param parent  : Parent View
     * @return ListViewItem layout and initialized all TextView, ImageView, ViewHolder and All Color values
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the returned row itself. This method runs
        // only when no recycled view is available, so the lookups below run once per row view, not
        // once per bind.
        View view = LayoutInflater.from(context).inflate(R.layout.liststartscreen_layout, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.txtAm = (TextView) view.findViewById(R.id.txtAM);
        holder.txtPm = (TextView) view.findViewById(R.id.txtPM);
        holder.txtHour = (TextView) view.findViewById(R.id.txtHour);
        holder.txtMin = (TextView) view.findViewById(R.id.txtMin);

        holder.txtDivider = (TextView) view.findViewById(R.id.txtdivider);
        holder.txtAlarmLabel = (TextView) view.findViewById(R.id.txtAlarmLabel);
        holder.txtRepeat = (TextView) view.findViewById(R.id.txtVibrate);


        // Repeat day initials
        holder.txtRepeatDayM = (TextView) view.findViewById(R.id.txtRepeatDayM);
        holder.txtRepeatDayT = (TextView) view.findViewById(R.id.txtRepeatDayT);
        holder.txtRepeatDayW = (TextView) view.findViewById(R.id.txtRepeatDayW);
        holder.txtRepeatDayTh = (TextView) view.findViewById(R.id.txtRepeatDayTh);
        holder.txtRepeatDayF = (TextView) view.findViewById(R.id.txtRepeatDayF);
        holder.txtRepeatDayS = (TextView) view.findViewById(R.id.txtRepeatDayS);
        holder.txtRepeatDaySu = (TextView) view.findViewById(R.id.txtRepeatDaySu);


        holder.ivEnable = (ImageView) view.findViewById(R.id.ivEnable);
        // Colors are resolved once here and kept in the holder, so bindView can switch between
        // them without resource lookups.
        holder.primaryTextColor = context.getResources().getColor(R.color.primary_text);
        holder.secondryTextColor = context.getResources().getColor(R.color.secondary_text);
        holder.enableColor = context.getResources().getColor(R.color.accent);
        // bindView casts getTag() to ViewHolder, so every view this adapter returns must carry the
        // holder set here.
        view.setTag(holder);
        return view;
    }


    /**
     * Caches one row's child views and its three resolved colors for as long as the row view is
     * reused.
     */
    static class ViewHolder {

        int primaryTextColor;
        int secondryTextColor;
        int enableColor;
        TextView txtAm;
        TextView txtPm;
        TextView txtHour;
        TextView txtMin;
        TextView txtDivider;
        TextView txtAlarmLabel;
        TextView txtRepeat;


        TextView txtRepeatDayM;
        TextView txtRepeatDayT;
        TextView txtRepeatDayW;
        TextView txtRepeatDayTh;
        TextView txtRepeatDayF;
        TextView txtRepeatDayS;
        TextView txtRepeatDaySu;


        ImageView ivEnable;

    }
}
