/*
 * Fills the wallet screen from the redeem-data reply. The progress indicator is hidden first. On a
 * successful reply with body status 200, it loads the server's HTML into the WebView and shows the
 * minimum message and the balance prefixed with the stored currency. It also saves the minimum
 * amount on the activity and fills the amount spinner, recording each selection in
 * activity.selectedAmount. Other replies and failures show a toast.
 */
package app.callbacks;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.model.RedeemDataResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.WalletActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class WalletCallback implements Callback<RedeemDataResponse> {

    public final WalletActivity activity;

    public WalletCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<RedeemDataResponse> call, Throwable t) {

        WalletActivity.hideProgress(activity);

        Toast.makeText(activity, activity.getString(R.string.systemmessage) + t, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<RedeemDataResponse> call, Response<RedeemDataResponse> response) {

        try {
            WalletActivity.hideProgress(activity);

            if (response != null && response.isSuccessful()) {
                if (response.body().statusCode == 200) {
                    ArrayList<String> amountList = response.body().amounts;
                    activity.minimumAmount = response.body().minimumAmount;
                    String html = response.body().html;


                    WebView myWebView = activity.findViewById(R.id.WebView);
                    // The html string is rendered as the page content with the given MIME type and
                    // encoding.
                    myWebView.loadData(html, "text/html", "UTF-8");
                    activity.minimumText.setText(response.body().minimumMessage);
                    // The stored currency text comes first. For example, currency "$" and balance
                    // 50 show "$50", and with no stored currency the balance shows alone.
                    activity.balanceText.setText(AppUtils.getString(activity, "currency", "") + response.body().balance);

                    ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(activity, R.layout.simple_spinner_item, amountList);
                    amountAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    activity.amountSpinner.setAdapter(amountAdapter);

                    // A Spinner also reports its initial position once laid out, so selectedAmount
                    // can get the first amount without a tap.
                    activity.amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The item's string form is stored. For example, position 1 of ["50",
                            // "100"] stores "100".
                            activity.selectedAmount = parent.getItemAtPosition(position).toString();
                        }

                        // When nothing is selected, selectedAmount keeps its previous value.
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while handling the reply is only printed; the progress indicator is
            // already hidden.
            e.printStackTrace();
        }
    }
}
