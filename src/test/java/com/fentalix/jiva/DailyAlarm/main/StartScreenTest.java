package com.fentalix.jiva.DailyAlarm.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.view.View;
import android.widget.TextView;

import com.fentalix.jiva.DailyAlarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launchShowsNoAlarmText() {
        AlarmStartScreenActivity activity = Robolectric.buildActivity(AlarmStartScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        TextView txt = (TextView) activity.findViewById(R.id.txtNoAlarmSet);
        assertEquals(View.VISIBLE, txt.getVisibility());
        assertEquals("No alarm set", txt.getText().toString());
    }
}
