package com.pelviza.GetPeso.activities;

import a.b.k.e_2;

import android.os.Bundle;

import com.pelviza.GetPeso.R;

/**
 * Static screen that shows its layout and makes no data or network calls of its own.
 */
public class RedeemCodeActivity extends e_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);

        r().p("Redemption Center");
        r().m(true);
        r().n(true);
    }

    @Override
    public boolean u() {
        onBackPressed();
        return true;
    }
}
