/*
 * Shows a vertical list of reviews and ratings, drawing its data from a list another screen
 * already holds instead of loading it. onCreate binds the views, adjusts the shared header and
 * drawer on MainActivity, and then picks the data source from intent flags. The back area just
 * finishes the activity.
 */
package com.dradetro.monkeyjobs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.adapter.ReviewRatingListAdapter;
import com.dradetro.monkeyjobs.fragment.ProfileFragment;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.pojo.ReviewRatingListPojo;

import java.util.ArrayList;

public class ReviewRatingListActivity extends AppCompatActivity {

    Unbinder mUnbinder;
    @BindView(R.id.rvReviewRatingList)
    RecyclerView mRvReviewRatingList;
    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;

    ArrayList<ReviewRatingListPojo> arrList;
    ReviewRatingListAdapter reviewRatingListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_review_rating_list);
        mUnbinder = ButterKnife.bind(this);

        arrList = new ArrayList<>();

        // Acts on the header and drawer of the instance that MainActivity.getInstance returns. The
        // drawer is locked closed so it cannot be opened while this screen shows.
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mRlBack.setVisibility(View.VISIBLE);
        mRlMenu.setVisibility(View.GONE);
        mTvHeaderName.setText(getString(R.string.review_rating_list));

        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Clears the shared Constants.chat flag, as SearchJobActivity also does on creation.
        Constants.chat = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The flags are checked in order, so isFromCompanyProfileDetails wins over
        // isFromCompanyProfile. For example, with both true the list still comes from
        // CompanyProfileActivity's static list, and with neither set it comes from
        // JobDetailActivity's instance. A missing extra counts as false.
        if (getIntent().getBooleanExtra("isFromCompanyProfileDetails",false)) {
            reviewRatingListAdapter = new ReviewRatingListAdapter(ReviewRatingListActivity.this, CompanyProfileActivity.reviewRatingListPojos);
        } else if (getIntent().getBooleanExtra("isFromCompanyProfile",false)) {
            reviewRatingListAdapter = new ReviewRatingListAdapter(ReviewRatingListActivity.this, ProfileFragment.getInstance().reviewRatingListPojos);
        } else {
            reviewRatingListAdapter = new ReviewRatingListAdapter(ReviewRatingListActivity.this, JobDetailActivity.getInstance().reviewRatingListPojos);
        }
        mRvReviewRatingList.setLayoutManager(linearLayoutManager);
        mRvReviewRatingList.setAdapter(reviewRatingListAdapter);
    }

}
