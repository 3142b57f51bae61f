package app.callbacks;

import com.pelviza.GetPeso.activities.ScratchCardActivity;
import com.pelviza.GetPeso.utils.ScratchCard;

/**
 * Once the card is scratched past its threshold, shows the rewarded ad if one is ready;
 * ScratchCardAdListener takes over when it closes.
 */
public class ScratchCardListener implements ScratchCard.ScratchListener {

    public final ScratchCardActivity activity;

    public ScratchCardListener(ScratchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScratched(ScratchCard scratchCard) {
        if (activity.rewardedAd.isAdReadyToDisplay()) {
            activity.rewardedAd.show(activity, null, null, new ScratchCardAdListener(activity));
        }
    }
}
