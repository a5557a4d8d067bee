/*
 * Shows a full-screen alarm when started with alarm extras. It loads the alarm row and that
 * weekday's ringtone from the database, shows the time, label and a random image, loops the
 * ringtone on the music stream and may vibrate. A countdown of the user's "silence after" minutes
 * ends the alarm. The dismiss and snooze buttons cancel that countdown and call its onFinish
 * directly, so all three paths share stopAlarm, the preference reset and the ad display. onResume
 * holds a wake lock and window flags that wake and unlock the screen; onPause posts an ongoing
 * notification unless stopAlarm already ran.
 */
package com.fentalix.jiva.DailyAlarm.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fentalix.jiva.DailyAlarm.R;
import com.fentalix.jiva.DailyAlarm.data.DatabaseHelper;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Calendar;

public class AlarmReceiverActivity extends Activity {

    /**
     * Used as the wake lock tag in onResume.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Created in startAlarmSound; stopPlayBack stops, releases and nulls it, so a second stop call
     * does nothing.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Music stream volume read before the alarm overrides it; stopAlarm writes it back.
     */
    private int initVolume;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Set only by stopAlarm. onPause reads it so that leaving the screen while the alarm still
     * rings posts a notification, while the finish after a stop does not.
     */
    private boolean stopAlarmClicked;
    /**
     * Copied from the launching extras. _id also serves as the notification id, and snooze alarms
     * and their notifications use _id + 100000.
     */
    private int alarmTimeHour, alarmTimeMin, _id;
    private SharedPreferenceUtility spu;
    private InterstitialAd mInterstitialAd;
    /**
     * Every way of ending the alarm goes through this timer's onFinish, including the button
     * handlers.
     */
    private CountDownTimer cntTimer;
    /**
     * Replaced in onCreate after the SDK is initialised.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        startAppAd = new StartAppAd(this);
        // set the flags here
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must precede initialise(), which looks up views in this layout.
        setContentView(R.layout.activity_alarm_receiver);

        spu = new SharedPreferenceUtility(getBaseContext());

        initialise();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt and getBoolean return 0 or false for keys the intent lacks.
            _id = extras.getInt("_id");
            int alarmWeekDay = extras.getInt("weekDay");
            alarmTimeHour = extras.getInt("AlarmTimeHour");
            alarmTimeMin = extras.getInt("AlarmTimeMin");
            boolean snooze = extras.getBoolean("Snooze");
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_banner_ad_receiver_alarm));

            // Closing the interstitial finishes the activity.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            // Posting to a Handler runs the ad load on the main thread after onCreate returns.
            fetchAD();
            // Release the wake lock and window flags after a delay
            requestWakeLock();
            if (snooze) {
                findViewById(R.id.txtVwSnoozeTime).setVisibility(View.VISIBLE);
            }
            // Snooze time because alarm time is updated bellow
            int currAlarmTimeHour = alarmTimeHour;
            int currAlarmTimeMin = alarmTimeMin;


            DatabaseHelper myDb = new DatabaseHelper(this);
            AlarmMainModel alarmMainModel = getAlarmMainDetails(_id, myDb);
            String dayName = AlarmUtil.getDayName(alarmWeekDay);
            // Null means no ringtone row exists for this alarm on this weekday, so the screen
            // closes without ringing.
            AlarmDayModel alarmDayModel = myDb.getAlarmDayRingtoneDayName(_id, dayName);
            if(alarmDayModel != null) {
                setAlarmDetails(alarmMainModel, currAlarmTimeHour, currAlarmTimeMin, snooze);
                int imageId = AlarmUtil.getRandomImageId();
                // The volume preference is a string on a 0 to 10 scale; see startAlarmSound for
                // the scaling.
                startAlarmSound(alarmDayModel, Float.parseFloat(spu.getAlarmVolume()), imageId);
                // The preference is a string of minutes; parseInt throws if it is not a number.
                startCountdownTimer(Integer.parseInt(spu.getSilenceAfter()));
            } else  {
                closeActivity(_id);
            }
            myDb.close();
        } else {
            // No extras: remove the notification of the stored dismiss id and close
            closeActivity(spu.getDismissId());

        }
    }

    private void closeActivity(int id) {
        // Just to be sure remove notification
        cancelNotification(id);
        finish();
    }


    private void startCountdownTimer(int silenceAfter) {
        // Minutes to milliseconds, e.g. 5 becomes 300000. The tick interval equals the total, so
        // onTick does no work and only onFinish matters.
        int time = silenceAfter * 60 * 1000;
        cntTimer = new CountDownTimer(time, time) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // stopAlarm already calls finish(). The ad shown next can still appear, and
                // closing it calls finish again through the listener.
                stopAlarm();
                spu.setAlreadyRunningAlarm(false);
                spu.applySharedPreferenceChanges();
                // If the interstitial has not loaded yet, the other network's ad is shown instead.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startAppAd.showAd();
                }
            }
        };
        cntTimer.start();
    }

    private void fetchAD() {

        Runnable fetchAd = new Runnable() {
            @Override
            public void run() {
                requestNewInterstitial();
            }
        };

        Handler fetchAdHandler = new Handler();
        fetchAdHandler.post(fetchAd);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initialise() {
        stopAlarmClicked = false;
        findViewById(R.id.txtVwReceiverAMPM).setVisibility(View.GONE);
        findViewById(R.id.txtVwSnoozeReceiverAMPM).setVisibility(View.GONE);
        findViewById(R.id.txtVwSnoozeTime).setVisibility(View.GONE);
    }

    private void requestWakeLock() {

        // Undoes the flags added in onResume after WAKELOCK_TIMEOUT, so the screen may sleep while
        // the ringtone keeps playing.
        Runnable releaseWakelock = new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            }
        };

        Handler releaseWakelockHandler = new Handler();
        releaseWakelockHandler.postDelayed(releaseWakelock, StaticVariables.WAKELOCK_TIMEOUT);
    }

    public void clickDismiss(View v) {
        // Cancelling first keeps the countdown from firing onFinish a second time later; onFinish
        // then runs the stop path at once.
        cntTimer.cancel();
        cntTimer.onFinish();
    }

    /**
     * In 12-hour mode, hour 0 is shown as 12 AM, 12 as 12 PM and 13 as 1 PM.
     */
    private void setAlarmDetails(AlarmMainModel alarmMainModel, int currAlarmTimeHour, int currAlarmTimeMin, boolean snooze) {
        // Set 12 or 24 hours
        if (!DateFormat.is24HourFormat(this)) {
            TextView txtReceiverAMAPM = (TextView) findViewById(R.id.txtVwReceiverAMPM);
            TextView txtSnoozeReceiverAMAPM = (TextView) findViewById(R.id.txtVwSnoozeReceiverAMPM);
            txtReceiverAMAPM.setVisibility(View.VISIBLE);
            if (snooze) {
                txtSnoozeReceiverAMAPM.setVisibility(View.VISIBLE);
                if (currAlarmTimeHour < 12) {
                    txtSnoozeReceiverAMAPM.setText(" AM");
                } else {
                    txtSnoozeReceiverAMAPM.setText(" PM");
                }
                // E.g. 13 % 12 = 1 (PM); 0 % 12 = 0, which the next line turns into 12 (AM).
                currAlarmTimeHour %= 12;
                currAlarmTimeHour = currAlarmTimeHour == 0 ? 12 : currAlarmTimeHour;
            }
            if (alarmMainModel.getmAlarmTimeHour() < 12) {
                txtReceiverAMAPM.setText(" AM");
            } else {
                txtReceiverAMAPM.setText(" PM");
            }
            // Mutates the model, which is used only for display after this.
            alarmMainModel.setmAlarmTimeHour(alarmMainModel.getmAlarmTimeHour() % 12);
            alarmMainModel.setmAlarmTimeHour(alarmMainModel.getmAlarmTimeHour() == 0 ? 12 : alarmMainModel.getmAlarmTimeHour());
        }
        // Set label
        ((TextView) findViewById(R.id.txtReceiverLabel)).setText(alarmMainModel.getmLabel());
        //Set Snooze
        if (!alarmMainModel.ismSnooze()) {
            // The snooze button appears only for alarms whose row allows snoozing.
            findViewById(R.id.snoozebutton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.snoozebutton).setVisibility(View.VISIBLE);
        }
        //Start Vibrate id it is true
        if (alarmMainModel.ismVibrate()) {
            startVibrate();

        }

        //Set Alarm time
        String strTimeH, strTimeMin;
        // For a snoozed ring, the main time shows the snooze time from the extras and the smaller
        // snooze field shows the alarm time stored in the database.
        if (snooze) {
            strTimeH = String.format("%02d", currAlarmTimeHour);
            strTimeMin = String.format("%02d", currAlarmTimeMin);
            ((TextView) findViewById(R.id.txtVwTime)).setText(strTimeH + ":" + strTimeMin);
            strTimeH = String.format("%02d", alarmMainModel.getmAlarmTimeHour());
            strTimeMin = String.format("%02d", alarmMainModel.getmAlarmTimeMin());
            ((TextView) findViewById(R.id.txtVwSnoozeTime)).setText(strTimeH + ":" + strTimeMin);
        } else {
            strTimeH = String.format("%02d", alarmMainModel.getmAlarmTimeHour());
            strTimeMin = String.format("%02d", alarmMainModel.getmAlarmTimeMin());
            ((TextView) findViewById(R.id.txtVwTime)).setText(strTimeH + ":" + strTimeMin);
        }
    }

