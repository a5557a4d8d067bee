/*
 * Stand-in for the StartApp ad SDK's entry point: there is no ad server to register with.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
