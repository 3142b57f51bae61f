package app.nav;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.pelviza.GetPeso.MainActivity;
import com.pelviza.GetPeso.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavigationListener implements BottomNavigationView.b_2 {

    public final MainActivity activity;

    /**
     * Each menu item maps to a fixed pager page from 0 to 3, so the menu ids and the pager's page
     * order must stay in step. Unknown ids return false.
     */
    @Override
    public boolean a_6(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                activity.viewPager.setCurrentItem(0);
                return true;
            case R.id.navigation_offer_wall:
                activity.viewPager.setCurrentItem(1);
                return true;
            case R.id.navigation_daily_offers:
                activity.viewPager.setCurrentItem(2);
                return true;
            case R.id.navigation_more:
                activity.viewPager.setCurrentItem(3);
                return true;
        }
        return false;
    }

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

}