    private AlarmMainModel getAlarmMainDetails(int _id, DatabaseHelper myDb) {

        return myDb.getDataAlarmMain(_id);
    }

    // Volume Up/Down keys are consumed, all other keys are not dispatched
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super is never called, so no other key reaches the views or onBackPressed; consuming the
        // volume keys stops the user from lowering the alarm volume.
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return false;
        }

    }

    private void startVibrate() {
        // Repeats from index 0: 300 ms off, then 1500 ms on, until stopVibrate cancels it.
        long[] pattern = {300, 1500}; // OFF/ON
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(pattern, 0);
    }

    private void stopVibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.cancel();
    }

    /**
     * Also releases the wake lock, because the alarm no longer needs the screen held on.
     */
    private void stopPlayBack() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void startAlarmSound(AlarmDayModel alarmDayModel, float alarmVolume, int imageId) {

        try {
            // Volume controls act on the music stream
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Get initial volume so we can restore it later
            initVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Maps the 0 to 10 preference onto the stream's range. With a value of 7 and a maximum
            // of 15: 7 × 1.5 = 10.5, cast to volume 10.
            float desiredVolume = alarmVolume * (maxVolume / 10f);
            ImageView ivGod = (ImageView) findViewById(R.id.ivGod);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    (int) desiredVolume, 0);
            ivGod.setImageResource(imageId);
            // SetDataSource according to ringtone uri
            mMediaPlayer = MediaPlayer.create(this, Uri.parse(alarmDayModel.getmRingtoneUri()));
            // If the file can't be played, play the system default ringtone
            if (mMediaPlayer == null) {
                String sysRingtone = RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_RINGTONE).toString();
                mMediaPlayer = MediaPlayer.create(this, Uri.parse(sysRingtone));
            }
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        } catch (Exception e) {
            // Any failure here, such as both players being null, closes the screen and cancels the
            // notification for the day model's id.
            closeActivity(alarmDayModel.getmId());
        }

    }

    public void clickSnooze(View view) {
        // Set the snooze
        Calendar cal = Calendar.getInstance();
        // The weekday comes from the snoozed moment, so a snooze that crosses midnight lands on
        // the next day. E.g. 23:55 plus 10 minutes gives 00:05 on the following weekday.
        cal.add(Calendar.MINUTE, Integer.parseInt(spu.getmSnoozeLength()));
        int alarmWeekDay = cal.get(Calendar.DAY_OF_WEEK);
        // Update to true for snooze differentiate
        boolean isSnoozed = true;
        // Offset the id for the snooze alarm
        AlarmUtil.createAlarm(_id + 100000, cal, alarmWeekDay, this, isSnoozed);

        String alarmLabel = (((TextView) findViewById(R.id.txtReceiverLabel))
                .getText()).toString();
        boolean setOnGoing = true;
        boolean setAutoCancel = true;
        String contentText = "Snoozing until "
                + AlarmUtil.createTimeString(cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), this);
        String subText = alarmLabel;
        boolean snoozeIntent = true;
        int id = _id + 100000;
        // This notification carries a Dismiss action that broadcasts SNOOZE_ALARM with the offset
        // id. onFinish then stops the ringing and finishes.
        createNotification(setOnGoing, setAutoCancel, contentText, subText, snoozeIntent, id);
        cntTimer.cancel();
        cntTimer.onFinish();
    }

    private void stopAlarm() {
        // Set before finish() so that the onPause it triggers does not post the ringing
        // notification again.
        stopAlarmClicked = true;
        cancelNotification(_id);
        stopPlayBack();
        //Return to initial volume level
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Restores the volume read in startAlarmSound; vibration is stopped next, since it repeats
        // indefinitely.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, initVolume,
                0);

        // Stop vibration
        stopVibrate();
        finish();

    }

    @Override
    public void onBackPressed() {
    }

    private void cancelNotification(int id) {
        AlarmUtil.cancelNotification(id, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
        // Removes any notification that an earlier onPause posted for this alarm.
        cancelNotification(_id);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        PowerManager pm = (PowerManager) getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        // The lock is created once and reused. It is acquired without a timeout and released by
        // onPause, by stopPlayBack, or by the delayed runnable.
        if (mWakeLock == null) {
            mWakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Leaving the screen while it rings posts an ongoing notification that reopens this
        // activity. The saved dismiss id lets the no-extras launch in onCreate cancel it.
        if (!stopAlarmClicked) {
            boolean setOnGoing = true;
            boolean setAutoCancel = false;
            String contentText = "Alarm "
                    + AlarmUtil.createTimeString(alarmTimeHour, alarmTimeMin,
                    this);
            String subText = "Tap to view Alarm";
            boolean snoozeIntent = false;
            createNotification(setOnGoing, setAutoCancel, contentText, subText, snoozeIntent, _id);
            spu.setDismissId(_id);
            spu.applySharedPreferenceChanges();
        }
    }

    private void createNotification(boolean setOnGoing,
                                    boolean setAutoCancel, String contentText, String subText,
                                    boolean snoozeIntent, int id) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this);
        mBuilder.setSmallIcon(R.drawable.ic_stat_name);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher));

        // A subtext is set for any value except exactly "Alarm", so a snooze label of "Alarm"
        // leaves none.
        if (!subText.equals("Alarm")) {
            mBuilder.setSubText(subText);
        }
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(contentText);
        // false so notification is clearable
        mBuilder.setOngoing(setOnGoing);

        // Without a snooze intent, a tap on the notification reopens this screen. With one, the
        // notification gets a Dismiss action instead.
        if (!snoozeIntent) {
            /*
             * Invokes a PendingIntent so that this activity opens by clicking
             * the Notification
             */
            Intent resultIntent = new Intent(this,
                    AlarmReceiverActivity.class);
            /*
             * FLAG_ACTIVITY_SINGLE_TOP: no new instance if the activity is
             * already on top
             */
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every tap-to-open notification share
            // one PendingIntent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                    0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            /*
			 * True when Notification is taps it is automatically removed
			 * otherwise false
			 */
            mBuilder.setAutoCancel(setAutoCancel);

        } else {
            // Give action to Notification for singleId
            // Used to dismiss Alarm Notification from status bar

            Intent cancelAlarm = new Intent(this, AlarmBootReceiver.class);
            cancelAlarm.putExtra("_id", id);
            cancelAlarm.setAction("SNOOZE_ALARM");

            // Using the id as the request code keeps each snooze's dismiss PendingIntent separate
            // from the others.
            PendingIntent cancelService = PendingIntent.getBroadcast(this, id,
                    cancelAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.addAction(R.drawable.ic_clear, "Dismiss", cancelService);

        }
        // Set Priority to High so notification is shown above others
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		/*
		 * Pass the Notification to NotificationManager and the ID can be then
		 * further used to update the status
		 */
        mNotifyManager.notify(id, mBuilder.build());

    }

}
