/*
 * Hosts the app's main screen: a bottom navigation bar whose selections go to a NavigationListener
 * built with this activity, and a fragment container whose content loadFragment swaps. onCreate
 * forces labeled, non-shifting navigation items, shows HomeFragment only on first creation and
 * resets a stored "flag" value. The action bar shows an invite item, built from the stored
 * currency and invite amount, that opens InviteFriendsActivity. Back must be pressed twice within
 * two seconds to leave.
 */
package com.pelviza.GetPeso;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.nav.NavigationListener;
import app.sports.HomeFragment;
import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.InviteFriendsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.lang.reflect.Field;

public class MainActivity extends AppCompatActivity {
    /**
     * Set by the first back press and cleared by a delayed task two seconds later; while it is
     * true, the next back press exits.
     */
    public boolean isBackPressedOnce = false;
    public BottomNavigationView bottomNavigation;
    @Override
    public void onBackPressed() {
        if (isBackPressedOnce) {
            super.onBackPressed();
        } else {
            isBackPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Example: a press at 0 s shows the toast; a press at 1.5 s exits through super; a
            // press at 2.5 s finds the flag cleared and shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressedOnce = false;
                }
            }, 2000);

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // The bar's first child is its menu view, which holds one item view per menu entry; the
        // cast depends on that layout.
        BottomNavigationMenuView v = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        v.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // Turn off the shifting mode of the bottom navigation items
        try {
            // Reads a private field by name through reflection. If the Material library has no
            // field of that name, NoSuchFieldException skips the whole block, including the
            // per-item loop below, and is only logged.
            Field shiftingMode = v.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(v, false);
            // Resets the Field object's access override once the write is done.
            shiftingMode.setAccessible(false);

            for (int i = 0; i < v.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) v.getChildAt(i);

                item.setShifting(false);

                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }

        bottomNavigation.setOnNavigationItemSelectedListener(new NavigationListener(this));
        // On recreation the fragment manager restores the previous fragment itself, so
        // HomeFragment is loaded only on first creation; loading it again would replace the
        // restored one.
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment());
        }

        // Resets the stored integer "flag" to 0 every time this activity is created.
        AppUtils.putInt(MainActivity.this,"flag",0);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem inviteItem = menu.findItem(R.id.invite_friend);
        // The action view replaces the default icon, so the item shows a custom layout with an
        // amount text and an image.
        inviteItem.setActionView(R.layout.actionbar_invite_layout);

        LinearLayout actionView = (LinearLayout) inviteItem.getActionView();
        TextView inviteMoney = actionView.findViewById(R.id.invite_money);
        ImageView inviteImage = actionView.findViewById(R.id.invite_image_menu);
        // Both values come from the "com.getpeso" preferences; example: currency "$" and
        // InviteAmount 50 give the text "$50".
        int inviteAmount = getSharedPreferences("com.getpeso", MODE_PRIVATE).getInt("InviteAmount",0);
        String currency = getSharedPreferences("com.getpeso", MODE_PRIVATE).getString("currency","");
        inviteMoney.setText(currency+inviteAmount);
        // Only the image has the click listener, so tapping the amount text does not open the
        // invite screen.
        inviteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, InviteFriendsActivity.class);
                startActivity(intent);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    public void loadFragment(Fragment fragment) {
        // No addToBackStack call, so back does not return to the previous fragment and goes
        // straight to the double-press check in onBackPressed; commit() applies the change
        // asynchronously.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replaces the fragment shown in the container
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }
}
