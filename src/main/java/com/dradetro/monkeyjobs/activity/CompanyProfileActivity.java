/*
 * Shows one user's public profile, as either a worker or an employer, built from a single profile
 * request. onCreate reads an optional "id" extra and starts the request through getProfile. It
 * then wires three lists (gallery images, identity cards and social links) to their adapters.
 * handleProfileResponse parses the reply on the UI thread, picks the worker or employer layout
 * from user_type, and fills the text views. It also fills those shared lists in place before
 * telling the adapters to redraw. Tapping the rating row hands the reviews to the review list
 * screen through a static field, and tapping the photo opens the last loaded picture URL full
 * size.
 */
package com.dradetro.monkeyjobs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.adapter.EditProfileGridIdentityCardAdapter;
import com.dradetro.monkeyjobs.adapter.EditProfileGridImagesAdapter;
import com.dradetro.monkeyjobs.adapter.SocialSitesGridListAdapter;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.SpaceItemDecoration;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.LinksPojo;
import com.dradetro.monkeyjobs.pojo.ReviewRatingListPojo;
import com.dradetro.monkeyjobs.pojo.UploadImages;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Read-only profile screen. Its own onClick is registered only for the profile picture and the
 * rating row, while the back button uses a separate inline listener that closes the screen.
 */
