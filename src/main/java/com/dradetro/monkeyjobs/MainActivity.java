/*
 * Hosts the app's main screen: a navigation drawer whose header and menu reflect the stored login
 * state, and a single container (container_body) whose fragment is swapped as the user navigates.
 * onCreate binds views, wires the drawer, picks the first fragment from the launch intent and the
 * login state, then may start a detail or chat screen named by the intent. Drawer opening
 * refreshes the header and menu, drawer items swap fragments through replaceFrag, and
 * onBackPressed uses the shared isBack and fromHome flags to ask for a second press before
 * leaving.
 */
package com.dradetro.monkeyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.dradetro.monkeyjobs.activity.ChatActivity;
import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.dradetro.monkeyjobs.fragment.AppliedJobListingFragment;
import com.dradetro.monkeyjobs.fragment.ChangePasswordFragment;
import com.dradetro.monkeyjobs.fragment.EmployerListFragment;
import com.dradetro.monkeyjobs.fragment.HomeFragment;
import com.dradetro.monkeyjobs.fragment.JobListingFragment;
import com.dradetro.monkeyjobs.fragment.MessageUserListFragment;
import com.dradetro.monkeyjobs.fragment.PostJobFragment;
import com.dradetro.monkeyjobs.fragment.ProfileFragment;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.TypefaceSpan;
import com.dradetro.monkeyjobs.helper.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    private Unbinder mUnbinder;
    public View headerLayout;
    CircleImageView mIvUserImage;
    public static boolean isLoad;
    /**
     * Set by a first back press and cleared by a timer 1500 ms later; while true, the next back
     * press leaves instead of showing the toast again.
     */
    boolean isBack = false;
    String strLoginType = "";
    public TextView mTvFullName, mTvEmail;
    TextView mTvType;
    public DrawerLayout drawer;
    LinearLayout mLlLogout;
    @BindView(R.id.rlHeader)
    public RelativeLayout mRlHeader;
    @BindView(R.id.rlMain)
    RelativeLayout mRlMain;
    @BindView(R.id.rlSave)
    public RelativeLayout mRlSave;
    @BindView(R.id.rlEdit)
    public RelativeLayout mRlEdit;
    @BindView(R.id.tvHeaderName)
    public TextView mTvHeaderName;

    @BindView(R.id.rlMenu)
    public RelativeLayout mRlMenu;

    @BindView(R.id.rlBack)
    public RelativeLayout mRlBack;
    public NavigationView navigationView;
     /**
      * True while the logged-out home fragment is shown (at start or after logout); in
      * onBackPressed it makes a confirmed second press call finishAndRemoveTask.
      */
     public boolean fromHome = false;

    /**
     * Instance Object
     */
    public static MainActivity instance = null;

    /**
     * Function used to get singleton instance of this class
     */
    public static synchronized MainActivity getInstance() {
        // Returns whatever activity was last stored by the constructor, and only builds a new one
        // when none has been created yet.
        if (instance == null) {
            instance = new MainActivity();
        }
        return instance;
    }

    public MainActivity() {
        // Each construction overwrites the static reference, so it always names the most recently
        // created MainActivity.
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.setStatusBarColor(MainActivity.this);
        // Must run after setContentView, since the binding looks the views up in the window's
        // decor view; mRlMain is used just below.
        mUnbinder = ButterKnife.bind(this);
        isBack = false;
        fromHome = false;
        //Add Nav drawer
        navigationView = findViewById(R.id.nav_view);
        // The drawer header is the first (index 0) header view; the user image, name, email and
        // type views are found inside it.
        headerLayout = navigationView.getHeaderView(0);

        mIvUserImage = headerLayout.findViewById(R.id.ivUserImage);
        mTvFullName = headerLayout.findViewById(R.id.tvFullname);
        mTvEmail = headerLayout.findViewById(R.id.tvEmail);
        mTvType = headerLayout.findViewById(R.id.tvType);
        mLlLogout = navigationView.findViewById(R.id.llLogin);

        drawer = findViewById(R.id.drawer_layout);
        // Returning false lets the touch continue to child views; the listener only hides the
        // keyboard on the way.
        mRlMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(MainActivity.this);
                return false;
            }
        });
        // No toolbar is passed, so this toggle only listens to drawer events; the menu button
        // below opens the drawer itself.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Utils.hideKeyboard(MainActivity.this);
            }

            /** Called while the drawer is sliding. */
            public void onDrawerSlide(View view, float slideOffset) {
                super.onDrawerSlide(view, slideOffset);
                Utils.hideKeyboard(MainActivity.this);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(MainActivity.this);
                // Refreshing on every open makes the header and item visibility follow login or
                // user type changes made since onCreate.
                setDataToViews();
                displayMenu();
            }
        };

        // Users of type "2" see the jobs item retitled as their posted jobs.
        if(Prefs.getString(Constants.USER_TYPE, "").equals("2")){
           Menu m = navigationView.getMenu();
           MenuItem mi = m.findItem(R.id.nav_jobs);
           mi.setTitle(getString(R.string.my_posted_jobs));
        }
        navigationView.getMenu().getItem(0).setChecked(true);

        displayMenu();
        setDataToViews();
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);
        // Opened from an applied job with a user id: show that user's profile, with the id passed
        // as the fragment's "id" argument.
        if (getIntent().getBooleanExtra("isFromAppliedJob", false) && !getIntent().getStringExtra("userid").equals("")) {
            setFragment(new ProfileFragment(), getIntent().getStringExtra("userid"));
        } else if (Utils.isUserLogin(this)) {
            setDataToViews();
            // Both user types start on the job listing, without a back stack entry.
            if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
                replaceFrag(new JobListingFragment(), false);
            } else {
                replaceFrag(new JobListingFragment(), false);
            }
        } else {
            fromHome = true;
            replaceFrag(new HomeFragment(), false);
        }

        mRlMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });
        // Open the screen requested by the launch intent
        if(getIntent().hasExtra("fragment")) {
            // A "fragment" extra of "jobDetail" or "PersonalChat" starts that screen on top of
            // this one with the "id" extra; other values do nothing.
            String fromNotification = getIntent().getStringExtra("fragment");
            String id = getIntent().getStringExtra("id");
            if(fromNotification.equals("jobDetail")) {
                Intent intent = new Intent(MainActivity.this, JobDetailActivity.class).putExtra("id", id);
                startActivity(intent);
            } else if (fromNotification.equals(("PersonalChat"))) {
                startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("id", id));
            }
        }




        mLlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the click does nothing; online, a yes/no dialog asks before clearing
                // the stored login data.
                if (Utils.isConnectingToInternet(MainActivity.this)) {
                    DialogAlert.alertDialogBoxYesNo(MainActivity.this, "Are you sure you want to Logout?", new DialogAlert.OnOkPressListener() {
                        @Override
                        public void onOkPressed() {
                            if (Utils.isUserLogin(MainActivity.this)) {
                                Utils.resetLoginData(MainActivity.this);
                                // Switches back to the logged-out home fragment and sets fromHome
                                // so back presses then follow the exit path.
                                MainActivity.this.fromHome = true;
                                replaceFrag(new HomeFragment(), false);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Visibility is only changed while logged in: type "1" sees applied jobs and employer list,
     * any other type sees post job; logged out, items keep their current visibility.
     */
    public void displayMenu() {
        Menu nav_Menu = navigationView.getMenu();

        MenuItem appliedJobsItem = nav_Menu.findItem(R.id.nav_appliedjobs);
        MenuItem employerListItem = nav_Menu.findItem(R.id.nav_employerlist);
        MenuItem postJobItem = nav_Menu.findItem(R.id.nav_postjob);

        if (Utils.isUserLogin(this)) {
            if (Prefs.getString(Constants.USER_TYPE, "").equals("1")) {
                postJobItem.setVisible(false);
                appliedJobsItem.setVisible(true);
                employerListItem.setVisible(true);
            } else {
                postJobItem.setVisible(true);
                appliedJobsItem.setVisible(false);
                employerListItem.setVisible(false);

            }
        }
        Menu m = navigationView.getMenu();
        // Each item's current title is wrapped in a new span covering its full length, so the font
        // is reapplied every time the drawer opens.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            mNewTitle.setSpan(new TypefaceSpan(this, "helvetica-neue-regular.ttf"), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mi.setTitle(mNewTitle);
        }

        navigationView.setNavigationItemSelectedListener(this);
    }

    public void setDataToViews() {
        // Logged out, nothing is changed, so the header keeps whatever it last showed.
        if (Utils.isUserLogin(this)) {
            Log.v("Image", ":" + Prefs.getString(Constants.IMAGE, ""));
            // A stored image address is loaded into the header; an empty one shows the no_image
            // drawable, with the placeholder also used while loading or on error.
            if (!Prefs.getString(Constants.IMAGE, "").equals("")) {
                try {
                    RequestOptions ro = new RequestOptions().fitCenter().centerCrop().
                            placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder);
                    Glide.with(this).load(Prefs.getString(Constants.IMAGE, "")).apply(ro).into(mIvUserImage);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    RequestOptions ro = new RequestOptions().fitCenter().centerCrop().
                            placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder);
                    Glide.with(this).load(R.drawable.no_image).apply(ro).into(mIvUserImage);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // Type "1" is labelled employee; every other value, including empty, is labelled
            // company.
            if (Prefs.getString(Constants.USER_TYPE, "").equals("1")) {
                mTvType.setText(getString(R.string.employee));
            } else {
                mTvType.setText(getString(R.string.company));
            }
            SpannableString mNewTitle = new SpannableString(Prefs.getString(Constants.FULLNAME, ""));
            mNewTitle.setSpan(new TypefaceSpan(this, "helvetica-neue-regular.ttf"), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvFullName.setText(mNewTitle);

            mNewTitle = new SpannableString(Prefs.getString(Constants.EMAIL, ""));
            mNewTitle.setSpan(new TypefaceSpan(this, "helvetica-neue-regular.ttf"), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvEmail.setText(mNewTitle);
        }


    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyboard(this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes the back press by closing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // When launched from an applied job, back goes straight to the default handling.
            if (getIntent().getBooleanExtra("isFromAppliedJob", false) && !getIntent().getStringExtra("userid").equals("")) {
                super.onBackPressed();
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !isBack) {
                Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                isBack = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBack = false;
                        fromHome = false;
                    }
                }, 1500);
            } else if (fromHome && !isBack) {
                Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                isBack = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fromHome = false;
                        isBack = false;
                    }
                }, 1500);
            } else if (fromHome) {
                MainActivity.this.finishAndRemoveTask();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The parameter shadows the isBack field; when true the transaction is added to the back stack
     * under the fragment's simple class name.
     */
    public void replaceFrag(Fragment fragment, boolean isBack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        if (isBack)
            fragmentTransaction = fm.beginTransaction().addToBackStack(fragment.getClass().getSimpleName());
        else
            fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment);
        // Allows committing after the activity state has been saved without an exception, at the
        // cost of that change not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Passes id as the "id" argument and tags the fragment with its simple class name; unlike
     * replaceFrag it never adds a back stack entry.
     */
    public void setFragment(Fragment fragment, String id) {
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        transaction.replace(R.id.container_body, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        boolean isBackFrag = false;
        Fragment fragment = null;
        // Every item only builds its fragment while a connection is present; only the jobs item
        // replaces without a back stack entry, so back from the others returns to the previous
        // fragment.
        if (id == R.id.nav_jobs) {
            if (Utils.isConnectingToInternet(this))
                fragment = new JobListingFragment();

        } else if (id == R.id.nav_appliedjobs) {
            if (Utils.isConnectingToInternet(this)) {
                fragment = new AppliedJobListingFragment();
                isBackFrag = true;
            }

        } else if (id == R.id.nav_employerlist) {
            if (Utils.isConnectingToInternet(this)) {
                fragment = new EmployerListFragment();
                isBackFrag = true;
            }

        } else if (id == R.id.nav_postjob) {
            if (Utils.isConnectingToInternet(this)) {
                fragment = new PostJobFragment();
                isBackFrag = true;

            }

        } else if (id == R.id.nav_profile) {
            if (Utils.isConnectingToInternet(this)) {
                fragment = new ProfileFragment();
                isBackFrag = true;
            }

        } else if (id == R.id.nav_message) {
            if (Utils.isConnectingToInternet(this)) {
                fragment = new MessageUserListFragment();
                isBackFrag = true;
            }

        } else if (id == R.id.nav_changepassword) {
            if (Utils.isConnectingToInternet(this)) {
                fragment = new ChangePasswordFragment();
                isBackFrag = true;
            }

        }
        // Offline, fragment stays null and nothing is replaced, but the drawer still closes.
        if (fragment != null)
            replaceFrag(fragment, isBackFrag);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

}
