/*
 * Stand-in for the StartApp ad SDK's StartAppAd: no ad server is reached, so loading finds no ad
 * and showing does nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean showAd() {
        return false;
    }

    public void onResume() {
    }
}
