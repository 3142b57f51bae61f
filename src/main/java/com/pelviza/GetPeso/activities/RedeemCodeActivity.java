/*
 * Shows the redemption-center layout under a titled action bar whose up arrow acts as a back
 * press. It sends no requests and keeps no state.
 */
package com.pelviza.GetPeso.activities;


import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.GetPeso.R;

public class RedeemCodeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);

        getSupportActionBar().setTitle("Redemption Center");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
