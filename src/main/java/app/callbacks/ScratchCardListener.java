package app.callbacks;

import com.pelviza.GetPeso.activities.ScratchCardActivity;
import com.pelviza.GetPeso.utils.ScratchCard;

/**
 * Holds the ScratchCardActivity for ScratchCard.ScratchListener and declares no methods of its
 * own.
 */
public class ScratchCardListener implements ScratchCard.ScratchListener {

    public final ScratchCardActivity activity;

    public ScratchCardListener(ScratchCardActivity activity) {
        this.activity = activity;
    }
}
