/*
 * Starts the AppLovin SDK once per process, before any activity creates the ad views that the
 * other screens load.
 */
package com.pelviza.GetPeso;

import android.app.Application;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG", "onCreate:SDK " );
        AppLovinSdk.initializeSdk(this);
    }
}
