/*
 * Runs the invite screen. On creation it requests invite data through RewardApi with the stored
 * user id, token and version, shows a non-cancelable progress dialog, and hands the result to
 * InviteFriendsCallback. Four share rows send shareText, or facebookText for one package, through
 * a general chooser, through two apps pinned by package name, or through a chooser built from
 * every app that accepts plain-text shares. InviteAdapter shows a list of strings in the invite
 * RecyclerView, and the lifecycle callbacks close the progress dialog.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RewardApi;
import app.callbacks.InviteFriendsCallback;
import app.model.InviteDataResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends AppCompatActivity implements View.OnClickListener{
    public ProgressDialog progressDialog;
    public ImageView inviteImage;
    public RecyclerView inviteList;
    /**
     * The share messages are read at click time by onClick; nothing in this class assigns them.
     */
    public String shareText,facebookText;
    public LinearLayout shareMoreLayout, telegramLayout, facebookLayout, whatsappLayout;
    public ArrayList<String> inviteTexts;
    public InviteAdapter inviteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        getSupportActionBar().setTitle("Invite Friends");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        inviteImage = findViewById(R.id.invite_image);
        inviteList = findViewById(R.id.recylerview_invite);
        shareMoreLayout = findViewById(R.id.layout_share_more);
        shareMoreLayout.setOnClickListener(this);
        telegramLayout = findViewById(R.id.layout_share_telegram);
        telegramLayout.setOnClickListener(this);
        whatsappLayout = findViewById(R.id.layout_share_whatsapp);
        whatsappLayout.setOnClickListener(this);
        facebookLayout = findViewById(R.id.layout_share_fb);
        facebookLayout.setOnClickListener(this);

        // Same request shape as the history screen: user id, security token, version name and
        // version code from the "com.getpeso" preferences, defaulting to 0 or an empty string.
        Call<InviteDataResponse> userReq = AppUtils.getRetrofit().create(RewardApi.class).getInviteData(
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getInt("userId", 0),
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getString("securityToken", ""),
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getString("versionName", ""),
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getInt("versionCode", 0));
        // The dialog is created only while the activity is not finishing and is made
        // non-cancelable, so it stays until dismissProgress closes it.
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loadingwait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        userReq.enqueue(new InviteFriendsCallback(InviteFriendsActivity.this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_share_more:
                // Any exception while starting the chooser is caught and ignored, so the tap then
                // does nothing.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch(Exception ignored) {
                }
                break;
            case R.id.layout_share_telegram:
                PackageManager packageManager_telegram = getApplicationContext().getPackageManager();

                boolean installed2 = true;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which gives the install check without starting anything.
                    packageManager_telegram.getPackageInfo("org.telegram.messenger",
                            PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    installed2 = false;
                }
                if (installed2) {
                    Intent share2 = new Intent(Intent.ACTION_SEND);
                    share2.setType("text/plain");
                    share2.setPackage("org.telegram.messenger");
                    share2.putExtra(Intent.EXTRA_TEXT, shareText);
                    // The intent is pinned to one package but is still wrapped in a chooser.
                    startActivity(Intent.createChooser(share2, "Share with"));
                } else {
                    Toast.makeText(InviteFriendsActivity.this, "Telegram not Installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_share_whatsapp:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Pinned to one package. If that package is not installed, startActivity throws
                // ActivityNotFoundException and the toast is shown, so no separate install check
                // is needed.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(InviteFriendsActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_share_fb:
                try {
                    List<Intent> targetSharedIntents = new ArrayList<>();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Finds every activity that accepts a plain-text ACTION_SEND, and each one
                    // gets its own intent pinned to its package.
                    List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, 0);
                    if (!resInfos.isEmpty()) {
                        for (ResolveInfo resInfo : resInfos) {
                            String packageName = resInfo.activityInfo.packageName;
                            Intent sharedIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharedIntent.setType("text/plain");
                            sharedIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject to be shared");
                            // Only the package "com.facebook.katana" receives facebookText; every
                            // other target gets shareText.
                            sharedIntent.putExtra(android.content.Intent.EXTRA_TEXT, (TextUtils.equals(packageName, "com.facebook.katana") ? facebookText : shareText));
                            sharedIntent.setPackage(packageName);
                            targetSharedIntents.add(sharedIntent);

                        }
                        // The first intent becomes the chooser's main target and the rest go into
                        // EXTRA_INITIAL_INTENTS, so every resolved app appears; example: three
                        // matches give one main intent and two extra entries. The isEmpty check
                        // above keeps remove(0) from failing, and when nothing matches the tap
                        // does nothing.
                        Intent chooserIntent = Intent.createChooser(targetSharedIntents.remove(0), "Select app to share");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetSharedIntents.toArray(new Parcelable[]{}));
                        startActivity(chooserIntent);
                    }
                }catch (Exception e){e.toString();}
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void dismissProgressFrom(InviteFriendsActivity activity) {
        activity.dismissProgress();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }
    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }
    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }

    /**
     * Does nothing when no dialog was created or when it is already hidden, so the overlapping
     * pause, stop and destroy calls close it at most once.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Inner, non-static adapter that keeps a reference to the list it is given rather than a copy,
     * so changes to that list show once the adapter is notified.
     */
    public class InviteAdapter extends RecyclerView.Adapter{
        public ArrayList<String> items;
        public InviteAdapter(ArrayList<String> list,Context context) {
            items = list;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invite_list_item, parent, false);
            // Inflates invite_list_item without attaching it to the parent, because RecyclerView
            // adds each row itself.
            return new InviteAdapter.InviteViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((InviteAdapter.InviteViewHolder) holder).titleText.setText(items.get(position));
        }
        @Override
        public int getItemCount() {
            // A null list counts as empty, giving zero rows.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        /**
         * Caches the row's text view so binding does not search the layout again.
         */
        public class InviteViewHolder extends RecyclerView.ViewHolder{
            public TextView titleText;

            public InviteViewHolder(View item) {
                super(item);
                titleText = item.findViewById(R.id.tv_inviteText);
            }
        }

    }

}
