/*
 * Shows a two-column grid of nine identical video reward tiles and plays a rewarded ad from the
 * AppLovin library when a tile is tapped. RewardAdapter receives rewardListener and calls it with
 * the tapped position. The listener shows the ad only if one has finished loading and hands the
 * position to an AdHiddenListener. A fresh ad is created and preloaded each time the fragment
 * starts, so a tap shortly after start may find nothing ready and do nothing.
 */
package app.sports;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.RewardItem;
import app.ui.adapter.RewardAdapter;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.pelviza.GetPeso.R;

import java.util.ArrayList;
import java.util.UUID;

public class RewardsFragment extends Fragment {

    public RecyclerView recyclerView;
    public FragmentActivity activity;
    public ProgressDialog progressDialog;

    public ArrayList<RewardItem> rewards = null;

    public RewardAdapter rewardAdapter = null;
    public RewardListener rewardListener;

    /**
     * Replaced in every onStart, and showRewardedVideo reads this field at tap time, so it always
     * uses the most recently created ad.
     */
    public AppLovinIncentivizedInterstitial rewardedAd;
    public String title = "Video Rewards";
    public int index = 0;

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgressDialog();
    }

    /**
     * Runs after onAttach, so activity is already set when the ad is created; preload gets no load
     * listener, so readiness is only checked when a tile is tapped.
     */
    @Override
     public void onStart() {
        super.onStart();
        rewardedAd = AppLovinIncentivizedInterstitial.create( activity );
        rewardedAd.preload(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }


    public RewardsFragment() {
        // Required empty public constructor
    }

    /**
     * Implemented inside onCreateView and passed to RewardAdapter; position is the adapter
     * position of the tapped tile.
     */
    public interface RewardListener{
        void showRewardedVideo(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate( R.layout.fragment_rewards,container,false);

        getActivity().setTitle(Html.fromHtml("<font color='#206770'><b>Video Rewards</b></font>"));

        recyclerView = rootView.findViewById( R.id.recylerview_rewards );
        rewardListener = new RewardListener() {

            @Override
            public void showRewardedVideo(int position) {
                // Shows the video only when it has finished loading
                if (rewardedAd.isAdReadyToDisplay()) {
                    // No reward or playback listeners are passed; the fragment and the tapped
                    // position go to AdHiddenListener as the display listener.
                    rewardedAd.show( activity, null, null, new AdHiddenListener( RewardsFragment.this, position ) );
                }
            }
        };

        // Each tile gets a random UUID as its id so that otherwise identical items stay distinct;
        // the list is rebuilt whenever the view is recreated.
        rewards = new ArrayList<>();
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));
        rewards.add(new RewardItem( UUID.randomUUID().toString(), "Watch Video to get Rs 0.10 GP cash", R.drawable.video_icon_eye ));


        // Two vertical columns, with tiles of different heights packed without aligning rows.
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        rewardAdapter = new RewardAdapter(rewards, activity, rewardListener);
        recyclerView.setAdapter(rewardAdapter);

        return rootView;

    }

    /**
     * Does nothing when progressDialog is null or already hidden.
     */
    public final void dismissProgressDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
