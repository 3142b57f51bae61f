/*
 * Forwards a click on a reward image to the adapter's listener with the position captured when the
 * row was bound.
 */
package app.ui.adapter;

import android.view.View;

public class RewardClickListener implements View.OnClickListener {
    public final RewardAdapter adapter;
    public final int position;

    public RewardClickListener(RewardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.showRewardedVideo( position );
    }
}