public class CompanyProfileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;
    @BindView(R.id.ivProfileImage)
    CircleImageView mIvProfileImage;
    @BindView(R.id.tvFullname)
    TextView mTvFullname;
    @BindView(R.id.tvUserType)
    TextView mTvUserType;
    @BindView(R.id.rbRating)
    RatingBar mRbRating;
    @BindView(R.id.tvReview)
    TextView mTvReview;
    /**
     * Rating row. Tapping it opens the review list, and it is hidden for worker profiles.
     */
    @BindView(R.id.llProfileRating)
    LinearLayout mLlProfileRating;
    @BindView(R.id.tvAbout)
    TextView mTvAbout;
    @BindView(R.id.tvPhonenumner)
    TextView mTvPhonenumner;
    @BindView(R.id.tvEmail)
    TextView mTvEmail;
    @BindView(R.id.tvProfession)
    TextView mTvProfession;
    @BindView(R.id.tvPersonalCompanyInfo)
    TextView mTvPersonalCompanyInfo;
    @BindView(R.id.tvOwner)
    TextView mTvOwner;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.tvDateOfBirth)
    TextView mTvDateOfBirth;
    @BindView(R.id.tvGender)
    TextView mTvGender;


    //Linear layouts
    @BindView(R.id.llOwner)
    LinearLayout mLlOwner;
    @BindView(R.id.llGender)
    LinearLayout mLlGender;
    @BindView(R.id.llBirthDate)
    LinearLayout mLlBirthDate;
    @BindView(R.id.llImages)
    LinearLayout mLlImages;
    @BindView(R.id.llSocialLink)
    LinearLayout mLlSocialLink;
    @BindView(R.id.llNoImages)
    LinearLayout mLlNoImages;
    @BindView(R.id.llIdentityCard)
    LinearLayout mLlIdentityCard;

    //Recyler views
    @BindView(R.id.rvImages)
    RecyclerView mRvImages;
    @BindView(R.id.rvIdentityCardImages)
    RecyclerView mRvIdentityCardImages;
    @BindView(R.id.rvSocialMediaLinks)
    RecyclerView mRvSocialMediaLinks;

    /**
     * mUserid stays empty unless the starting intent carries an "id" extra, and empty means the
     * signed-in user's own profile is requested. mImage holds the profile picture URL from the
     * last successful response, so it is still empty if the photo is tapped before any response
     * arrives.
     */
    String mUserid = "", mImage = "";
    Unbinder mUnbinder;

    ArrayList<JsonObject> jsonObjectArrayList = new ArrayList<JsonObject>();

    /**
     * Both adapters are built once in onCreate over the lists below and notified at the end of a
     * successful response, so those lists must be filled in place, never replaced by new objects.
     */
    EditProfileGridImagesAdapter adapter;
    EditProfileGridIdentityCardAdapter editProfileGridIdentityCardAdapter;


    //classes arraylists
    ArrayList<UploadImages> arrUploadImages;
    /**
     * Every attachment from the response lands in arrUploadImages. The split loop in
     * handleProfileResponse then copies those with attachment type "1" into
     * arrUploadMultipleImages and all others into arrUploadIdentityCardImages.
     */
    ArrayList<UploadImages> arrUploadIdentityCardImages;
    ArrayList<UploadImages> arrUploadMultipleImages;
    /**
     * Static, so it outlives this instance: the review list screen reads it. A tap on the rating
     * points it at this screen's own reviews, which each successful response clears and refills.
     */
    public static ArrayList<ReviewRatingListPojo> reviewRatingListPojos;
    /**
     * Reviews from the latest successful response. The rating tap hands this same list object, not
     * a copy, to the static reviewRatingListPojos.
     */
    ArrayList<ReviewRatingListPojo> reviews;

    //social media classes
    SocialSitesGridListAdapter socialSitesListAdapter;
    /**
     * Link entries for the employer view, added in the order website, Facebook, Yelp, each only
     * when its URL is non-empty.
     */
    ArrayList<LinksPojo> arrLinks;


    /**
     * Builds the screen and starts the profile request. The request goes out before the adapters
     * below are created, and the response handler fills their lists and notifies them, so they
     * must exist by the time that handler runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_profile);
        mUnbinder = ButterKnife.bind(this);
        arrUploadImages = new ArrayList<>();
        arrUploadIdentityCardImages = new ArrayList<>();
        arrUploadMultipleImages = new ArrayList<>();
        arrLinks = new ArrayList<>();
        reviews = new ArrayList<>();
        Utils.setStatusBarColor(this);
        mRlMenu.setVisibility(View.GONE);
        mRlBack.setVisibility(View.VISIBLE);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Resets the shared Constants.chat flag to false each time this screen is created.
        Constants.chat = false;

        //getting intent data with putExtra key
        if (getIntent() != null) {
            // A missing extra leaves mUserid empty, which makes getProfile fall back to the
            // signed-in user's id.
            String id = getIntent().getStringExtra("id");
            if (id != null) {
                mUserid = id;
            }
        }
        // Starts the request; its reply is handled later in handleProfileResponse, not here.
        getProfile();

        //Multiple Images views
        mRvImages.setLayoutManager(new GridLayoutManager(this, 3));
        // The same item_margin spacing is used for both the three-column gallery grid and the
        // horizontal identity card row.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_margin);
        mRvImages.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mRvImages.setHasFixedSize(true);
        adapter = new EditProfileGridImagesAdapter(CompanyProfileActivity.this, arrUploadMultipleImages, true);
        mRvImages.setAdapter(adapter);

        //Identity Card Images Views
        LinearLayoutManager layoutManagerIdentityCard = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        editProfileGridIdentityCardAdapter = new EditProfileGridIdentityCardAdapter(CompanyProfileActivity.this, arrUploadIdentityCardImages, true);
        mRvIdentityCardImages.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mRvIdentityCardImages.setHasFixedSize(true);
        mRvIdentityCardImages.setLayoutManager(layoutManagerIdentityCard);
        mRvIdentityCardImages.setAdapter(editProfileGridIdentityCardAdapter);

        //Social Media links
        LinearLayoutManager layoutManagerSocialLinks = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The social links row is filled only in the employer branch of the response handler, so
        // for workers it stays empty and its section is hidden.
        socialSitesListAdapter = new SocialSitesGridListAdapter(this, arrLinks);
        mRvSocialMediaLinks.setLayoutManager(layoutManagerSocialLinks);
        mRvSocialMediaLinks.setAdapter(socialSitesListAdapter);


        //onclick events
        mIvProfileImage.setOnClickListener(this);
        mLlProfileRating.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog and posts the chosen user id to the profile endpoint. The callback
     * passes only the result string on to handleProfileResponse, which is the one place the dialog
     * is dismissed; the callback's exception argument is not looked at.
     */
    private void getProfile() {
        showDialog();

        try {

            JsonObject jObjData = new JsonObject();
            // An empty mUserid means "show me", so the id stored in Prefs under Constants.USER_ID
            // is sent instead.
            if (mUserid.equals("")) {
                jObjData.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));

            } else {
                jObjData.addProperty("user_id", mUserid);
            }

            ServerConnection.SendHTTPRequetWithoutLoader(this,
                    ServerConnection.profile, jObjData, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String result) {

                    handleProfileResponse(result);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * May be reached from the request callback's thread, so all view work is wrapped in
     * runOnUiThread. A non-null reply must be a JSON object with success and message keys. Only
     * success "yes" fills the screen, and any other value shows message in an alert.
     */
    private void handleProfileResponse(final String res) {
        jsonObjectArrayList.clear();
        Log.v("Res", ":" + res);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (res != null) {
                    // The dialog is dismissed before parsing, so a parse failure below still
                    // leaves the screen usable.
                    dismissDialog();

                    try {
                        JSONObject mainObject = new JSONObject(res);
                        // getString throws JSONException on any missing key, so one absent field
                        // aborts the rest of the fill at the outer catch. The views already set
                        // keep their new values and the rest keep their old ones.
                        String success = mainObject.getString("success");
                        String message = mainObject.getString("message");
                        if (success.equals("yes")) {
                            JSONObject objData = mainObject.getJSONObject("data");
                            String full_name = objData.getString("full_name");
                            String email = objData.getString("email");
                            String profile_picture = objData.getString("profile_picture");
                            String gender = objData.getString("gender");
                            //user_type 1 is a worker, any other value an employer.
                            final String user_type = objData.getString("user_type");
                            String average_rating = objData.getString("average_rating");
                            String address = objData.getString("address");
                            String phone_number = objData.getString("phone_number");
                            String date_of_birth = objData.getString("date_of_birth");
                            String about = objData.getString("about");
                            String totalReview = objData.getString("total_review");

                            JSONArray arrJobTitle;

                            // Worker branch: profession comes from past experience, gender and
                            // birth date are shown, and the owner row, social links and rating are
                            // hidden.
                            if (user_type.equals("1")) {
                                arrJobTitle = objData.getJSONArray("past_experience");

                                // Only the first past_experience entry is shown, and an empty
                                // array hides the profession line.
                                if (arrJobTitle.length() != 0) {

                                    JSONObject objJobTitle = arrJobTitle.getJSONObject(0);
                                    String job_title = objJobTitle.getString("job_title");
                                    mTvProfession.setText(job_title);
                                } else {
                                    mTvProfession.setVisibility(View.GONE);
                                }
                                mTvPersonalCompanyInfo.setText(getString(R.string.personal_info));
                                mTvUserType.setText(getResources().getString(R.string.looking_for_work));

                                //hide social media links of LOFW(1) user
                                mLlSocialLink.setVisibility(View.GONE);

                                //visible for LOFW use
                                mLlGender.setVisibility(View.VISIBLE);
                                mLlBirthDate.setVisibility(View.VISIBLE);
                                mLlOwner.setVisibility(View.GONE);

                                // Gender codes map as "1" male, "2" female and "3" other, and any
                                // other value leaves the text empty.
                                if (gender.equals("1")) {
                                    mTvGender.setText(getString(R.string.male));
                                } else if (gender.equals("2")) {
                                    mTvGender.setText(getString(R.string.female));
                                } else if (gender.equals("3")) {
                                    mTvGender.setText(getString(R.string.other));
                                } else {
                                    mTvGender.setText("");
                                }
                                // "0000-00-00" is treated as no birth date and hides the value
                                // instead of printing it.
                                if (date_of_birth.equals("0000-00-00")) {
                                    mTvDateOfBirth.setVisibility(View.GONE);
                                } else {
                                    mTvDateOfBirth.setText(date_of_birth);
                                }
                                mTvFullname.setText(full_name);
                                mTvHeaderName.setText(getResources().getString(R.string.employee_profile));
                                // Empty about text is shown as a dash so the row is not blank.
                                if (about.equals("")) {
                                    mTvAbout.setText("-");
                                } else {
                                    mTvAbout.setText(about);
                                }

                                //visible false for rating of LOFW(1) user
                                mRbRating.setVisibility(View.GONE);
                                mLlProfileRating.setVisibility(View.GONE);


                            } else {
                                // Employer branch: all six employer_info keys must be present,
                                // even if empty, or getString throws and the fill stops here.
                                JSONObject objEmployerInfo = objData.getJSONObject("employer_info");
                                String role_in_organization = objEmployerInfo.getString("role_in_organization");
                                String about_organization = objEmployerInfo.getString("about_organization");
                                String facebook_link = objEmployerInfo.getString("facebook_link");
                                String yelp_link = objEmployerInfo.getString("yelp_link");
                                String web_url = objEmployerInfo.getString("web_url");
                                String company_name = objEmployerInfo.getString("company_name");

                                // Each non-empty URL adds one link and redraws the row. For
                                // example, a website URL plus a Yelp URL with an empty Facebook
                                // link gives two icons, website first.
                                if (!web_url.equals("")) {
                                    arrLinks.add(new LinksPojo(web_url, R.drawable.website));
                                    socialSitesListAdapter.notifyDataSetChanged();

                                }
                                if (!facebook_link.equals("")) {

                                    arrLinks.add(new LinksPojo(facebook_link, R.drawable.fb_round));
                                    socialSitesListAdapter.notifyDataSetChanged();

                                }
                                if (!yelp_link.equals("")) {


                                    arrLinks.add(new LinksPojo(yelp_link, R.drawable.yelp));
                                    socialSitesListAdapter.notifyDataSetChanged();

                                }

                                mTvPersonalCompanyInfo.setText(getString(R.string.company_info));
                                mTvProfession.setText(role_in_organization);
                                if (about_organization.equals("")) {
                                    mTvAbout.setText("-");
                                } else {
                                    mTvAbout.setText(about_organization);
                                }
                                mTvUserType.setText(getResources().getString(R.string.looking_for_people));

                                //visible social media links of LFP(2) user
                                if (web_url.equals("") && facebook_link.equals("") && yelp_link.equals("")) {

                                    // The section is hidden only when all three URLs are empty,
                                    // which matches arrLinks being left empty above.
                                    mLlSocialLink.setVisibility(View.GONE);
                                } else {
                                    mLlSocialLink.setVisibility(View.VISIBLE);

                                }

                                //visible false for LFP use
                                mLlGender.setVisibility(View.GONE);
                                mLlBirthDate.setVisibility(View.GONE);
                                mLlOwner.setVisibility(View.VISIBLE);

                                // For employers the headline name is the company name, and the
                                // person's full name moves to the owner row.
                                mTvFullname.setText(company_name);
                                mTvOwner.setText(full_name);
                                mTvHeaderName.setText(getResources().getString(R.string.company_profile));

                                //visible true for rating of LFP(2) user
                                mRbRating.setVisibility(View.VISIBLE);
                                mLlProfileRating.setVisibility(View.VISIBLE);

                            }

                            // Review count label: "1" gives the count plus the singular review
                            // string, "5" gives "5" plus the plural reviews string, and an empty
                            // or "0" count hides the label.
                            if (!totalReview.equals("") && !totalReview.equals("0")) {
                                if (totalReview.equals("1")) {
                                    mTvReview.setText(totalReview + " " + getString(R.string.review));
                                } else {
                                    mTvReview.setText(totalReview + " " + getString(R.string.reviews));
                                }
                            } else {
                                mTvReview.setVisibility(View.GONE);
                            }


                            // The list is cleared before parsing, so if the review array is
                            // missing the exception leaves it empty and the rating tap then does
                            // nothing.
                            reviews.clear();
                            String data_review = objData.getJSONArray("review").toString();
                            Gson gsonReview = new Gson();
                            List<ReviewRatingListPojo> reviewList = gsonReview.fromJson(data_review, new TypeToken<List<ReviewRatingListPojo>>() {
                            }.getType());
                            reviews.addAll(reviewList);


                            mTvEmail.setText(email);
                            mTvPhonenumner.setText(phone_number);
                            mTvAddress.setText(address);
                            // parseFloat turns, for example, "4.5" into 4.5 stars. A non-numeric
                            // value throws NumberFormatException, which skips the picture and
                            // attachment steps below.
                            Float num = Float.parseFloat(average_rating);
                            mRbRating.setRating(num);
                            // Kept for the full-image screen opened by a tap on the photo.
                            mImage = profile_picture;

                            // Both branches use no_image as the placeholder and error image.
                            // Without a URL, the no_image drawable itself is loaded, so an old
                            // picture never stays in the view.
                            if (profile_picture != null && !profile_picture.equals("")) {
                                try {
                                    RequestOptions requestOptions = new RequestOptions()
                                            .fitCenter()
                                            .centerCrop()
                                            .placeholder(R.drawable.no_image)
                                            .error(R.drawable.no_image);
                                    Glide.with(CompanyProfileActivity.this)
                                            .load(profile_picture)
                                            .apply(requestOptions)
                                            .into(mIvProfileImage);
                                } catch (OutOfMemoryError e) {

                                    // Caught separately because OutOfMemoryError is an Error, not
                                    // an Exception, and would otherwise pass straight through the
                                    // outer catch.
                                    e.printStackTrace();
                                }

                            } else {

                                try {
                                    RequestOptions requestOptions = new RequestOptions()
                                            .fitCenter()
                                            .centerCrop()
                                            .placeholder(R.drawable.no_image)
                                            .error(R.drawable.no_image);
                                    Glide.with(CompanyProfileActivity.this)
                                            .load(R.drawable.no_image)
                                            .apply(requestOptions)
                                            .into(mIvProfileImage);
                                } catch (OutOfMemoryError e) {

                                    e.printStackTrace();
                                }
                            }



                            //string value of image upload
                            String profile_attachment = objData.getString("profile_attachment");

                            // The attachment text is parsed into UploadImages with Gson. A null
                            // result, as Gson gives for empty text, adds nothing.
                            Gson gson = new Gson();
                            ArrayList<UploadImages> images = gson.fromJson(profile_attachment, new TypeToken<ArrayList<UploadImages>>() {
                            }.getType());
                            if (images != null)
                                arrUploadImages.addAll(images);

                            // Shown first, then hidden below only when Utils.isStringNull is true
                            // for the raw attachment text.
                            mLlNoImages.setVisibility(View.VISIBLE);

                            //splitting attachments into images and identity cards
                            boolean isMultiple = false, isIdentity = false;
                            // Walks every attachment in arrUploadImages, and any type other than
                            // "1" counts as an identity card. Inserting at index 0 reverses the
                            // response order: attachments A, B, C with types 1, 2, 1 give gallery
                            // [C, A] and identity [B].
                            for (int i = 0; i < arrUploadImages.size(); i++) {


                                if (arrUploadImages.get(i).getAttachment_type().equals("1")) {
                                    isMultiple = true;
                                    arrUploadMultipleImages.add(0, arrUploadImages.get(i));
                                } else {
                                    isIdentity = true;
                                    arrUploadIdentityCardImages.add(0, arrUploadImages.get(i));
                                }

                            }

                            //if images/idCard not present than the heading or section is removed
                            if (!isMultiple) {
                                mLlImages.setVisibility(View.GONE);
                            }
                            if (!isIdentity) {
                                mLlIdentityCard.setVisibility(View.GONE);
                            }

                            if (Utils.isStringNull(profile_attachment)) {
                                mLlNoImages.setVisibility(View.GONE);
                            }

                            // Redraws both image rows now that their lists have been filled in
                            // place.
                            adapter.notifyDataSetChanged();
                            editProfileGridIdentityCardAdapter.notifyDataSetChanged();


                        } else {
                            // The server reported a failure, so its message is shown as is and no
                            // views change.
                            DialogAlert.show_alert_dialog(CompanyProfileActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    dismissDialog();
                    // A null reply means no response body came back, so a generic message from
                    // resources is shown instead.
                    DialogAlert.show_alert_dialog(CompanyProfileActivity.this, getResources().getString(R.string.result_null_msg));


                }
            }
        });

    }


    /**
     * Releases the ButterKnife bindings made in onCreate, after which the bound view fields must
     * not be used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Handles only the profile picture and rating row. Back has its own listener set in
        // onCreate.
        switch (view.getId()) {
            case R.id.llProfileRating:
                // With no reviews from the last response the tap does nothing, so the review list
                // screen never opens empty from here.
                if (reviews.size() > 0) {

                    // The extra flag is passed to the review list screen, and the list itself
                    // goes through the static reviewRatingListPojos.
                    reviewRatingListPojos = reviews;
                    startActivity(new Intent(CompanyProfileActivity.this, ReviewRatingListActivity.class).putExtra("isFromCompanyProfileDetails", true));


                }


                break;

            case R.id.ivProfileImage:
                // Passes mImage under the "picture" key. It is empty if no successful response has
                // arrived yet or the profile has no picture.
                Intent intent1 = new Intent(CompanyProfileActivity.this, FullImageActivity.class);
                intent1.putExtra("picture", mImage);
                startActivity(intent1);
                break;

        }

    }
}
