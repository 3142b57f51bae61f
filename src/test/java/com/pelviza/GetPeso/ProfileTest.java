/*
 * Tests the profile form and the profile screen against the server that api() reaches. The first
 * test walks the form's checks in the order the save button applies them: location permission,
 * mobile number, date of birth, occupation. It then supplies a location through a shadowed
 * last-known location and the geocoder shadow below, and saves. The second test takes the address
 * from the stored "currentAddress". The third test posts a profile straight to the server and
 * reads it back on MyProfileActivity.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.MyProfileActivity;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

    /** The device's geocoder, which knows where the test's location is. */
    @Implements(Geocoder.class)
    public static class PlacedGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Quezon City");
            address.setCountryName("Philippines");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = PlacedGeocoder.class)
    public void profileFormChecksSavesAndOpensTheMainScreen() throws Exception {
        signIn();
        ProfileUpdateActivity activity = start(ProfileUpdateActivity.class);
        // The stored flag "1" is the value StartTest shows sending the launcher to this form.
        assertEquals("1", stored("flag"));
        // The name arrives after an asynchronous load, so the test polls instead of asserting at
        // once.
        waitFor(() -> activity.fullNameInput.getText().length() > 0);
        assertEquals("Ann Cruz", activity.fullNameInput.getText().toString());
        waitFor(() -> loadedImage(activity.profileImage)); // the account's photo, as sign-in sent it

        // With no permission granted, the first save stops at the location permission request and
        // does not reach the field checks.
        activity.saveButton.performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // Once the permission is granted, later clicks get past the permission check to the field
        // validation.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.saveButton.performClick();
        assertEquals("Paytm Number required", activity.mobileNumberInput.getError().toString());
        activity.mobileNumberInput.setText("09171234567");
        activity.saveButton.performClick();
        assertEquals("Dob is Required", activity.dobInput.getError().toString());

        // The picker's month is zero-based, so updateDate(1990, 0, 15) is shown as "15/1/1990":
        // day, month + 1 and year, with no zero padding.
        activity.dobInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's posted date callback run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15/1/1990", activity.dobInput.getText().toString());
        assertEquals("15/1/1990", stored("date"));
        activity.saveButton.performClick();
        // Position 0 is the placeholder entry, so a save here still leaves the occupation unset.
        assertEquals("Please Select Occupation", ((TextView) activity.occupationSpinner.getSelectedView()).getText().toString());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(14.65);
        here.setLongitude(121.03);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Calling the permission callback directly, with request code 1000, starts the location
        // lookup as a system answer would. The shadow geocoder then yields "Quezon City" and
        // "Philippines", which are joined by a comma.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Quezon City,Philippines", activity.locationText.getText().toString());

        activity.femaleButton.performClick();
        // Position 1 is the first real occupation. Idling runs the spinner's selection listener
        // before the save.
        activity.occupationSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.saveButton.performClick();
        // The save reaches the server asynchronously, so the test waits for the next activity to
        // start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        // These values match RewardServer's appOpen reply for a new user: a zero balance at scale
        // 2 prints as "0.00".
        assertEquals("₱", stored("currency"));
        assertEquals("0.00", stored("totalUserAmount"));
        assertEquals("10", stored("InviteAmount"));
        assertTrue(activity.isFinishing());
        // The arguments "1.1" and 1 are the version name and code that StartTest finds stored at
        // launch.
        assertEquals("Female", api().getProfile(AppUtils.getInt(context, "userId", 0), AppUtils.getString(context, "securityToken", ""), "1.1", 1, "get").execute().body().gender);
    }

    @Test
    public void aFormOpenedAgainSubmitsTheAddressLookedUpEarlier() throws Exception {
        signIn();
        // Granted, and looked up, on an earlier opening
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AppUtils.putString(context, "currentAddress", "Quezon City,Philippines");
        ProfileUpdateActivity activity = start(ProfileUpdateActivity.class);
        waitFor(() -> activity.fullNameInput.getText().length() > 0);
        assertEquals("Quezon City,Philippines", activity.locationText.getText().toString());
        activity.mobileNumberInput.setText("09171234567");
        // The date is typed straight into the field, which bypasses the picker.
        activity.dobInput.setText("15/1/1990");
        activity.occupationSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.saveButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Quezon City,Philippines", api().getProfile(AppUtils.getInt(context, "userId", 0), AppUtils.getString(context, "securityToken", ""), "1.1", 1, "get").execute().body().address);
    }

    @Test
    public void myProfileShowsTheSavedProfile() throws Exception {
        // updateProfile writes every field to the server first, so the screen can only be showing
        // server data.
        String email = signIn();
        api().updateProfile(AppUtils.getInt(context, "userId", 0), AppUtils.getString(context, "securityToken", ""), "1.1", 1, "post",
                "Ann Cruz", email, "09171234567", "Female", "Quezon City,Philippines", "Student", "15/1/1990").execute();
        // The referral code field mirrors the stored "utm_medium" value.
        AppUtils.putString(context, "utm_medium", "GP1001");
        MyProfileActivity activity = start(MyProfileActivity.class);
        waitFor(() -> activity.mobileNumberInput.getText().length() > 0);
        assertEquals("Ann Cruz", activity.userNameText.getText().toString());
        assertEquals(email, activity.userEmailText.getText().toString());
        assertEquals("15/1/1990", activity.dobInput.getText().toString());
        assertEquals("Quezon City,Philippines", activity.locationText.getText().toString());
        assertEquals("Student", activity.occupationInput.getText().toString());
        assertTrue(activity.femaleButton.isChecked());
        assertEquals("GP1001", activity.referralCodeInput.getText().toString());
        waitFor(() -> loadedImage(activity.profileImage));
    }
}
