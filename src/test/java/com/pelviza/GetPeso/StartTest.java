package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.applovin.sdk.AppLovinSdk;
import com.pelviza.GetPeso.activities.SignWithGplusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void newUserSeesSignIn() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SignWithGplusActivity activity = Robolectric.buildActivity(SignWithGplusActivity.class, launch).setup().get();
        assertTrue(AppLovinSdk.initialized);
        assertEquals("1.1", activity.getSharedPreferences("com.getpeso", 0).getString("versionName", ""));
        assertEquals("Sign in with Google", ((Button) activity.findViewById(R.id.sign_in_button)).getText().toString());
    }
}
