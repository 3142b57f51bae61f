/*
 * Lets the user redeem their in-app balance to a Paytm number. onCreate shows the stored balance
 * from the "com.getpeso" preferences and queues a redeem-data request that WalletCallback handles.
 * The redeem button checks the input and then calls requestWithdraw to submit the redemption. Both
 * requests send the stored userId, securityToken, versionName and versionCode, and each shows a
 * progress dialog held in the shared progressDialog field. The withdraw response closes that
 * dialog through hideProgress, writes the new balance back to preferences and the label, and ends
 * the activity once the user confirms.
 */
package com.pelviza.GetPeso.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.RewardApi;
import app.callbacks.WalletCallback;
import app.model.RedeemDataResponse;
import app.model.RedeemSubmitResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the redeem button, and onClick dispatches by view id.
 */
public class WalletActivity extends AppCompatActivity implements View.OnClickListener{



    public EditText paytmNumberInput;
    public Button redeemButton;
    public Spinner amountSpinner;
    public ProgressDialog progressDialog;

    /**
     * balanceText shows the currency prefix followed by the stored totalUserAmount string; it is
     * set in onCreate and again after a successful withdrawal.
     */
    public TextView minimumText, balanceText;
    /**
     * onClick reads this as the chosen amount, rejects it when empty or "Select Amount", and then
     * parses it as a whole number, so a value like "50.5" ends in the NumberFormatException
     * branch.
     */
    public String selectedAmount;
    /**
     * onClick compares this minimum with the truncated stored balance, not with the requested
     * amount.
     */
    public int minimumAmount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        getSupportActionBar().setTitle("Wallet Redeem");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        paytmNumberInput=findViewById(R.id.et_number);
        minimumText=findViewById(R.id.tv_minitext);
        balanceText=findViewById(R.id.tv_avilable_balance);
        EditText paypaleEmailInput=findViewById(R.id.et_paypal_email);
        redeemButton=findViewById(R.id.btn_redeem);

        redeemButton.setOnClickListener(this);
        amountSpinner=findViewById(R.id.select_spiner);



        // Joins two preference strings with no separator, and a missing key adds an empty string:
        // currency "$" and amount "150.5" give "$150.5".
        balanceText.setText(WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("currency","")+ WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("totalUserAmount",""));


        // Missing int keys default to 0 and missing strings to empty before they are sent.
        Call<RedeemDataResponse> dataCall = AppUtils.getRetrofit()
                .create(RewardApi.class)
                .getRedeemData(WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getInt("userId",0),WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("securityToken",""), WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("versionName",""), WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getInt("versionCode",0));

