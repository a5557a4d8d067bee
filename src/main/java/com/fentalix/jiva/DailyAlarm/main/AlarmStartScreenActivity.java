package com.fentalix.jiva.DailyAlarm.main;

import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Calendar;
import java.util.List;

/**
 * Start screen listing all alarms. It is also the time-picker listener that both creates new
 * alarms and retimes existing ones, with boolNewAlarm choosing between the two.
 */
public class AlarmStartScreenActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

	private InterstitialAd mInterstitialAd;
	private StartAppAd startAppAd = new StartAppAd(this);

	private DatabaseHelper myDb;
	private Cursor res;
	private ListView listView;
	private TextView txtNoAlarmSet;
	private Cursor cursor;
	private boolean boolNewAlarm;
	private View cmView;
	private ListViewCustomAdapter listViewCustomAdapter;
	private SharedPreferenceUtility spu;
	private LinearLayout helpLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spu = new SharedPreferenceUtility(getBaseContext());

		Runnable fetchAd = new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		};
		// Posted rather than called, so ad setup runs after onCreate returns and does not hold up
		// the layout below.
		new Handler().post(fetchAd);
		// These preference flags are cleared every time the start screen is created.
		resetAlreadyRunningAlarmAndSplashAd();
		myDb = new DatabaseHelper(getApplication().getApplicationContext());

		boolNewAlarm = true;
		setContentView(R.layout.activity_alarm_startscreen);
		/**custom list with alarm time*/
		listView = (ListView)findViewById(R.id.listAlarmEntry);
		helpLinearLayout = (LinearLayout) findViewById(R.id.helpLinearLayout);
		txtNoAlarmSet = (TextView)findViewById(R.id.txtNoAlarmSet);

		// Counts activity creations. The count runs from 0 up to 50 and the dialog fires on the
		// next creation, so it appears every 51st creation and then the count restarts at 0.
		if(spu.getmShowBuyAppCount() >= 50){
			spu.setmShowBuyAppCount(0);
			spu.applySharedPreferenceChanges();
			Runnable showDialogAppBuy = new Runnable() {
				@Override
				public void run() {
					showPurchaseAppOption();
				}
			};
			// Shown about one second later instead of straight away from onCreate.
			new Handler().postDelayed(showDialogAppBuy,1010);
		}else{
			spu.setmShowBuyAppCount(spu.getmShowBuyAppCount() + 1);
			spu.applySharedPreferenceChanges();
		}
	}

	private void showPurchaseAppOption(){
		final Intent intentBuyApp = new Intent(Intent.ACTION_VIEW);
		// The premium listing is this app's package name with ".Pro" appended.
		final String appPackageName = getPackageName() + ".Pro";
		intentBuyApp.setData(Uri.parse("market://details?id=" + appPackageName));
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						startActivity(intentBuyApp);
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
				}

			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Upgrade to Premium version to have ad free Daily alarm experience")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener)
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(res!=null)
			res.close();
		if(myDb!=null)
			myDb.close();
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	private void resetAlreadyRunningAlarmAndSplashAd(){
		spu.setAlreadyRunningAlarm(false);
		spu.setBackFromEditScreen(false);
		spu.applySharedPreferenceChanges();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-queried on every resume so changes made in other screens show on return. The adapter
		// is rebuilt from res, so this order must stay.
		retrieveAlarms();
		listViewSetAdapter();
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}



	private void loadAd(){
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		startAppAd = new StartAppAd(this);

		// Interstitial AdMob Ad
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_banner_ad_start_screen));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Closing the interstitial also closes this screen.
				finish();
			}
		});

		startAppAd.loadAd();
		requestNewInterstitial();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		else{
			// StartApp is the fallback when no interstitial is ready. It is reloaded right away
			// for the next back press.
			startAppAd.showAd();
			startAppAd.loadAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mainscreen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final Intent intentRateUs;
		final int id = item.getItemId();
		switch (id){
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_settings:
				final Intent intentSettings = new Intent(this, SettingsPreference.class);
				startActivity(intentSettings);
				break;
			case R.id.action_rateus:
				intentRateUs = new Intent(Intent.ACTION_VIEW);
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				intentRateUs.setData(Uri.parse("market://details?id=" + appPackageName));
				startActivity(intentRateUs);
				break;
			case R.id.action_help:
				final Intent intentHelp = new Intent(this, HelpActivity.class);
				startActivity(intentHelp);
				break;
			case R.id.action_ourotherapp:
				final Intent intentOurOtherApps = new Intent(Intent.ACTION_VIEW);
				intentOurOtherApps.setData(Uri.parse("market://search?q=pub:" + "Example Publisher"));
				startActivity(intentOurOtherApps);
				break;
			case R.id.action_buyapp:
				final Intent intentBuyApp = new Intent(Intent.ACTION_VIEW);
				final String appPackageNamePurchase = getPackageName() + ".Pro"; // getPackageName() from Context or Activity object
				intentBuyApp.setData(Uri.parse("market://details?id=" + appPackageNamePurchase));
				startActivity(intentBuyApp);
				break;
			default:
				// Ids not handled here are consumed without reaching the superclass.
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/** To add new alarm */
	public void clickDialogtest(View view) {
		// Set again here, as a picker opened on a row and then cancelled leaves it false.
		boolNewAlarm = true;
		final Calendar cNowTime = Calendar.getInstance();
		DialogFragment newFragment = TimePickerFragment.newInstance(cNowTime.get(Calendar.HOUR_OF_DAY), cNowTime.get(Calendar.MINUTE),0);
		newFragment.show(getFragmentManager(), "TimePicker");
	}

	/** To Edit selected Alarm */
	public void editAlarmSettings(View view) {
		// getListAlarmId returns the adapter's shared cursor moved to this row, so all columns are
		// read before anything moves it again.
		cursor = getListAlarmId(view);
		final Intent intent = new Intent(this,EditAlarmActivity.class);
		intent.putExtra("AlarmId", cursor.getInt(cursor.getColumnIndex("_id")));
		intent.putExtra("AlarmTimeHour", cursor.getInt(cursor.getColumnIndex("AlarmTimeHour")));
		intent.putExtra("AlarmTimeMin", cursor.getInt(cursor.getColumnIndex("AlarmTimeMin")));
		intent.putExtra("Vibrate", cursor.getString(cursor.getColumnIndex("Vibrate")));
		intent.putExtra("Label", cursor.getString(cursor.getColumnIndex("Label")));
		intent.putExtra("Snooze", cursor.getString(cursor.getColumnIndex("Snooze")));
		intent.putExtra("Repeat", cursor.getString(cursor.getColumnIndex("Repeat")));
		startActivity(intent);

	}

	/** To enable and disable Selected Alarm */
	public void clickEnable(View v) {
		cmView = v;
		cursor = getListAlarmId(cmView);
		final int _id = cursor.getInt(cursor.getColumnIndex("_id"));
		final String enable = cursor.getString(cursor.getColumnIndex("Enable"));
		final int hour = cursor.getInt(cursor.getColumnIndex("AlarmTimeHour"));
		final int min = cursor.getInt(cursor.getColumnIndex("AlarmTimeMin"));

		// Enable is stored as text. Any value other than "true" counts as disabled and is
		// re-enabled through the update path of setAlarm.
		if (!(enable.equals("true"))) {
			boolNewAlarm = false;
			setAlarm(hour,min);
		} else {
			myDb.updateAlarmMainEnable(_id, "false");
			AlarmUtil.cancelAlarm(_id, getBaseContext());
		}
		updateListView();
	}

	/** To set the time of selected alarm */
	public void clickAlarmTime(View view) {
		// Cleared before the picker opens so onTimeSet retimes the row found from cmView instead
		// of inserting.
		boolNewAlarm = false;
		cmView = view;
		cursor = getListAlarmId(cmView);
		DialogFragment newFragment = TimePickerFragment.newInstance(cursor.getInt(cursor.getColumnIndex("AlarmTimeHour")), cursor.getInt(
				cursor.getColumnIndex("AlarmTimeMin")),0);
		newFragment.show(getFragmentManager(), "TimePicker");

	}

	/** To delete the selected alarm */
	public void clickDelete(View view) {
		cursor = getListAlarmId(view);
		final int _id = cursor.getInt(cursor.getColumnIndex("_id"));
		// The pending alarm is cancelled before its rows go. The main row and the day/ringtone
		// rows are removed under the same id.
		AlarmUtil.cancelAlarm(_id,getBaseContext());
		myDb.deleteAlarmMain(_id);
		myDb.deleteAlarmDayRingtone(_id);
		updateListView();
	}

	/** To update and refresh the list view */
	private void updateListView() {
		retrieveAlarms();
		listViewCustomAdapter.changeCursor(res);
	}

	/** To retrieve all the alarms from database */
	private void retrieveAlarms(){
		try {
			res = myDb.getAllDataAlarmMain();
			// moveToFirst is false for an empty result, which swaps the list for the "no alarm"
			// text. If the query throws, res keeps its previous cursor.
			if (!(res.moveToFirst())) {
				txtNoAlarmSet.setVisibility(View.VISIBLE);
				(findViewById(R.id.listAlarmEntry)).setVisibility(View.GONE);
			}else {
				txtNoAlarmSet.setVisibility(View.GONE);
				(findViewById(R.id.listAlarmEntry)).setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			AlarmUtil.showToast("Try Again",AlarmStartScreenActivity.this);
		}
	}

	/** To show the all the alarms from database in listview */
	private void listViewSetAdapter(){
		// The adapter of the last resume lets go of its cursor, which closes it.
		if (listViewCustomAdapter != null && listViewCustomAdapter.getCursor() != res)
			listViewCustomAdapter.changeCursor(null);
		listViewCustomAdapter = new ListViewCustomAdapter(this,res,0);
		listView.setAdapter(listViewCustomAdapter);
		listViewCustomAdapter.notifyDataSetChanged();
	}

	/** To set Alarm time as per time which is set in Time Picker For Both Case(New alarm and existing alarm update)*/
	public void setAlarm(int hours, int min){
		// Starts from today's date at the chosen time with seconds zeroed. returnValue[0] is
		// parsed as a whole number of days to add, and returnValue[1] is the toast text.
		final Calendar calAlarm = Calendar.getInstance();

		calAlarm.set(Calendar.HOUR_OF_DAY, hours);
		calAlarm.set(Calendar.MINUTE, min);
		calAlarm.set(Calendar.SECOND, 0);
		calAlarm.set(Calendar.MILLISECOND, 0);

		String[] returnValue = AlarmUtil.calRemainingTime(calAlarm);
		//Day of month increases by amount of time for add alarm time tomorrow and today
		int diffDays = Integer.parseInt(returnValue[0]);
		if (diffDays >0)
			calAlarm.add(Calendar.DAY_OF_WEEK, diffDays);

		try {
			// The weekday is taken after the day shift, so the day marked enabled is the day the
			// alarm first rings.
			int maxId = insertUpdateDbAlarmMain(hours, min, calAlarm.get(Calendar.DAY_OF_WEEK));
			//Cancelling Already running alarm to avoid duplication time of alarm in case of update
			AlarmUtil.cancelAlarm(maxId, getBaseContext());
			//Alarm need to be set
			if(boolNewAlarm) {
				//If New Alarm create an alarm
				AlarmUtil.createAlarm(maxId, calAlarm, calAlarm.get(Calendar.DAY_OF_WEEK), getBaseContext(),false);
			}else {
				//New alarm time need to be set as per day which are enable from existing array list for that particular alarmId
				List<AlarmDayModel> alarmDayModelList = myDb.getAlarmRingtoneAlarmId(maxId);
				// The next ring is recomputed from the enabled days. returnValue is replaced so
				// the toast matches that time.
				final Calendar calSet = AlarmUtil.findNextAlarm(alarmDayModelList, hours, min);
				returnValue = AlarmUtil.calRemainingTime(calSet);
				AlarmUtil.createAlarm(maxId, calSet, calSet.get(Calendar.DAY_OF_WEEK), getBaseContext(),false);
			}

			AlarmUtil.showToast(returnValue[1], AlarmStartScreenActivity.this);
		} catch (Exception e) {
			AlarmUtil.showToast("Try Again", AlarmStartScreenActivity.this);
		} finally {
			// Reset even on failure, so the next picker result defaults to a new alarm.
			boolNewAlarm = true;
		}

	}

	/** To update Database for the existing alarm if time need to be differed or new alarm*/
	public int insertUpdateDbAlarmMain(int intHourOfDay, int intMin, int weekDay){
		int maxId;
		/*if new alarm insert the data to database for alarm and set default true for the day on which alarm initially created and start time create the alarm*/
		if (boolNewAlarm) {
			maxId = myDb.insertAlarmMain(intHourOfDay, intMin);
			//Inserting day for ringtone
			myDb.insertAlarmDayRingtone(maxId);
			//Setting day initially true as alarm is for that day of week
			myDb.updateAlarmDayRingtone(maxId, AlarmUtil.getDayName(weekDay), "true");
		} else{
			cursor = getListAlarmId(cmView);
			//update the database and enable state and time and create the alarm
			maxId = cursor.getInt(cursor.getColumnIndex("_id"));
			myDb.updateAlarmMainTime(maxId,intHourOfDay, intMin);

			final List<AlarmDayModel> alarmDayModelList = myDb.getAlarmRingtoneAlarmIdEnable(maxId);
			/*If no alarm is alarm id is not enable for any day make today enable*/
			if (alarmDayModelList.size() == 0){
				myDb.updateAlarmDayRingtone(maxId,AlarmUtil.getDayName(weekDay),"true");
				boolNewAlarm = true;
			}
			// An update always leaves the alarm enabled.
			myDb.updateAlarmMainEnable(maxId,"true");
		}
		return maxId;
	}

	/** setting alarm time for new alarm and existing alarm update time */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Callbacks that arrive while the picker view is not displayed are ignored. Only a visible
		// picker's choice creates or updates an alarm.
		if (view.isShown()) {
			setAlarm(hourOfDay,minute);
			updateListView();
			if(spu.isFirstTimeTutorial())
				helpLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Two taps are needed. The first swaps the tutorial image and clears the first-time flag, and
	 * the second hides the overlay.
	 */
	public void hideLinearLayout(View v) {
		ImageView mImgHelp = (ImageView)findViewById(R.id.imgHelp);
		if(spu.isFirstTimeTutorial()) {
			mImgHelp.setImageResource(R.drawable.addalarm_tutorial_switch);
			spu.setFirstTimeTutorial(false);
			spu.applySharedPreferenceChanges();
		}else {
			helpLinearLayout.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Every caller gets the same cursor object. If the view is not inside the list, the position
	 * is -1 and the cursor is left before the first row.
	 */
	public Cursor getListAlarmId(View view){
		final ListView l = (ListView)findViewById(R.id.listAlarmEntry);
		final int position =l.getPositionForView(view);
		final ListViewCustomAdapter customadapter = (ListViewCustomAdapter)l.getAdapter();
		final Cursor cursorList = customadapter.getCursor();
		cursorList.moveToPosition(position);
		return cursorList;
	}


}
