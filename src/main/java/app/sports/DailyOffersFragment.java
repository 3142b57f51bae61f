/*
 * Lets the user open a game from the daily offers screen. onCreateView inflates the layout, titles
 * the host activity and registers this fragment on five rows. A tap then reaches onClick, which
 * builds an Intent for the chosen activity. The activity captured in onAttach serves as the
 * Intent's context.
 */
package app.sports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.CaptchaWinActivity;
import com.pelviza.GetPeso.activities.DieRollActivity;
import com.pelviza.GetPeso.activities.OtherGameActivity;
import com.pelviza.GetPeso.activities.ScratchCardActivity;
import com.pelviza.GetPeso.activities.SpinActivity;

/**
 * Daily offers: one row per game. One onClick serves every row and dispatches on the view id.
 */
public class DailyOffersFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach only when the host is a FragmentActivity; otherwise it stays null.
     */
    public FragmentActivity activity;

    public DailyOffersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check guards the cast, so a host of another type leaves activity unset.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_daily_offers, container, false);

        // Given as HTML so the title shows bold and coloured. It is set again each time the view
        // is created.
        getActivity().setTitle(Html.fromHtml("<font color='#206770'><b>Daily Offers</b></font>"));

        // Each id registered here needs a matching case in onClick, or a tap on that row does
        // nothing.
        rootView.findViewById(R.id.ll_spin).setOnClickListener(this);
        rootView.findViewById(R.id.ll_scratch_card).setOnClickListener(this);
        rootView.findViewById(R.id.ll_captcha).setOnClickListener(this);
        rootView.findViewById(R.id.ll_die_roll).setOnClickListener(this);
        rootView.findViewById(R.id.ll_other_game).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // Switching on R.id values relies on them being compile-time constants, as they are in an
        // app module.
        switch (view.getId()) {
            case R.id.ll_spin:
                intent = new Intent(activity, SpinActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_scratch_card:
                intent = new Intent(activity, ScratchCardActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_captcha:
                intent = new Intent(activity, CaptchaWinActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_die_roll:
                intent = new Intent(activity, DieRollActivity.class);
                startActivity(intent);
                break;

            // The only row that passes extras: a title and a page address.
            case R.id.ll_other_game:
                intent = new Intent(activity, OtherGameActivity.class);
                intent.putExtra("title", "Other Games");
                intent.putExtra("url", "https://app-site.example/games.html");
                startActivity(intent);
                break;
        }
    }
}
