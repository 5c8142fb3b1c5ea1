/*
 * Shows the start screen, where two buttons record which kind of user is signing in and then open
 * the login activity. On creation it hides the main activity's header, locks its drawer closed and
 * makes this fragment the click listener of both buttons. onClick tells the two buttons apart by
 * view id.
 */
package com.dradetro.monkeyjobs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.authentication.ActivityLogin;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;

public class HomeFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.btnFindJob)
    Button mBtnFindJob;

    @BindView(R.id.btnFindPeople)
    Button mBtnFindPeople;

    Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        MainActivity.getInstance().mRlHeader.setVisibility(View.GONE);
        // While locked closed, the drawer cannot be swiped open from this screen.
        MainActivity.getInstance().drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Constants.chat = false;

        mBtnFindJob.setOnClickListener(this);
        mBtnFindPeople.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnFindJob:

                // Find Job stores user type "1" and Find People stores "2" in Prefs. Each value is
                // written before the login activity starts, so it is already saved when that
                // activity opens.
                Prefs.putString(Constants.USER_TYPE, "1");

                Intent intentFindJob = new Intent(getActivity(), ActivityLogin.class);
                getActivity().startActivity(intentFindJob);

                break;

            case R.id.btnFindPeople:

                Prefs.putString(Constants.USER_TYPE, "2");

                Intent intentFindPeople = new Intent(getActivity(), ActivityLogin.class);
                getActivity().startActivity(intentFindPeople);

                break;
        }
    }
}
