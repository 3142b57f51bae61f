/*
 * Switches MainActivity's bottom-navigation tabs: each handled menu id builds a fresh fragment for
 * that tab and hands it to the activity's loadFragment.
 */
package app.nav;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.sports.DailyOffersFragment;
import app.sports.HomeFragment;
import app.sports.MoreFragment;
import app.sports.RewardsFragment;

import com.pelviza.GetPeso.MainActivity;
import com.pelviza.GetPeso.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Every tab fragment created below is passed to this activity's loadFragment.
     */
    public final MainActivity activity;

    /**
     * Each menu item loads its own tab's fragment into MainActivity's container. Unknown ids
     * return false.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A new fragment instance is created on each selection, so no tab state is kept by this
        // listener.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                activity.loadFragment(new HomeFragment());
                return true;
            case R.id.navigation_offer_wall:
                activity.loadFragment(new RewardsFragment());
                return true;
            case R.id.navigation_daily_offers:
                activity.loadFragment(new DailyOffersFragment());
                return true;
            case R.id.navigation_more:
                activity.loadFragment(new MoreFragment());
                return true;
        }
        // Returning false tells BottomNavigationView not to show the item as selected.
        return false;
    }

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

}
