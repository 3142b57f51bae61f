/*
 * Edits the user's profile. onCreate binds the views, restores the referral code, birth date and
 * address from the "com.getpeso" preferences, fills the occupation spinner, and enqueues a profile
 * fetch with a ProfileFetchCallback behind a loading dialog. The radio group, spinner and date
 * picker keep gender, occupation and birth date in fields. Save first requires coarse location
 * permission. If the permission has to be asked for, the result handler looks up the last network
 * location, turns it into "locality,country" through findLocality and stores it, and the user then
 * presses save again. With the permission held, save checks the inputs and sends the update with a
 * ProfileSubmitCallback.
 */
package com.pelviza.GetPeso.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.RewardApi;
import app.callbacks.ProfileFetchCallback;
import app.callbacks.ProfileSubmitCallback;
import app.model.ProfileResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;

import retrofit2.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ProfileUpdateActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public ProgressDialog progressDialog;
    public TextView userNameText, userEmailText, locationText, emailText;
    public Spinner occupationSpinner;
    public EditText referralCodeInput, dobInput, mobileNumberInput, fullNameInput;
    public RadioGroup genderGroup;
    /**
     * gender defaults to "Male" and changes only when a radio button is checked. currentAddress
     * is the last address a location lookup found, and null until one succeeds.
     */
    public String selectedOccupation, selectedDate, userEmail, gender = "Male", currentAddress, locationValue;
    public RadioButton maleButton, femaleButton;
    public ImageView profileImage;
    public Button saveButton;
    public DatePickerDialog datePickerDialog;
    public String logTag="testing_profile";

    /**
     * requestMethod goes with the getProfile fetch and submitMethod with the updateProfile submit.
     */
    public String requestMethod="get", submitMethod="post";

    /**
     * Filled by findLocality and read by the permission handler for the country name; it stays
     * null until a geocoder lookup returns.
     */
    public List<Address> addresses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        AppUtils.putInt(this, "flag", 1);

        // The theme must supply an action bar, since getSupportActionBar would otherwise return
        // null.
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        dobInput = findViewById(R.id.dob);
        genderGroup =  findViewById(R.id.gender);
        maleButton = findViewById(R.id.male);
        femaleButton = findViewById(R.id.female);
        saveButton = findViewById(R.id.SaveButton);
        occupationSpinner = findViewById(R.id.spinner);
        fullNameInput = findViewById(R.id.fullName);
        referralCodeInput = findViewById(R.id.UserRefrealCode);
        emailText = findViewById(R.id.email);

        userNameText = findViewById(R.id.userProName);
        userEmailText = findViewById(R.id.userProEmail);
        locationText = findViewById(R.id.location);
        mobileNumberInput = findViewById(R.id.mobileNumber);
        profileImage = findViewById(R.id.profileImage);

        // A spinner reports its initial selection too, so selectedOccupation starts as the
        // placeholder entry.
        occupationSpinner.setOnItemSelectedListener(this);

        saveButton.setOnClickListener(this);

        SharedPreferences prefs1 = getSharedPreferences("com.getpeso", MODE_PRIVATE);
        String userReferral = prefs1.getString("utm_medium","");
        referralCodeInput.setText(userReferral);

        //Creating the ArrayAdapter instance having the occupation list
        ArrayList<String> occupationList = new ArrayList<String>();
        // Save treats this first entry as no occupation chosen; only the six entries after it can
        // be submitted.
        occupationList.add("--Select Occupation--");
        occupationList.add("Student");
        occupationList.add("Employed");
        occupationList.add("Unemployed");
        occupationList.add("Housewife");
        occupationList.add("Retired");
        occupationList.add("Self Employed");

        // simple_list_item_1 has a TextView root, which lets the save check cast the closed
        // spinner's view to a TextView.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, occupationList);
        arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        occupationSpinner.setAdapter (arrayAdapter);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Other ids, including -1 when the group is cleared, leave gender unchanged.
                switch(checkedId){
                    case R.id.male:
                        femaleButton.setChecked(false);
                        gender = "Male";
                        Log.e(logTag, "onCheckedChanged:Male "+gender);
                        break;
                    case R.id.female:
                        maleButton.setChecked(false);
                        gender = "Female";
                        Log.e(logTag, "onCheckedChanged:Female "+gender);
                        break;
                }

            }
        });

        dobInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date.
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                int mMonth = c.get(Calendar.MONTH); // current month
                int mYear = c.get(Calendar.YEAR); // current year
                // date picker dialog
                datePickerDialog = new DatePickerDialog(ProfileUpdateActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                selectedDate = String.valueOf(dayOfMonth) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                                Log.e(logTag, "onDateSet: "+selectedDate);
                                // Stored under "date" so that the next onCreate can restore it
                                // into the field.
                                AppUtils.putString(ProfileUpdateActivity.this, "date", selectedDate);
                                dobInput.setText(selectedDate);
                                String checkDate2 = dobInput.getText().toString();
                                Log.e(logTag, "onDateSet: "+checkDate2);

                            }
                        }, mYear, mMonth, mDay);
                // Capping at now keeps birth dates out of the future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });


        // Restores the last picked date, or leaves the field empty if none was stored.
        dobInput.setText(getSharedPreferences("com.getpeso", MODE_PRIVATE).getString("date", ""));
        // The address an earlier location lookup stored, submitted unless a new lookup replaces it
        currentAddress = getSharedPreferences("com.getpeso", MODE_PRIVATE).getString("currentAddress", null);

        // Fetch user details
        SharedPreferences preferences = getSharedPreferences("com.getpeso", MODE_PRIVATE);
        int userId = preferences.getInt("userId", 0);
        String token = preferences.getString("securityToken", "");
        String versionName = preferences.getString("versionName", "");
        int versionCode = preferences.getInt("versionCode", 0);
        Call<ProfileResponse> call = AppUtils.getRetrofit().create(RewardApi.class).getProfile(userId, token, versionName, versionCode, requestMethod);

        // get user details
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getString(R.string.loadingwait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        call.enqueue(new ProfileFetchCallback(this));
    }

    // Closes the loading dialog of the given activity
    public static void dismissDialog(ProfileUpdateActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onPause() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the spinner itself rather than using position i; the result is the same entry.
        selectedOccupation = occupationSpinner.getSelectedItem().toString();
    }

    /**
     * Leaves selectedOccupation as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.SaveButton) {
            // Without the permission, this press only asks for it and submits nothing; the
            // location lookup runs in onRequestPermissionsResult, and a second press is needed to
            // send.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //if permission denied, request for permission.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},1000);

            }else{
                String mobileNumber = mobileNumberInput.getText().toString();

                String fullName = fullNameInput.getText().toString();
                String dob = dobInput.getText().toString();
                selectedOccupation = occupationSpinner.getSelectedItem().toString();


                // Checks stop at the first failure, in this order: empty mobile number, empty
                // birth date, placeholder occupation. Only emptiness is checked, not the format.
                if(mobileNumber.isEmpty()){
                    mobileNumberInput.setError("Paytm Number required");
                    mobileNumberInput.requestFocus();
                }
                else if(dob.isEmpty()){
                    dobInput.setError("Dob is Required");
                    dobInput.requestFocus();
                }
                else if(selectedOccupation=="--Select Occupation--"){
                    // The closed spinner shows its selected row as this TextView. The error icon,
                    // red colour and message change only what is on screen, and the list entry
                    // keeps its text.
                    TextView errorText = (TextView)occupationSpinner.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Please Select Occupation");//changes the selected item text to this
                    occupationSpinner.requestFocus();
                }
                else {
                    // Same preference keys and defaults as the fetch in onCreate.
                    SharedPreferences preferences = getSharedPreferences("com.getpeso", MODE_PRIVATE);
                    int userId = preferences.getInt("userId", 0);
                    String token = preferences.getString("securityToken", "");
                    String versionName = preferences.getString("versionName", "");
                    int versionCode = preferences.getInt("versionCode", 0);

                    // userEmail is not assigned in this class, so the email sent is whatever other
                    // code has put in the field, or null.
                    String email = userEmail;

                    // currentAddress is null here unless a location lookup, now or on an earlier
                    // opening, succeeded.
                    Call<ProfileResponse> call = AppUtils.getRetrofit().create(RewardApi.class).updateProfile(userId, token, versionName, versionCode, submitMethod, fullName, email, mobileNumber, gender, currentAddress, selectedOccupation, dob);

                    // update user details
                    if (!isFinishing()) {
                        // The dialog is replaced for each submit and closed through dismissDialog
                        // or the lifecycle methods.
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage(this.getString(R.string.loadingwait));
                        progressDialog.show();
                        progressDialog.setCancelable(false);
                    }
                    call.enqueue(new ProfileSubmitCallback(this));
                }

            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied request shows the "Permission not granted" toast, and neither result submits
        // the profile.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //check permission request code
        if(requestCode == 1000){
            //check if permission is granted
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                //get location manager
                LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                //get last know location
                Location location=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // A null last-known location throws on getLatitude, and a missing or empty address
                // list throws on get(0). Both cases end in the catch and its toast, leaving
                // currentAddress unchanged.
                try {
                    //get latitude
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String locality = findLocality(latitude, longitude);
                    // Locality comes from the last address that has one, but the country comes
                    // from the first address. With no locality found, the text becomes ",Country".
                    locationText.setText(locality + "," + addresses.get(0).getCountryName());

                    // Reading the text back makes the stored address exactly what the screen
                    // shows.
                    currentAddress = locationText.getText().toString();
                    Log.e(logTag, "onRequestPermissionsResult: "+currentAddress);
                    // Persisted so that the next opening restores it, and a later save can send it
                    // even without a new lookup.
                    AppUtils.putString(ProfileUpdateActivity.this, "currentAddress", currentAddress);
                }
                catch (Exception e){
                    e.printStackTrace();
                    //display toast message
                    Toast.makeText(this, "Not Found!!", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                //display toast message
                Toast.makeText(this, "Permission not granted ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the Geocoder for up to 10 addresses at the point. It returns the locality of the last
     * address with a non-empty locality, or "" when none has one or the lookup throws IOException.
     * As a side effect it stores the list in addresses.
     */
    public final String findLocality(double lat, double lng){
        String locality = "";
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        try {
            addresses = gcd.getFromLocation(lat, lng, 10);
            if (addresses.size() > 0) {
                // Later matches overwrite earlier ones, so the last address with a locality wins.
                for (Address adr : addresses) {
                    if (adr.getLocality() != null && adr.getLocality().length() > 0) {
                        locality = adr.getLocality();
                    }
                }
            }
        } catch (IOException e) {e.printStackTrace();}

        return locality;
    }

    /**
     * Null-safe and idempotent, so the callbacks and lifecycle methods may each call it.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
