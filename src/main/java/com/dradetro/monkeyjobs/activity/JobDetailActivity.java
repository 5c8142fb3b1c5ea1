/*
 * Shows one job posting fetched from the server and lets the viewer act on it according to the
 * stored user type. onCreate takes the job id from an "id" extra or from the last path segment of
 * an opened link, then getJobDetail posts it and handleJobDetailResponse fills every view, the
 * applicant list, the review list and the social links on the UI thread. Applying, adding a review
 * and rating, and editing all follow one pattern: show the loader, send a JSON request, then read
 * "success" and "message" from the reply on the UI thread. A successful review, or a return from
 * editing, calls getJobDetail again so the screen is rebuilt from fresh server data.
 */
package com.dradetro.monkeyjobs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.adapter.AppliedUserListAdapter;
import com.dradetro.monkeyjobs.adapter.SocialSitesGridListAdapter;
import com.dradetro.monkeyjobs.fragment.JobListingFragment;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.SelectableRoundedImageView;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.introscreen.IntroActivity;
import com.dradetro.monkeyjobs.pojo.AppliedUserListingPojo;
import com.dradetro.monkeyjobs.pojo.LinksPojo;
import com.dradetro.monkeyjobs.pojo.ReviewRatingListPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class JobDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays empty until onCreate resolves it from the intent; every request body sends it as
     * job_id, and the edit screen receives it as its "id" extra.
     */
    public String mJobId = "";
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    @BindView(R.id.ivJobImage)
    SelectableRoundedImageView mIvJobImage;
    @BindView(R.id.tvDaysLeft)
    TextView mTvDaysLeft;
    @BindView(R.id.tvApplyJob)
    TextView mTvApplyJob;
    @BindView(R.id.tvJobtitle)
    TextView mTvJobtitle;
    @BindView(R.id.tvDescription)
    TextView mTvDescription;
    @BindView(R.id.tvCompensation)
    TextView mTvCompensation;
    @BindView(R.id.tvNumberofposition)
    TextView mTvNumberofposition;
    @BindView(R.id.tvCategoryname)
    TextView mTvCategoryname;
    @BindView(R.id.tvCompanyname)
    TextView mTvCompanyname;
    @BindView(R.id.tvCompanyAddress)
    TextView mTvCompanyAddress;
    @BindView(R.id.tvRole)
    TextView mTvRole;
    @BindView(R.id.tvAboutCompany)
    TextView mTvAboutCompany;
    @BindView(R.id.tvReviewRating)
    TextView mTvReviewRating;
    @BindView(R.id.tvNotFound)
    TextView mTvNotFound;
    @BindView(R.id.tvFollowOn)
    TextView mTvFollowOn;
    @BindView(R.id.tvReview)
    TextView mTvReview;
    @BindView(R.id.rvSocialMediaLinks)
    RecyclerView mRvSocialMediaLinks;
    @BindView(R.id.rbRating)
    RatingBar mRbRating;
    @BindView(R.id.lvAppliedUser)
    RecyclerView mLvAppliedUser;
    @BindView(R.id.llRating)
    LinearLayout mLlRating;
    @BindView(R.id.rlAddReviewRating)
    RelativeLayout mRlAddReviewRating;
    @BindView(R.id.rlRating)
    RelativeLayout mRlRating;
    @BindView(R.id.llCompanyDetail)
    LinearLayout mLlCompanyDetail;
    @BindView(R.id.llAppliedUser)
    LinearLayout mLlAppliedUser;
    @BindView(R.id.rlShare)
    RelativeLayout mRlShare;
    @BindView(R.id.rlEdit)
    RelativeLayout mRlEdit;
    @BindView(R.id.tvShift)
    TextView mTvShift;
    /**
     * Checked in onResume: when true the job is refetched and the listing fragment is flagged,
     * then it is reset so each edit causes one refresh.
     */
    public boolean isEditJob = false;
    public AppliedUserListAdapter appliedUserListingAdapter;
    public ArrayList<AppliedUserListingPojo> appliedUserListingPojos;
    public ArrayList<ReviewRatingListPojo> reviewRatingListPojos;
    public AppliedUserListingPojo userListingPojo;
    /**
     * Filled from job_key in a successful detail response and appended to
     * ServerConnection.DEEPLINK_URL in the share text.
     */
    private String jobKey;
    Unbinder mUnbinder;
    /**
     * The constructor assigns this, so it holds the most recently constructed instance.
     */
    public static JobDetailActivity instance;
    SocialSitesGridListAdapter socialSitesListAdapter;
    /**
     * Set to true only when the detail response reports neither a review nor a rating for this
     * job.
     */
    private boolean isReviewRating = false;
    /**
     * Kept from the detail response so the review popup can show the same image as the header.
     */
    private String job_image;
    /**
     * Shared with socialSitesListAdapter, which reads this same list, so every change to it is
     * followed by notifyDataSetChanged.
     */
    ArrayList<LinksPojo> arrLinks;
    /**
     * Kept from the detail response and used as the title of the review popup.
     */
    String company_name;

    public JobDetailActivity() {
        // Publishes the new object through the static instance field.
        instance = this;
    }

    /**
     * Returns the stored instance and constructs one only when none has been stored yet.
     */
    public static synchronized JobDetailActivity getInstance() {
        if (instance == null) {
            instance = new JobDetailActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_job_detail);
        Utils.setStatusBarColor(this);
        mUnbinder = ButterKnife.bind(this);
        appliedUserListingPojos = new ArrayList<>();
        reviewRatingListPojos = new ArrayList<>();
        arrLinks = new ArrayList<>();

        // Reset on every creation of this screen, before the job id is resolved.
        Constants.chat = false;
        // job id comes either as an extra or as the last segment of the opened link
        if (getIntent() != null) {
            if (!getIntent().hasExtra("id")) {
                Uri data = getIntent().getData();
                if (data != null) {
                    if (!Utils.isStringNull(data.toString())) {
                        mJobId = data.getLastPathSegment();
                        // A job opened from a link needs a signed-in user: with an empty stored
                        // USER_ID the intro screen is started and onCreate returns early, so no
                        // view is bound to data and getJobDetail never runs.
                        if (Prefs.getString(Constants.USER_ID, "").equals("")) {
                            startActivity(new Intent(JobDetailActivity.this, IntroActivity.class));
                            finish();
                            return;
                        }
                    }

                }

            } else {
                mJobId = getIntent().getStringExtra("id");
            }
        }

        // The request below is started before the listeners and the social link adapter are set up
        // later in this method.
        mTvHeaderName.setText(getString(R.string.job_detail));
        Constants.jobDetail = true;
        getJobDetail();
        // User type "2" gets the applicant list and the edit button with no apply button. Every
        // other type gets the apply button and no edit button, and the company section stays
        // visible.
        if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
            mLlCompanyDetail.setVisibility(View.GONE);
            mLvAppliedUser.setVisibility(View.VISIBLE);
            mTvApplyJob.setVisibility(View.GONE);
            mRlEdit.setVisibility(View.VISIBLE);
        } else {
            mTvApplyJob.setVisibility(View.VISIBLE);
            mRlEdit.setVisibility(View.GONE);
        }
        mIvClose.setOnClickListener(this);
        mTvApplyJob.setOnClickListener(this);
        mRlAddReviewRating.setOnClickListener(this);
        mLlRating.setOnClickListener(this);
        mRlEdit.setOnClickListener(this);
        mRlShare.setOnClickListener(this);
        LinearLayoutManager layoutManagerSocialLinks = new LinearLayoutManager(JobDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        socialSitesListAdapter = new SocialSitesGridListAdapter(JobDetailActivity.this, arrLinks);
        mRvSocialMediaLinks.setLayoutManager(layoutManagerSocialLinks);
        mRvSocialMediaLinks.setNestedScrollingEnabled(false);
        mRvSocialMediaLinks.setAdapter(socialSitesListAdapter);

        // Zero radii on all four corners keep the header image square.
        mIvJobImage.setCornerRadiiDP(0, 0, 0, 0);

        mLvAppliedUser.setNestedScrollingEnabled(false);
        mLvAppliedUser.setHasFixedSize(true);
    }

    /**
     * get current post details
     */
    public void getJobDetail() {

        // Shows the loader here because the request is sent with the no-loader variant. Both
        // branches of handleJobDetailResponse dismiss it.
        showDialog();
        try {
            JsonObject json_data = new JsonObject();
            json_data.addProperty("job_id", mJobId);
            json_data.addProperty("user_type", Prefs.getString(Constants.USER_TYPE, ""));
            json_data.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
            // The callback ignores the error argument and forwards only the result string, so a
            // failed request reaches the handler as a null result.
            ServerConnection.SendHTTPRequetWithoutLoader(JobDetailActivity.this, ServerConnection.jobDetail, json_data, new OnComplete() {

                @Override
                public void onRequestComplete(Exception err, String result) {
                    handleJobDetailResponse(result);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handle jobDetails details response
     */
    private void handleJobDetailResponse(final String res) {
        Log.v("Res", ":" + res);
        // All parsing and view updates are posted to the UI thread because they touch views.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null result means no reply, so the loader is dismissed and a generic alert is
                // shown instead of parsing.
                if (res != null) {
                    dismissDialog();
                    try {
                        JSONObject ojs = new JSONObject(res);
                        String message = ojs.getString("message");
                        String success = ojs.getString("success");

                        // Only the exact string "yes" counts as success. Any other value shows the
                        // server's message.
                        if (success.equals("yes")) {
                            // Each getString throws when its key is missing, which jumps to the
                            // outer catch and leaves every later view unchanged. So the reply must
                            // carry all of these keys for the screen to fill.
                            JSONObject objectData = ojs.getJSONObject("data");
                            objectData.getString("id");
                            String job_title = objectData.getString("job_title");
                            job_image = objectData.getString("job_image");
                            jobKey = objectData.getString("job_key");
                            String job_description = objectData.getString("job_description");
                            String compensation = objectData.getString("compensation");
                            String end_date = objectData.getString("end_date");
                            String shifts = objectData.getString("shifts_needed");
                            String number_of_positions = objectData.getString("number_of_positions");
                            String category_name = objectData.getString("category_name");
                            company_name = objectData.getString("company_name");
                            String address = objectData.getString("address");
                            String role_in_organization = objectData.getString("role_in_organization");
                            String about_organization = objectData.getString("about_organization");
                            String average_rating = objectData.getString("average_rating");
                            String total_review = objectData.getString("total_review");
                            String is_ratings = objectData.getString("is_ratings");
                            String is_review = objectData.getString("is_review");
                            String facebook_link = objectData.getString("facebook_link");
                            String yelp_link = objectData.getString("yelp_link");
                            String web_url = objectData.getString("web_url");
                            String is_applied = objectData.getString("is_applied");
                            String accept_status = objectData.getString("accept_status");
                            String reject_status = objectData.getString("reject_status");
                            mTvApplyJob.setBackground(getResources().getDrawable(R.drawable.border_round_green));
                            // The button text depends on the flags in order. If applied,
                            // accept_status "1" wins over reject_status "1", and "applied" is the
                            // fallback. In every applied case the button is disabled. Not applied
                            // re-enables it.
                            if (is_applied.equals("1")) {
                                mRlRating.setVisibility(View.VISIBLE);
                                if (accept_status.equals("1")) {
                                    mTvApplyJob.setText(getString(R.string.accepted));
                                    mTvApplyJob.setEnabled(false);
                                } else if (reject_status.equals("1")) {
                                    mTvApplyJob.setText(getString(R.string.rejected));
                                    mTvApplyJob.setEnabled(false);
                                } else {
                                    mTvApplyJob.setText(getString(R.string.applied));
                                    mTvApplyJob.setEnabled(false);
                                }

                            } else {
                                mTvApplyJob.setText(getString(R.string.apply_for_job));
                                mTvApplyJob.setEnabled(true);
                                mRlRating.setVisibility(View.VISIBLE);
                            }

                            // The add-review control is enabled only when is_review and is_ratings
                            // are both not "1" and is_applied is "1". For example, applied with no
                            // review yet enables it, while a rating already given shows the
                            // average label and disables it.
                            if (is_review.equals("1") || is_ratings.equals("1")) {
                                isReviewRating = false;
                                mTvReviewRating.setText(getResources().getString(R.string.average_rating));
                                mRlAddReviewRating.setClickable(false);
                                mRlAddReviewRating.setEnabled(false);
                            } else {
                                isReviewRating = true;
                                if (is_applied.equals("1")) {
                                    mTvReviewRating.setText(getResources().getString(R.string.add_review_rating));
                                    mRlAddReviewRating.setClickable(true);
                                    mRlAddReviewRating.setEnabled(true);
                                } else {
                                    mTvReviewRating.setText(getResources().getString(R.string.average_rating));
                                    mRlAddReviewRating.setClickable(false);
                                    mRlAddReviewRating.setEnabled(false);
                                }
                            }

                            mTvShift.setText(shifts);
                            // A non-empty URL is loaded with no_image as placeholder and error
                            // image. A null or empty value loads the no_image drawable directly.
                            if (job_image != null && !job_image.equals("")) {
                                try {
                                    RequestOptions options = new RequestOptions()
                                            .fitCenter()
                                            .centerCrop()
                                            .placeholder(R.drawable.no_image)
                                            .error(R.drawable.no_image);

                                    Glide.with(JobDetailActivity.this).load(job_image)
                                            .apply(options)
                                            .into(mIvJobImage);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    RequestOptions options = new RequestOptions()
                                            .fitCenter()
                                            .centerCrop()
                                            .placeholder(R.drawable.no_image)
                                            .error(R.drawable.no_image);

                                    Glide.with(JobDetailActivity.this).load(R.drawable.no_image)
                                            .apply(options)
                                            .into(mIvJobImage);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }

                            mTvCompanyAddress.setText(address);
                            // Cleared on every response so a refresh does not append duplicates.
                            appliedUserListingPojos.clear();
                            // Only user type "2" reads the applied_users array, which Gson maps
                            // into the list the adapter displays. An empty array hides the whole
                            // applicant section.
                            if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
                                // applied user list in jobdetail
                                String userList = objectData.getJSONArray("applied_users").toString();
                                List<AppliedUserListingPojo> appliedUserListingList = new Gson().fromJson(userList, new TypeToken<List<AppliedUserListingPojo>>() {
                                }.getType());
                                appliedUserListingPojos.addAll(appliedUserListingList);

                                LinearLayoutManager layoutManager = new LinearLayoutManager(JobDetailActivity.this, LinearLayoutManager.VERTICAL, false);

                                if (mLvAppliedUser != null)
                                    mLvAppliedUser.setLayoutManager(layoutManager);
                                if (appliedUserListingPojos.size() != 0) {
                                    mLlAppliedUser.setVisibility(View.VISIBLE);
                                    mLvAppliedUser.setVisibility(View.VISIBLE);
                                    // A new adapter is built on each response over the same list.
                                    // The item click callback does nothing.
                                    appliedUserListingAdapter = new AppliedUserListAdapter(JobDetailActivity.this, R.layout.row_applieduserlisting_in_jobdetail, appliedUserListingPojos, getSupportFragmentManager(), new AppliedUserListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(int id, int position) {

                                        }
                                    });
                                    mLvAppliedUser.setAdapter(appliedUserListingAdapter);
                                } else {
                                    mLlAppliedUser.setVisibility(View.GONE);
                                    mLvAppliedUser.setVisibility(View.GONE);
                                    mTvNotFound.setVisibility(View.GONE);
                                    mTvNotFound.setText(getResources().getString(R.string.result_not_found));
                                }
                            }

                            // Replaced on each response. The rating row click in onClick only
                            // opens the review list when this list is non-empty.
                            reviewRatingListPojos.clear();
                            String reviewList = objectData.getJSONArray("review").toString();
                            List<ReviewRatingListPojo> reviewRatingList = new Gson().fromJson(reviewList, new TypeToken<List<ReviewRatingListPojo>>() {
                            }.getType());
                            reviewRatingListPojos.addAll(reviewRatingList);


                            // Moves the current date forward one day, so the comparisons below
                            // measure from tomorrow.
                            Calendar currentDate = Calendar.getInstance();
                            currentDate.getTime();
                            currentDate.add(Calendar.DATE, 1);
                            Date convertedCurrentDate = currentDate.getTime();


                            // Formatting and then parsing again drops the time of day, so
                            // todaydate is midnight at the start of tomorrow.
                            SimpleDateFormat mSimpleCurrentDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String formattedCurrentDate = mSimpleCurrentDateFormat.format(convertedCurrentDate);

                            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                            Date todaydate = null;
                            Date matchingDate = null;

                            try {
                                todaydate = formatter1.parse(formattedCurrentDate);
                                System.out.println(todaydate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                // end_date is read in yyyy-MM-dd form.
                                matchingDate = formatter1.parse(end_date);
                                System.out.println(matchingDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String dueDate = Utils.getDateDifference(todaydate, matchingDate,JobDetailActivity.this);

                            // day difference
                            int day = Integer.valueOf(dueDate);

                            String days;

                            // Under seven days picks the days-left text. Otherwise whole weeks are
                            // day / 7, so 20 days gives 2.
                            if (day < 7) {
                                days = getString(R.string.days_left);
                            } else {
                                int noOfWeeks;
                                noOfWeeks = day / 7;
                                days = getString(R.string.weeks_left);
                            }

                            mTvJobtitle.setText(job_title);
                            mTvDescription.setText(job_description);
                            mTvCompensation.setText(compensation + " " + getString(R.string.inr));
                            // When Utils.compareDate accepts tomorrow's date against end_date, the
                            // remaining time to matchingDate is shown. Otherwise the closed label
                            // replaces it and the apply button is hidden, overriding the
                            // visibility chosen in onCreate.
                            if (Utils.compareDate(formattedCurrentDate, end_date)) {
                                mTvDaysLeft.setText(Utils.getDateDiff(matchingDate.getTime()));
                            } else {
                                mTvDaysLeft.setText(getString(R.string.application_closed));
                                mTvApplyJob.setVisibility(View.GONE);
                            }
                            mTvNumberofposition.setText(number_of_positions);
                            mTvCategoryname.setText(category_name);
                            mTvCompanyname.setText(company_name);
                            mTvRole.setText(role_in_organization);


                            mTvAboutCompany.setText(about_organization);
                            // The list is emptied first, then only non-empty links are added, in
                            // the order website, Facebook, Yelp. The "follow on" label shows only
                            // when at least one was added.
                            arrLinks.clear();
                            socialSitesListAdapter.notifyDataSetChanged();
                            if (!web_url.equals("")) {
                                arrLinks.add(new LinksPojo(web_url, R.drawable.website));
                                socialSitesListAdapter.notifyDataSetChanged();
                            }
                            if (!facebook_link.equals("")) {
                                arrLinks.add(new LinksPojo(facebook_link, R.drawable.fb_round));
                                socialSitesListAdapter.notifyDataSetChanged();
                            }
                            if(!yelp_link.equals("")) {
                                arrLinks.add(new LinksPojo(yelp_link, R.drawable.yelp));
                                socialSitesListAdapter.notifyDataSetChanged();
                            }
                            if (arrLinks != null && arrLinks.size() > 0) {
                                mTvFollowOn.setVisibility(View.VISIBLE);
                            } else {
                                mTvFollowOn.setVisibility(View.GONE);
                            }
                            // "1" gives the singular label, for example "1 review", and "5" gives
                            // "5 reviews". Both an empty value and "0" show "0 reviews".
                            if (!total_review.equals("") && !total_review.equals("0")) {
                                if (total_review.equals("1")) {
                                    mTvReview.setText(total_review + " " + getString(R.string.review));
                                } else {
                                    mTvReview.setText(total_review + " " + getString(R.string.reviews));
                                }
                            } else {
                                mTvReview.setText("0 " + getString(R.string.reviews));
                            }
                            // average_rating must parse as a float. Otherwise the outer catch is
                            // reached after all other views are set.
                            Float ratingValue = Float.parseFloat(average_rating);
                            mRbRating.setRating(ratingValue);

                        } else {
                            DialogAlert.show_alert_dialog(JobDetailActivity.this, message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    dismissDialog();
                    DialogAlert.show_alert_dialog(JobDetailActivity.this, JobDetailActivity.this.getResources().getString(R.string.result_null_msg));
                }
            }

        });
    }


    /**
     * apply for job
     */
    private void applyForJob() {

        // The loader is dismissed in handleApplyforJobResponse. The body carries only job_id and
        // user_id.
        showDialog();
        try {
            JsonObject json_data = new JsonObject();
            json_data.addProperty("job_id", mJobId);
            json_data.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));

            ServerConnection.SendHTTPRequetWithoutLoader(JobDetailActivity.this, ServerConnection.applyJob, json_data, new OnComplete() {

                @Override
                public void onRequestComplete(Exception err, String result) {
                    handleApplyforJobResponse(result);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handleApplyforJobResponse
     */
    private void handleApplyforJobResponse(final String res) {
        Log.v("Res", ":" + res);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (res != null) {
                    dismissDialog();
                    try {
                        JSONObject ojs = new JSONObject(res);
                        String message = ojs.getString("message");
                        String success = ojs.getString("success");

                        // Success only relabels the button as applied and keeps it disabled. The
                        // job is not refetched, so the other views keep their earlier state.
                        if (success.equals("yes")) {
                            mTvApplyJob.setText(getString(R.string.applied));
                            mTvApplyJob.setEnabled(false);
                        } else {
                            DialogAlert.show_alert_dialog(JobDetailActivity.this, message);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    dismissDialog();
                    DialogAlert.show_alert_dialog(JobDetailActivity.this, JobDetailActivity.this.getResources().getString(R.string.result_null_msg));
                }
            }

        });
    }

    /**
     * show popup add review rating
     */
    public void popup_add_review_rating(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The popup is built fresh on each call, so no input from an earlier popup carries
                // over.
                final Dialog dialog = new Dialog(JobDetailActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog width is set to the full screen width in pixels, and the height wraps
                // its content.
                int marginLR = getResources().getDisplayMetrics().widthPixels;
                lp.gravity = Gravity.CENTER_HORIZONTAL
                        | Gravity.CENTER_VERTICAL;
                // Clears the dim flag so the screen behind the popup is not darkened.
                lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                window.setLayout(marginLR,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.popup_review_rating);

                final EditText mEtReview = dialog.getWindow().findViewById(
                        R.id.etReview);
                TextView mTvTitle = dialog.getWindow().findViewById(
                        R.id.tvUsername);

                SelectableRoundedImageView mIvUser = dialog.getWindow().findViewById(R.id.ivUser);
                final RatingBar mRatingBar = dialog.getWindow().findViewById(R.id.rbRating);

                mTvTitle.setText(company_name);
                // Only an empty job_image selects the bundled no_image drawable. Any other value,
                // null included, is passed to Picasso with the profile placeholder.
                if (job_image != null && job_image.equals("")) {
                    Picasso.get()
                            .load(R.drawable.no_image)
                            .into(mIvUser);
                    mIvUser.setCornerRadiiDP(5, 5, 5, 5);
                } else {
                    Picasso.get()
                            .load(job_image)
                            .placeholder(R.drawable.profile_placeholder)
                            .into(mIvUser);
                    mIvUser.setCornerRadiiDP(5, 5, 5, 5);
                }
                // A one-element array lets the anonymous listener below update the chosen rating,
                // which addReviewAndRating receives when Agree is pressed.
                final float[] rating = {mRatingBar.getRating()};
                mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        rating[0] = ratingBar.getRating();
                    }
                });

                TextView mTvCancel = dialog.getWindow().findViewById(
                        R.id.tvCancel);

                mTvCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView mTvAgree = dialog.getWindow().findViewById(
                        R.id.tvAgree);
                mTvAgree.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A zero rating shows an alert and leaves the popup open. Any rating above
                        // zero closes it and submits the review text with the rating.
                        if (mRatingBar.getRating() == 00) {
                            DialogAlert.show_alert_dialog(JobDetailActivity.this, getString(R.string.rating_blank_msg));
                        } else {
                            dialog.dismiss();
                            addReviewAndRating(mEtReview, rating[0], mRatingBar);
                        }
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * add review rating
     */
    public void addReviewAndRating(final EditText mEtReview, float rating, final RatingBar mRatingBar) {
        showDialog();
        JsonObject json_data = new JsonObject();
        json_data.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
        json_data.addProperty("job_id", mJobId);
        // Each run of whitespace is collapsed into one space, so "good\n\n  job" is sent as "good
        // job".
        json_data.addProperty("review", mEtReview.getText().toString().replaceAll("\\s+", " "));
        json_data.addProperty("rating", rating);

        // Uses the loader variant of the request even though showDialog has already been called.
        // handleaddReviewAndRatingResponse dismisses the dialog.
        ServerConnection.SendHTTPRequet(JobDetailActivity.this, ServerConnection.add_rating, json_data,
                new OnComplete() {
                    @Override
                    public void onRequestComplete(Exception err, String result) {
                        handleaddReviewAndRatingResponse(result, mEtReview, mRatingBar);
                    }
                });
    }

    /**
     * handleaddReviewAndRatingResponse
     */
    private void handleaddReviewAndRatingResponse(final String res, final EditText mEtReview, final RatingBar mRatingBar) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (res != null) {
                    dismissDialog();
                    try {
                        JSONObject ojs = new JSONObject(res);
                        String message = ojs.getString("message");
                        String success = ojs.getString("success");
                        // On success the inputs are cleared and getJobDetail rebuilds the screen,
                        // which updates the counts and disables the add-review control. On failure
                        // only the rating is reset.
                        if (success.equals("yes")) {
                            DialogAlert.show_alert_dialog(JobDetailActivity.this, message);
                            mEtReview.setText("");
                            mRatingBar.setRating(0.0f);
                            getJobDetail();
                        } else {
                            DialogAlert.show_alert_dialog(JobDetailActivity.this, message);
                            mRatingBar.setRating(0.0f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissDialog();
                    DialogAlert.show_alert_dialog(JobDetailActivity.this, JobDetailActivity.this.getResources().getString(R.string.result_null_msg));
                }

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once after an edit. The flag is cleared before the refetch, so later resumes do not
        // repeat it.
        if (isEditJob) {
            JobListingFragment.getInstance().isEditJob = true;
            isEditJob = false;
            getJobDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // A screen opened with an "id" extra just closes. One opened from a link starts
                // MainActivity first, so closing lands on the main screen.
                if (getIntent().hasExtra("id")) {
                    finish();
                } else {
                    startActivity(new Intent(JobDetailActivity.this, MainActivity.class));
                    finish();
                }
                break;
            case R.id.rlAddReviewRating:
                popup_add_review_rating(JobDetailActivity.this);
                break;
            case R.id.tvApplyJob:
                // Applies only after the yes/no confirmation. The button is disabled right after
                // the request is sent, so repeated taps do not send it again.
                DialogAlert.alertDialogBoxYesNo(JobDetailActivity.this, getString(R.string.apply_job_alert_msg), new DialogAlert.OnOkPressListener() {
                    @Override
                    public void onOkPressed() {
                        applyForJob();
                        mTvApplyJob.setEnabled(false);
                    }
                });
                break;
            case R.id.llRating:
                // Opens the review list only when the last detail response held at least one
                // review.
                if (reviewRatingListPojos != null) {
                    if (reviewRatingListPojos.size() > 0) {
                        startActivity(new Intent(JobDetailActivity.this, ReviewRatingListActivity.class).putExtra("isFromCompanyProfile", false));
                    }
                }
                break;
            case R.id.rlEdit:
                /**
                 * show edit job
                 * */
                startActivity(new Intent(JobDetailActivity.this,EditPostedJobActivity.class).putExtra("id",mJobId));
                break;

            case R.id.rlShare:
                // Shares plain text built from the deep link base and jobKey through the system
                // chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "MonkeyJobs");
                intent.putExtra(Intent.EXTRA_TEXT, "Please check this " + ServerConnection.DEEPLINK_URL + jobKey + "\nBe there @MonkeyJobs & find your required job.");
                startActivity(Intent.createChooser(intent, "Share Using..."));

                break;
        }
    }
}
