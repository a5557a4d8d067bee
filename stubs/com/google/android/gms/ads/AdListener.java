/*
 * Stand-in for the ad SDK's AdListener: no ad is ever shown, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
