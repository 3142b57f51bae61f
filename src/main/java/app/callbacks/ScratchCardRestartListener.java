/*
 * On click, restarts the scratch-card screen by finishing the current activity and starting it
 * again with the same intent.
 */
package app.callbacks;

import android.view.View;

import com.pelviza.GetPeso.activities.ScratchCardActivity;

public class ScratchCardRestartListener implements View.OnClickListener {

    public final ScratchCardActivity activity;

    public ScratchCardRestartListener(ScratchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
