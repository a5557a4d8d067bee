/*
 * Stores daily alarms in SQLite as one tbl_AlarmMain row per alarm (time, label and flags) plus
 * seven tbl_AlarmDay rows per alarm holding each weekday's enable flag and ringtone. A new alarm
 * takes insertAlarmMain first, and its returned id is then passed to insertAlarmDayRingtone, which
 * derives the day row ids from it. Removing an alarm takes both deleteAlarmMain and
 * deleteAlarmDayRingtone, because neither touches the other table. Flags are written as the text
 * "true"/"false" and turned back into booleans with Boolean.valueOf when rows are copied into
 * AlarmMainModel and AlarmDayModel objects. Write statements catch exceptions, log them and report
 * failure as false or 0, while the read methods let exceptions propagate.
 */
package com.fentalix.jiva.DailyAlarm.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.RingtoneManager;
import android.util.Log;

import com.fentalix.jiva.DailyAlarm.main.AlarmDayModel;
import com.fentalix.jiva.DailyAlarm.main.AlarmMainModel;
import com.fentalix.jiva.DailyAlarm.main.AlarmUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * the SQLiteOpenHelper for the whole application.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Tag used by every Log.e call in the write methods.
     */
    private static final String TAG = "sample.dailyalarm";
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "AlarmDb.db";

    /**
     * _id is a plain INTEGER PRIMARY KEY with no AUTOINCREMENT, because insertAlarmMain always
     * supplies the id itself so that the day row ids can be derived from it.
     */
    private static final String SQL_CREATE_ALARMMAIN = "CREATE  TABLE tbl_AlarmMain(_id INTEGER PRIMARY KEY  NOT NULL ," +
            "AlarmTimeHour int NOT NULL, AlarmTimeMin int NOT NULL, Vibrate BOOL NOT NULL DEFAULT true ,Label " +
            "VARCHAR(50) DEFAULT Alarm , Snooze BOOL NOT NULL DEFAULT true,Enable BOOL NOT NULL DEFAULT true,Repeat BOOL NOT NULL DEFAULT false)";

    /**
     * Alarm_id points to the owning tbl_AlarmMain _id, and each alarm gets one row per DayName
     * code ('Su', 'M', 'T', 'W', 'Th', 'F', 'S'); _id is again supplied explicitly by
     * insertAlarmDayRingtone.
     */
    private static final String SQL_CREATE_ALARMDAY = "CREATE  TABLE tbl_AlarmDay (_id INTEGER PRIMARY KEY NOT NULL , Alarm_id " +
            "INTEGER NOT NULL , DayName CHAR(02), AlarmDefaultId INTEGER NOT NULL DEFAULT 0,RingtoneUri VARCHAR(100) DEFAULT " +
            "Empty,DayEnable BOOL DEFAULT false )";



    private static final String SQL_CREATE_ALARMDEFAULT = "CREATE  TABLE tbl_AlarmDefault (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT " +
            "NULL , DayName CHAR(02) NOT NULL , Ringtone VARCHAR(200) NOT NULL unique, " +
            "RingtoneId INTEGER NOT NULL,ImageId Integer NOT NULL,Default_Day BOOL DEFAULT true )";

    private static final String SQL_INDEX_ALARMDEFAULT = "CREATE INDEX idx_Alarmefault ON tbl_AlarmDefault(RingtoneId)";

    /**
     * IF EXISTS lets onUpgrade run even when a table was never created.
     */
    private static final String SQL_DELETE_ALARMMAIN = "DROP TABLE IF EXISTS tbl_AlarmMain";

    private static final String SQL_DELETE_ALARMDAY = "DROP TABLE IF EXISTS tbl_AlarmDay";

    private static final String SQL_DELETE_ALARMDEFAULT = "DROP TABLE IF EXISTS tbl_AlarmDefault";



    /**
     * No cursor factory is passed; the database file is opened, and created if needed, only on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, creating the two tables that the
     * methods below read and write.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQL_CREATE_ALARMMAIN);
        db.execSQL(SQL_CREATE_ALARMDAY);

    }


    /**
     * Every alarm and day row is dropped here, so any version change loses all stored alarms
     * before the tables are recreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL(SQL_DELETE_ALARMMAIN);
        db.execSQL(SQL_DELETE_ALARMDAY);


        // create new tables
        onCreate(db);

    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws; delegating here turns a version decrease into
     * the same drop-and-recreate.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }


    /*
    Insert Operations
     */

    public int insertAlarmMain(int hourofday, int minute)
    {
        // The read in getMaxId runs outside the try below, so an exception there reaches the
        // caller instead of producing 0.
        SQLiteDatabase db = this.getWritableDatabase();
        // leave room for the seven day rows, which use ids alarmId + 1 .. alarmId + 7
        int maxid = getMaxId() + 7;
        int id = 0;
        try {
            // SQLite stores the BOOL column defaults as 1 and 0, but every reader compares with the
            // text "true"/"false", so the flags are written as that text right after the insert
            // (the label is written as its column default "Alarm").
            db.execSQL("INSERT INTO tbl_AlarmMain(_id,AlarmTimeHour,AlarmTimeMin)" +
                    " VALUES(" + maxid + "," + hourofday + "," + minute + ")");
            id = maxid;
            // updateAlarmMain and updateAlarmMainEnable catch their own exceptions, so a failure
            // in them still returns the new id, because the row insert itself succeeded.
            updateAlarmMain(id, "true", "Alarm", "true", "false");
            updateAlarmMainEnable(id, "true");
        } catch (Exception e) {
            // 0 is the failure marker callers receive when the insert fails.
            id = 0;
            Log.e(TAG, e.getMessage());
        }
        return id;
    }


    public boolean insertAlarmDayRingtone(int Alarm_id) {
        boolean res = true;
        // Every day starts with the system's default ringtone URI, stored as text in RingtoneUri.
        String strRingUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The statements run one by one with no transaction, so if one fails the rows already
            // inserted stay and the method returns false.
            db.execSQL("INSERT INTO tbl_AlarmDay(_id,Alarm_id,DayName,RingtoneUri)" +
                    " VALUES(" + (Alarm_id + 2) + "," + Alarm_id + ",'M', '" + strRingUri + "')");
            db.execSQL("INSERT INTO tbl_AlarmDay(_id,Alarm_id,DayName,RingtoneUri)" +
                    " VALUES(" + (Alarm_id + 3) + "," + Alarm_id + ",'T', '" + strRingUri + "')");
            db.execSQL("INSERT INTO tbl_AlarmDay(_id,Alarm_id,DayName,RingtoneUri)" +
                    " VALUES(" + (Alarm_id + 4) + "," + Alarm_id + ",'W', '" + strRingUri + "')");
            db.execSQL("INSERT INTO tbl_AlarmDay(_id,Alarm_id,DayName,RingtoneUri)" +
                    " VALUES(" + (Alarm_id + 5) + "," + Alarm_id + ",'Th', '" + strRingUri + "')");
            db.execSQL("INSERT INTO tbl_AlarmDay(_id,Alarm_id,DayName,RingtoneUri)" +
                    " VALUES(" + (Alarm_id + 6) + "," + Alarm_id + ",'F', '" + strRingUri + "')");
            db.execSQL("INSERT INTO tbl_AlarmDay(_id,Alarm_id,DayName,RingtoneUri)" +
                    " VALUES(" + (Alarm_id + 7) + "," + Alarm_id + ",'S', '" + strRingUri + "')");
            // 'Su' is inserted last but takes Alarm_id + 1, so queries that order by _id return
            // Sunday first, then Monday to Saturday.
            db.execSQL("INSERT INTO tbl_AlarmDay(_id,Alarm_id,DayName,RingtoneUri)" +
                    " VALUES(" + (Alarm_id + 1) + "," + Alarm_id + ",'Su', '" + strRingUri + "')");

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

    /*
    Update Operations
     */

    public boolean updateAlarmMain(int id, String vibrate, String label, String snooze, String repeat) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // The flag and label values are bound as parameters, while the id is concatenated into
            // the SQL. The true result only means no exception was thrown, because execSQL does
            // not report whether a row with this id matched.
            db.execSQL("update tbl_AlarmMain set Vibrate = ?,Label = ?,Snooze = ?,Repeat = ? where _id = " + id,
                    new Object[]{String.valueOf(vibrate), String.valueOf(label), String.valueOf(snooze), String.valueOf(repeat)});

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

    public boolean updateAlarmMainTime(int id, int hourofday, int minute) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // Hour and minute are stored exactly as given; no range check happens here.
            db.execSQL("update tbl_AlarmMain set AlarmTimeHour = " + hourofday + ", AlarmTimeMin = " + minute +
                    " where _id = " + id);

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

    public boolean deleteAlarmMain(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // Only the tbl_AlarmMain row goes; its seven day rows must be removed separately with
            // deleteAlarmDayRingtone.
            db.execSQL("delete from tbl_AlarmMain where _id = " + id);

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

    /*
    Select Operations
     */
    public List<AlarmMainModel> getAlarmMainEnableId(String enable) {
        List<AlarmMainModel> alarmMainModelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Enable is compared as text, so the argument must be "true" or "false" exactly as written
        // by updateAlarmMainEnable.
        Cursor res = db.rawQuery("select _id,AlarmTimeHour,AlarmTimeMin,Repeat,Label,Vibrate,Snooze from tbl_AlarmMain where Enable = ?",
                new String[]{String.valueOf(enable)});
        if (res != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            res.moveToFirst();
            while (!res.isAfterLast()) {
                AlarmMainModel alarmMainModel = new AlarmMainModel();
                alarmMainModel.setmId(res.getInt(res.getColumnIndex("_id")));
                alarmMainModel.setmAlarmTimeHour(res.getInt(res.getColumnIndex("AlarmTimeHour")));
                alarmMainModel.setmAlarmTimeMin(res.getInt(res.getColumnIndex("AlarmTimeMin")));
                // Boolean.valueOf returns true only for the text "true", ignoring case, and
                // returns false for any other text or null.
                alarmMainModel.setmVibrate(Boolean.valueOf(res.getString(res.getColumnIndex("Vibrate"))));
                alarmMainModel.setmLabel(res.getString(res.getColumnIndex("Label")));
                alarmMainModel.setmSnooze(Boolean.valueOf(res.getString(res.getColumnIndex("Snooze"))));
                alarmMainModel.setmRepeat(Boolean.valueOf(res.getString(res.getColumnIndex("Repeat"))));
                // The model's Enable flag is not filled; every row here already matches the
                // requested value.
                alarmMainModelList.add(alarmMainModel);
                res.moveToNext();
            }
            res.close();
        }

        return alarmMainModelList;

    }

    public boolean updateAlarmMainEnable(int id, String enable) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // Besides toggling an alarm, this is the call insertAlarmMain uses to replace the
            // column default with the text "true".
            db.execSQL("update tbl_AlarmMain set Enable = ? where _id = " + id, new Object[]{String.valueOf(enable)});

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

    public Cursor getAllDataAlarmMain() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The cursor is returned open and already moved to the first row, so the caller must read
        // from that position and close it.
        Cursor res = db.rawQuery("select _id,AlarmTimeHour,AlarmTimeMin,Repeat,Label,Enable,Vibrate,Snooze from tbl_AlarmMain", null);
        if (res != null)
            res.moveToFirst();

        return res;
    }

    public AlarmMainModel getDataAlarmMain(int id) {
        AlarmMainModel alarmMainModel = new AlarmMainModel();
        SQLiteDatabase db = this.getReadableDatabase();
        // No _id is copied into the model, and the id must exist: with no matching row the reads
        // after moveToFirst throw instead of returning an empty model.
        Cursor res = db.rawQuery("select AlarmTimeHour,AlarmTimeMin,Vibrate,Label,Snooze,Repeat from tbl_AlarmMain where _id=" + id, null);
        if (res != null) {
            res.moveToFirst();
            alarmMainModel.setmAlarmTimeHour(res.getInt(res.getColumnIndex("AlarmTimeHour")));
            alarmMainModel.setmAlarmTimeMin(res.getInt(res.getColumnIndex("AlarmTimeMin")));
            alarmMainModel.setmVibrate(Boolean.valueOf(res.getString(res.getColumnIndex("Vibrate"))));
            alarmMainModel.setmLabel(res.getString(res.getColumnIndex("Label")));
            alarmMainModel.setmSnooze(Boolean.valueOf(res.getString(res.getColumnIndex("Snooze"))));
            alarmMainModel.setmRepeat(Boolean.valueOf(res.getString(res.getColumnIndex("Repeat"))));
            res.close();
        }
        return alarmMainModel;
    }

    public int getMaxId() {
        SQLiteDatabase db = this.getReadableDatabase();
        int maxid = 1;
        // An aggregate query always yields exactly one row, so getInt(0) reads the single max
        // value. The initial 1 stays only if the cursor is null.
        Cursor res = db.rawQuery("select max(_id) from tbl_AlarmMain", null);
        if (res != null) {
            res.moveToFirst();
            maxid = res.getInt(0);
            res.close();
        }
        return maxid;
    }

    // Ringtone

    public boolean updateAlarmDayRingtone(int alarmid, String dayname, int ringtoneid, String dayenable) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // At most one row changes, because insertAlarmDayRingtone creates a single row per
            // alarm and day name; the ringtone id is concatenated while the flag and day name are
            // bound.
            db.execSQL("update tbl_AlarmDay set AlarmDefaultId = " + ringtoneid + ", DayEnable = ?" +
                    " where Alarm_id = " + alarmid + " and DayName = ?",
                    new Object[]{String.valueOf(dayenable), String.valueOf(dayname)});

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }


    public boolean updateAlarmDayRingtone(int alarmid, String dayname, String dayenable) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // Changes only the day's enable flag and leaves the ringtone fields as they are.
            db.execSQL("update tbl_AlarmDay set DayEnable = ?" +
                    " where Alarm_id = " + alarmid + " and DayName = ?",
                    new Object[]{String.valueOf(dayenable), String.valueOf(dayname)});

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

    public boolean updateAlarmDayRingtone(int alarmid, String dayname, String dayenable, int ringtoneid, String ringtoneuri) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // Writes DayEnable and RingtoneUri for the one matching day row; AlarmDefaultId is
            // left as it is.
            db.execSQL("update tbl_AlarmDay set DayEnable = ?" +
                    " ,RingtoneUri = ? where Alarm_id = " + alarmid + " and DayName = ?",
                    new Object[]{String.valueOf(dayenable), String.valueOf(ringtoneuri), String.valueOf(dayname)});

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

    public boolean updateAlarmDay(AlarmDayModel alarmDayModel) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // Rows are matched on the day row's own _id, not on Alarm_id. AlarmDefaultId is
            // written as quoted text, but the INTEGER column affinity stores a numeric string such
            // as '5' as the integer 5. String.valueOf turns the boolean into the "true"/"false"
            // text that the readers compare against.
            db.execSQL("update tbl_AlarmDay set AlarmDefaultId = '" + alarmDayModel.getmAlarmDefaultId() +
                    "',DayEnable = ?" +
                    " ,RingtoneUri = ?" +
                    ",DayName = ?" +
                    " where _id = " + alarmDayModel.getmId(),
                    new Object[]{String.valueOf(alarmDayModel.ismDayEnable()),
                            String.valueOf(alarmDayModel.getmRingtoneUri()),
                            String.valueOf(alarmDayModel.getmDayName())});

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }


    public boolean updateAlarmDayRingtoneDayEnable(int alarmid) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // Clears the flag on all seven day rows of the alarm in one statement, for example
            // before enabled days are set again one by one.
            db.execSQL("update tbl_AlarmDay set DayEnable = 'false' where Alarm_id = " + alarmid);

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }


    public List<AlarmDayModel> getAlarmRingtoneAlarmId(int Alarm_id) {
        List<AlarmDayModel> alarmDayModelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordering by _id gives Sunday to Saturday, because of the id offsets chosen in
        // insertAlarmDayRingtone.
        Cursor res = db.rawQuery("select _id,Alarm_id,DayName,AlarmDefaultId,DayEnable,RingtoneUri from tbl_AlarmDay where Alarm_id=" + Alarm_id + " order by _id", null);
        if (res != null) {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                AlarmDayModel alarmDayModel = new AlarmDayModel();
                alarmDayModel.setmId(res.getInt(res.getColumnIndex("_id")));
                alarmDayModel.setmAlarmId(res.getInt(res.getColumnIndex("Alarm_id")));
                alarmDayModel.setmDayName(res.getString(res.getColumnIndex("DayName")));
                alarmDayModel.setmAlarmDefaultId(res.getInt(res.getColumnIndex("AlarmDefaultId")));
                alarmDayModel.setmRingtoneUri(res.getString(res.getColumnIndex("RingtoneUri")));
                alarmDayModel.setmDayEnable(Boolean.valueOf(res.getString(res.getColumnIndex("DayEnable"))));
                // Moving the cursor before adding is harmless, because the model has already been
                // filled from the current row.
                res.moveToNext();
                alarmDayModelList.add(alarmDayModel);
            }
            res.close();
        }

        return alarmDayModelList;

    }

    public List<AlarmDayModel> getAlarmRingtoneAlarmIdEnable(int Alarm_id) {
        List<AlarmDayModel> alarmDayModelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same mapping as getAlarmRingtoneAlarmId, restricted to days whose DayEnable text is
        // 'true'.
        Cursor res = db.rawQuery("select _id,Alarm_id,DayName,AlarmDefaultId,DayEnable,RingtoneUri from tbl_AlarmDay where " +
                "Alarm_id=" + Alarm_id + " and DayEnable = 'true'  order by _id", null);
        if (res != null) {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                AlarmDayModel alarmDayModel = new AlarmDayModel();
                alarmDayModel.setmId(res.getInt(res.getColumnIndex("_id")));
                alarmDayModel.setmAlarmId(res.getInt(res.getColumnIndex("Alarm_id")));
                alarmDayModel.setmDayName(res.getString(res.getColumnIndex("DayName")));
                alarmDayModel.setmAlarmDefaultId(res.getInt(res.getColumnIndex("AlarmDefaultId")));
                alarmDayModel.setmRingtoneUri(res.getString(res.getColumnIndex("RingtoneUri")));
                alarmDayModel.setmDayEnable(Boolean.valueOf(res.getString(res.getColumnIndex("DayEnable"))));
                res.moveToNext();
                alarmDayModelList.add(alarmDayModel);
            }
            res.close();
        }

        return alarmDayModelList;

    }


    public int getAlarmRingtoneCount(int Alarm_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        // count returns a single row, so the order by has no effect; for an alarm created through
        // insertAlarmDayRingtone the result lies between 0 and 7.
        Cursor res = db.rawQuery("select count(_id) from tbl_AlarmDay where Alarm_id=" + Alarm_id + " and DayEnable = 'true'  order by _id", null);
        if (res != null) {
            res.moveToFirst();
            count = res.getInt(0);
            res.close();
        }

        return count;

    }


    public List<AlarmDayModel> getAlarmDayRingtone(int Alarm_id, Context ctx) {
        List<AlarmDayModel> alarmDayModelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Alarm_id is not copied into the models; instead each row also gets a display title.
        Cursor res = db.rawQuery("select _id,DayName,AlarmDefaultId,DayEnable,RingtoneUri from tbl_AlarmDay where Alarm_id=" + Alarm_id + " order by _id", null);
        if (res != null) {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                AlarmDayModel alarmDayModel = new AlarmDayModel();
                alarmDayModel.setmId(res.getInt(res.getColumnIndex("_id")));
                alarmDayModel.setmDayEnable(Boolean.valueOf(res.getString(res.getColumnIndex("DayEnable"))));
                alarmDayModel.setmDayName(res.getString(res.getColumnIndex("DayName")));
                alarmDayModel.setmRingtoneUri(res.getString(res.getColumnIndex("RingtoneUri")));
                alarmDayModel.setmAlarmDefaultId(res.getInt(res.getColumnIndex("AlarmDefaultId")));
                // The title comes from AlarmUtil.getRingtoneTitle, called once per row with the
                // stored URI text and the passed Context.
                String title = AlarmUtil.getRingtoneTitle(alarmDayModel.getmRingtoneUri(), ctx);
                alarmDayModel.setmRingtoneUriTitle(title);
                alarmDayModelList.add(alarmDayModel);
                res.moveToNext();
            }
            res.close();
        }
        return alarmDayModelList;
    }

    public AlarmDayModel getAlarmDayRingtoneDayName(int Alarm_id, String dayname) {
        SQLiteDatabase db = this.getReadableDatabase();
        AlarmDayModel alarmDayModel = null;
        // AlarmDefaultId is not copied into the model. A matching row must exist: with none, the
        // reads after moveToFirst throw, and null is returned only when the cursor itself is null.
        Cursor res = db.rawQuery("select _id,DayName,AlarmDefaultId,DayEnable,RingtoneUri from tbl_AlarmDay where Alarm_id=" + Alarm_id + " and DayName = ? order by _id",
                new String[]{String.valueOf(dayname)});
        if (res != null) {
            res.moveToFirst();
            alarmDayModel = new AlarmDayModel();
            alarmDayModel.setmId(res.getInt(res.getColumnIndex("_id")));
            alarmDayModel.setmDayEnable(Boolean.valueOf(res.getString(res.getColumnIndex("DayEnable"))));
            alarmDayModel.setmDayName(res.getString(res.getColumnIndex("DayName")));
            alarmDayModel.setmRingtoneUri(res.getString(res.getColumnIndex("RingtoneUri")));
            res.close();
        }
        return alarmDayModel;
    }

    public boolean deleteAlarmDayRingtone(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean res = true;
        try {
            // The parameter is an alarm id, so this removes all seven day rows of that alarm in
            // one statement.
            db.execSQL("delete from tbl_AlarmDay where Alarm_id = " + id);

        } catch (Exception e) {
            res = false;
            Log.e(TAG, e.getMessage());
        }
        return res;
    }

}
