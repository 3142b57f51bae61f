// Stand-in for the AppLovin ad SDK, which can't be had here: set-up only records that it ran.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static boolean initialized = false;

    public static void initializeSdk(Context context) {
        initialized = true;
    }
}