        // non-cancelable loading dialog while the request runs
        if (!isFinishing()) {
            // The dialog goes into the shared field so that dismissProgressDialog, called from the
            // callbacks and lifecycle methods, can close it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loadingwait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        // The response is handled by WalletCallback, which receives this activity.
        dataCall.enqueue(new WalletCallback(WalletActivity.this));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button and returns true to mark the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_redeem:

                String number=paytmNumberInput.getText().toString();
                String amount=selectedAmount;


                // The amount is checked before the number, so an empty number is flagged only once
                // an amount has been chosen.
                if ((amount.isEmpty()) || (amount.equals("Select Amount")))
                {
                    Toast.makeText(WalletActivity.this, "Select Amount", Toast.LENGTH_SHORT).show();
                }else if (number.isEmpty()){
                    paytmNumberInput.setError("Paytm Number Required");
                    paytmNumberInput.requestFocus();
                } else {

                    if (!number.equals("")) {
                        if (!amount.equals("")) {
                            try {

                                // The stored balance is parsed as a double and truncated toward
                                // zero, so "150.75" becomes 150. An empty or non-numeric string
                                // throws NumberFormatException and lands in the catch below.
                                int userAmount = (int) Double.parseDouble((WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("totalUserAmount","")));
                                int transferAmount = Integer.parseInt(amount);
                                Log.e("TAG", "invalidateDataSpinner:1 " + userAmount);
                                Log.e("TAG", "invalidateDataSpinner:2 " + transferAmount);
                                Log.e("TAG", "invalidateDataSpinner:3 " + minimumAmount);

                                // There are two gates: the balance must reach the minimum, and the
                                // amount must not exceed the balance. With balance 150, minimum
                                // 100 and amount 200, the insufficient-amount toast appears. With
                                // minimum 200, the minimum toast appears whatever the amount.
                                if (minimumAmount <= userAmount) {

                                    if (transferAmount <= userAmount) {


                                        // The amount is rebuilt from the parsed int, so "050" is
                                        // sent as "50".
                                        requestWithdraw(number, String.valueOf(transferAmount));


                                    } else {
                                        Toast.makeText(WalletActivity.this, "You don't have sufficient amount to withdraw."
                                                , Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(WalletActivity.this, "Sorry! Minimum withdraw amount is " + WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("currency","") + minimumAmount, Toast.LENGTH_SHORT).show();
                                }

                            }catch (NumberFormatException form){
                                // Parse failures are only logged, and the user sees no message.
                                Log.e("", "invalidateData: "+form );
                            }
                        }
                    }
                }
                break;
            default:
        }


    }

    /**
     * Submits a redemption tagged "payTm" for the given number and amount, using the same stored
     * credentials as onCreate.
     */
    public final void requestWithdraw(String number,String amount){
        Call<RedeemSubmitResponse> withdrawCall = AppUtils.getRetrofit()
                .create(RewardApi.class)
                .submitRedeem(WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getInt("userId",0),WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("securityToken",""), WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getString("versionName",""), WalletActivity.this.getSharedPreferences("com.getpeso",MODE_PRIVATE).getInt("versionCode",0),"payTm",number,amount);

        // non-cancelable loading dialog while the request runs
        if (!isFinishing()) {
            // This replaces the field, so later dismiss calls act on this dialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loadingwait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        withdrawCall.enqueue(new Callback<RedeemSubmitResponse>() {
                    @Override
                    public void onResponse(Call<RedeemSubmitResponse> call, Response<RedeemSubmitResponse> response) {
                        // The dialog closes before anything else, so it is gone on every outcome,
                        // including an exception in the handling below.
                        hideProgress(WalletActivity.this);

                        try {
                            Toast toast;
                            if (response != null) {
                                if (response.isSuccessful()) {


                                    // Both response.isSuccessful() and a body code of 200 must hold before
                                    // the balance is overwritten and the success dialog appears.
                                    // Any other code shows the body's message.
                                    if (response.body().code == 200) {

                                        String withdrawMessage=response.body().withdrawMessage;

                                        // The server's new balance replaces the stored one before
                                        // the label is rebuilt from preferences, so the label and
                                        // storage show the same value.
                                        AppUtils.putString(WalletActivity.this,"totalUserAmount",String.valueOf(response.body().totalUserAmount));
                                        balanceText.setText(AppUtils.getString(WalletActivity.this,"currency","") + AppUtils.getString(WalletActivity.this,"totalUserAmount",""));

                                        AlertDialog.Builder builder = new AlertDialog.Builder(WalletActivity.this);
                                        builder.setTitle("Withdraw Message");
                                        builder.setMessage(withdrawMessage);
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // User clicked OK button

                                                dialog.dismiss();
                                                // The dialog is not cancelable, so this button is
                                                // the only way out, and it closes the activity.
                                                finish();
                                            }
                                        });
                                        builder.setCancelable(false);
                                        builder.show();
                                        // Returning here skips the toast.show below, since no
                                        // toast is built on this path.
                                        return;

                                    } else {
                                        toast = Toast.makeText(WalletActivity.this,getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // For an HTTP error, the toast appends the errorBody object
                                    // itself through string concatenation.
                                    toast = Toast.makeText(WalletActivity.this,getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                toast = Toast.makeText(WalletActivity.this,getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT);
                            }
                            toast.show();
                        } catch (Exception e) {
                            // Any exception while reading the body, such as one from a null body,
                            // is printed, and no message is shown.
                            e.printStackTrace();
                        }



                    }
                    @Override
                    public void onFailure(Call<RedeemSubmitResponse> call, Throwable t) {

                        // Network or conversion failures also close the dialog first and then show
                        // the throwable's text.
                        hideProgress(WalletActivity.this);

                        Log.e("TAG", "onFailure: "+t);
                        Toast.makeText(WalletActivity.this,getString(R.string.systemmessage)+t,Toast.LENGTH_SHORT).show();

                    }

                });
    }
    /**
     * A static entry point that lets callbacks holding an activity reference close its dialog.
     */
    public static void hideProgress(WalletActivity activity) {
        activity.dismissProgressDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed at pause, stop and destroy. Repeated calls are harmless because
        // dismissProgressDialog checks isShowing.
        dismissProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgressDialog();
    }

    public final void dismissProgressDialog() {
        // The null check covers the case where isFinishing stopped the dialog from being created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
