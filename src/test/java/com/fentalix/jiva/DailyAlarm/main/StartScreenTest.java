/*
 * Drives the start screen end to end through the Screens helpers. Each test launches it and acts
 * as a user would, tapping rows, icons, menu items and time pickers. It then checks the alarm rows
 * that DatabaseHelper reads back, the alarms held by the shadowed AlarmManager, or the views the
 * list shows. Expected trigger times come from nextOn and depend on the wall clock when the test
 * runs. Ids 7 and 14 are what the tests expect the first and second new alarm to get.
 */
package com.fentalix.jiva.DailyAlarm.main;

import static android.os.Looper.getMainLooper;
import static com.fentalix.jiva.DailyAlarm.main.Screens.addAlarm;
import static com.fentalix.jiva.DailyAlarm.main.Screens.context;
import static com.fentalix.jiva.DailyAlarm.main.Screens.inMinutes;
import static com.fentalix.jiva.DailyAlarm.main.Screens.launch;
import static com.fentalix.jiva.DailyAlarm.main.Screens.nextOn;
import static com.fentalix.jiva.DailyAlarm.main.Screens.pickTime;
import static com.fentalix.jiva.DailyAlarm.main.Screens.row;
import static com.fentalix.jiva.DailyAlarm.main.Screens.scheduled;
import static com.fentalix.jiva.DailyAlarm.main.Screens.triggerOf;
import static com.fentalix.jiva.DailyAlarm.main.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * Robolectric gives each test a fresh application with an empty database and preferences, so every
 * test starts with no alarms and the ids repeat.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Returns the resource id Robolectric recorded for the ImageView's drawable, so tests can tell
     * the on, off and tutorial pictures apart without comparing bitmaps.
     */
    private static int drawableOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsNoAlarmTextAndMenu() {
        AlarmStartScreenActivity activity = launch();
        // A fresh database holds no alarm, so the placeholder text shows and the list stays gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoAlarmSet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listAlarmEntry).getVisibility());
        RoboMenu menu = new RoboMenu(activity);
        // Calling onCreateOptionsMenu directly inflates the menu into a RoboMenu; the count of 5
        // catches items being added or dropped.
        activity.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
        assertEquals(5, menu.size());
    }

    @Test
    public void addAlarmStoresSchedulesAndListsIt() {
        AlarmStartScreenActivity activity = launch();
        // An hour ago is past, so the alarm goes to tomorrow (today just after midnight).
        Calendar hourAgo = inMinutes(-60);
        addAlarm(activity, hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE));
        // Computed as the next time hourAgo's hour and minute lies ahead, with seconds and
        // milliseconds zeroed. For example, at 10:30 hourAgo is 9:30, so expected is tomorrow at
        // 9:30.
        Calendar expected = nextOn(hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE));

        DatabaseHelper db = new DatabaseHelper(context());
        // Enabled alarms are looked up by the string "true"; the alarm just added is the only one.
        AlarmMainModel alarm = db.getAlarmMainEnableId("true").get(0);
        // A new alarm defaults to vibrate and snooze on and repeat off.
        assertTrue(alarm.ismVibrate() && alarm.ismSnooze() && !alarm.ismRepeat());
        // A non-repeating alarm enables only the weekday it next rings on, named as AlarmUtil
        // names it.
        List<AlarmDayModel> enabledDays = db.getAlarmRingtoneAlarmIdEnable(alarm.getmId());
        assertEquals(1, enabledDays.size());
        assertEquals(AlarmUtil.getDayName(expected.get(Calendar.DAY_OF_WEEK)), enabledDays.get(0).getmDayName());
        // All seven weekday rows exist; only their enabled flag differs.
        assertEquals(7, db.getAlarmRingtoneAlarmId(alarm.getmId()).size());
        // An exact match, so the app must zero seconds and milliseconds just as nextOn does.
        assertEquals(expected.getTimeInMillis(), scheduled().get(0).triggerAtTime);
        // Only the toast's shape is checked, since the remaining time depends on the clock.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Alarm set for .* from now"));

        assertEquals(View.GONE, activity.findViewById(R.id.txtNoAlarmSet).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.listAlarmEntry)).getAdapter().getCount());
        // An enabled alarm's row shows the on icon.
        assertEquals(R.mipmap.ic_onoff, drawableOf(row(activity, 0).findViewById(R.id.ivEnable)));

        // First alarm: the tutorial overlay shows; one tap switches its picture, the next hides it.
        View help = activity.findViewById(R.id.helpLinearLayout);
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        assertEquals(R.drawable.addalarm_tutorial_switch, drawableOf(activity.findViewById(R.id.imgHelp)));
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        assertEquals(View.INVISIBLE, help.getVisibility());
        // Adding another alarm does not bring a dismissed overlay back.
        addAlarm(activity, hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE));
        assertEquals(View.INVISIBLE, help.getVisibility());
    }

    @Test
    public void tappingTimeMovesThatAlarm() {
        AlarmStartScreenActivity activity = launch();
        // Two and three hours ahead, which may cross midnight; nextOn handles either case.
        Calendar first = inMinutes(120);
        Calendar second = inMinutes(180);
        addAlarm(activity, first.get(Calendar.HOUR_OF_DAY), first.get(Calendar.MINUTE));
        addAlarm(activity, second.get(Calendar.HOUR_OF_DAY), second.get(Calendar.MINUTE));
        // The weekday the second alarm rings on; for example, at 22:30 it rings at 01:30 tomorrow,
        // so this is tomorrow's weekday.
        int day = nextOn(second.get(Calendar.HOUR_OF_DAY), second.get(Calendar.MINUTE)).get(Calendar.DAY_OF_WEEK);

        ((View) row(activity, 1).findViewById(R.id.txtHour).getParent()).performClick();
        Calendar moved = inMinutes(240);
        // Tapping a row's time opens a picker for that row, so choosing a time moves that alarm
        // instead of adding one.
        pickTime(moved.get(Calendar.HOUR_OF_DAY), moved.get(Calendar.MINUTE));

        // Still two alarms: the move replaced the second alarm's schedule.
        assertEquals(2, scheduled().size());
        // The moved alarm stays on its weekday, because nextOn is limited to that day; id 14 is
        // the second alarm.
        assertEquals(nextOn(moved.get(Calendar.HOUR_OF_DAY), moved.get(Calendar.MINUTE), day).getTimeInMillis(),
                triggerOf(14));
        // Minutes show zero-padded to two digits, for example 5 as "05".
        assertEquals(String.format("%02d", moved.get(Calendar.MINUTE)),
                ((TextView) row(activity, 1).findViewById(R.id.txtMin)).getText().toString());
        // The first alarm, id 7, keeps its minute.
        AlarmMainModel firstAlarm = new DatabaseHelper(context()).getDataAlarmMain(7);
        assertEquals(first.get(Calendar.MINUTE), firstAlarm.getmAlarmTimeMin());

        // A time picker cancelled on a row leaves the next add a new alarm.
        ((View) row(activity, 0).findViewById(R.id.txtHour).getParent()).performClick();
        // Lets the picker dialog show before it is cancelled.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel();
        addAlarm(activity, first.get(Calendar.HOUR_OF_DAY), first.get(Calendar.MINUTE));
        // A third schedule shows that this add made a new alarm instead of moving row 0.
        assertEquals(3, scheduled().size());
        // The cancelled edit left the moved alarm's minute unchanged.
        assertEquals(moved.get(Calendar.MINUTE), new DatabaseHelper(context()).getDataAlarmMain(14).getmAlarmTimeMin());
    }

    @Test
    public void onOffControlCancelsAndSetsAgain() {
        AlarmStartScreenActivity activity = launch();
        Calendar time = inMinutes(120);
        addAlarm(activity, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        // Kept to show that turning the alarm back on restores the same instant.
        long trigger = scheduled().get(0).triggerAtTime;

        // Tapping the enable icon turns the alarm off: its schedule is cancelled and the database
        // no longer lists it as enabled.
        row(activity, 0).findViewById(R.id.ivEnable).performClick();
        assertTrue(scheduled().isEmpty());
        assertTrue(new DatabaseHelper(context()).getAlarmMainEnableId("true").isEmpty());
        // The row is fetched again because the list redraws after the toggle.
        View off = row(activity, 0);
        assertEquals(R.mipmap.ic_launcher_grey, drawableOf(off.findViewById(R.id.ivEnable)));
        // Off rows draw their hour in the secondary text colour.
        assertEquals(context().getResources().getColor(R.color.secondary_text),
                ((TextView) off.findViewById(R.id.txtHour)).getCurrentTextColor());

        off.findViewById(R.id.ivEnable).performClick();
        // Two hours ahead is still ahead, so the second tap schedules the same instant again.
        assertEquals(trigger, scheduled().get(0).triggerAtTime);
        assertEquals(R.mipmap.ic_onoff, drawableOf(row(activity, 0).findViewById(R.id.ivEnable)));
    }

    @Test
    public void deleteRemovesRowsAndAlarm() {
        AlarmStartScreenActivity activity = launch();
        Calendar time = inMinutes(120);
        addAlarm(activity, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        ((ViewGroup) row(activity, 0).findViewById(R.id.ivEnable).getParent()).getChildAt(2).performClick();

        // Deleting cancels the schedule and removes the alarm together with its weekday rows.
        assertTrue(scheduled().isEmpty());
        DatabaseHelper db = new DatabaseHelper(context());
        // A max id of 0 is what the test expects once the only alarm is gone.
        assertEquals(0, db.getMaxId());
        assertTrue(db.getAlarmRingtoneAlarmId(7).isEmpty());
        // With the list empty, the placeholder text is back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoAlarmSet).getVisibility());
    }

    /** Opens the screen that the start screen's menu item starts. */
    private static <T extends Activity> T openFromMenu(int itemId, Class<T> screen) {
        // Each call launches its own start screen.
        AlarmStartScreenActivity activity = launch();
        shadowOf(activity).clickMenuItem(itemId);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails if the item starts a different screen; a null intent fails here too.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the fired intent, so any extras reach the opened screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void settingsStoreWhatSharedPreferenceUtilityReads() {
        SettingsPreference settings = openFromMenu(R.id.action_settings, SettingsPreference.class);

        // Preferences are found by the same StaticVariables keys that SharedPreferenceUtility
        // reads.
        ListPreference volume = (ListPreference) settings.findPreference(StaticVariables.ALARM_VOLUME);
        assertEquals(StaticVariables.DEFAULT_ALARM_VOLUME, volume.getValue());
        // The volume list offers eleven choices.
        assertEquals(11, volume.getEntryValues().length);
        // ListPreference.setValue persists to the default shared preferences, just as a user's
        // pick would.
        volume.setValue("3");
        ((ListPreference) settings.findPreference(StaticVariables.SILENCE_AFTER)).setValue("15");
        ((ListPreference) settings.findPreference(StaticVariables.SNOOZE_LENGTH)).setValue("20");

        SharedPreferenceUtility spu = new SharedPreferenceUtility(context());
        // Values come back as the strings that were stored.
        assertEquals("3", spu.getAlarmVolume());
        assertEquals("15", spu.getSilenceAfter());
        assertEquals("20", spu.getmSnoozeLength());
    }

    @Test
    public void helpOpensHelpScreen() {
        // withText throws when no view holds the text, so finding it is the check.
        withText(openFromMenu(R.id.action_help, HelpActivity.class), "Tap Add alarm");
    }

    @Test
    public void storeLinksUpgradePromptAndBack() {
        AlarmStartScreenActivity activity = launch();
        // The store page of this app; the paid version's id adds ".Pro".
        String store = "market://details?id=com.fentalix.jiva.DailyAlarm";
        shadowOf(activity).clickMenuItem(R.id.action_rateus);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_buyapp);
        assertEquals(store + ".Pro", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_ourotherapp);
        // The third link opens a publisher search instead of a single app page.
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(activity).getNextStartedActivity().getDataString());
        // No prompt shows on the first start.
        assertNull(ShadowDialog.getLatestDialog());

        // The first start counted up to 50, so the next start asks about the upgrade.
        AlarmStartScreenActivity next = launch();
        // Advances the main looper's clock past one second, so work the launch posted with a delay
        // runs before the dialog is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1010));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting the prompt opens the paid version's store page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(store + ".Pro", shadowOf(next).getNextStartedActivity().getDataString());
        // Accepting resets the counter to 0; the -1 default tells a missing key apart from a
        // stored 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context()).getInt(StaticVariables.SHOW_BUY_APP, -1));

        // Back closes the screen; the ad stand-ins have no ad to show.
        next.onBackPressed();
        // Back finishes the start screen.
        assertTrue(next.isFinishing());
        // No activity is started on the way out.
        assertNull(shadowOf(next).getNextStartedActivity());
        // The first start screen from this test is a separate activity and stays unfinished.
        assertFalse(activity.isFinishing());
    }
}
