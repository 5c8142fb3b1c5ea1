/*
 * Shows a user's profile fetched from the server: the signed-in user's own profile when the
 * fragment has no arguments, or another user's when an "id" argument is given. onCreateView sets
 * up the shared MainActivity header and three RecyclerViews whose adapters are given list fields
 * of this fragment, then calls getProfile. getProfile posts the user id, and handleProfileResponse
 * parses the reply on the main thread and fills the views two ways, depending on whether user_type
 * is "1" or anything else. Those lists are filled in place before the adapters are notified.
 * onResume fetches again after isEditProfile is set, and taps open the full image, the review list
 * or the edit screen.
 */
package com.dradetro.monkeyjobs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.dradetro.monkeyjobs.BaseFragment;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.EditProfileActivity;
import com.dradetro.monkeyjobs.activity.FullImageActivity;
import com.dradetro.monkeyjobs.activity.ReviewRatingListActivity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every constructor call overwrites this, so it holds the most recently constructed fragment,
     * which may not be the one currently shown.
     */
    public static ProfileFragment instance;
    EditProfileGridImagesAdapter adapter;
    ArrayList<LinksPojo> arrLinks;
    ArrayList<UploadImages> arrUploadIdentityCardImages;
    /**
     * Holds every attachment parsed from the response; it is split into arrUploadMultipleImages
     * and arrUploadIdentityCardImages, which are the lists handed to the two image adapters. All
     * three are only cleared or added to in place, followed by notifyDataSetChanged.
     */
    ArrayList<UploadImages> arrUploadImages;
    ArrayList<UploadImages> arrUploadMultipleImages;
    EditProfileGridIdentityCardAdapter editProfileGridIdentityCardAdapter;
    @BindView(R.id.ivProfileImage)
    CircleImageView mIvProfileImage;
    @BindView(R.id.llBirthDate)
    LinearLayout mLlBirthDate;
    @BindView(R.id.llGender)
    LinearLayout mLlGender;
    @BindView(R.id.llIdentityCard)
    LinearLayout mLlIdentityCard;
    @BindView(R.id.llImages)
    LinearLayout mLlImages;
    @BindView(R.id.llNoImages)
    LinearLayout mLlNoImages;
    @BindView(R.id.llOwner)
    LinearLayout mLlOwner;
    @BindView(R.id.llProfileRating)
    LinearLayout mLlProfileRating;
    @BindView(R.id.llSocialLink)
    LinearLayout mLlSocialLink;
    @BindView(R.id.rbRating)
    RatingBar mRbRating;
    @BindView(R.id.rvIdentityCardImages)
    RecyclerView mRvIdentityCardImages;
    @BindView(R.id.rvImages)
    RecyclerView mRvImages;
    @BindView(R.id.rvSocialMediaLinks)
    RecyclerView mRvSocialMediaLinks;
    @BindView(R.id.tvAbout)
    TextView mTvAbout;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.tvDateOfBirth)
    TextView mTvDateOfBirth;
    @BindView(R.id.tvEmail)
    TextView mTvEmail;
    @BindView(R.id.tvFullname)
    TextView mTvFullname;
    @BindView(R.id.tvGender)
    TextView mTvGender;
    @BindView(R.id.tvOwner)
    TextView mTvOwner;
    @BindView(R.id.tvPersonalCompanyInfo)
    TextView mTvPersonalCompanyInfo;
    @BindView(R.id.tvPhonenumner)
    TextView mTvPhonenumner;
    @BindView(R.id.tvProfession)
    TextView mTvProfession;
    @BindView(R.id.tvReview)
    TextView mTvReview;
    @BindView(R.id.tvUserType)
    TextView mTvUserType;
    Unbinder mUnbinder;
    /**
     * Refilled from the response's "review" array on each successful load; onClick opens the
     * review list only when it is non-empty.
     */
    public ArrayList<ReviewRatingListPojo> reviewRatingListPojos;
    SocialSitesGridListAdapter socialSitesListAdapter;
    /**
     * Empty means the signed-in user's own profile; otherwise it is the "id" argument read in
     * onCreateView.
     */
    String mUserid = "";
    /**
     * The last profile_picture value received, passed to FullImageActivity on a tap; empty until a
     * successful response arrives.
     */
    String mImage = "";
    ArrayList<JsonObject> jsonObjectArrayList = new ArrayList<>();
    /**
     * Public so that other code can request a reload; onResume consumes it, resetting it to false
     * before fetching so that one request gives exactly one reload.
     */
    public boolean isEditProfile = false;

    /**
     * Registers each new fragment as the static instance that getInstance returns.
     */
    public ProfileFragment() {
        instance = this;
    }

    /**
     * Synchronized on the class, so concurrent callers see at most one fragment created here; once
     * any constructor has run, the existing instance is returned instead.
     */
    public static synchronized ProfileFragment getInstance() {
        if (instance == null) {
            instance = new ProfileFragment();
        }
        return instance;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to happen before any m-prefixed view field is used; the Unbinder is kept so
        // onDestroy can release the bindings.
        this.mUnbinder = ButterKnife.bind(this, rootView);
        // The lists are created here, before the adapters below are built around them. getProfile
        // is started before those adapters exist, so handleProfileResponse relies on running after
        // this method has returned.
        this.arrUploadImages = new ArrayList<>();
        this.arrUploadIdentityCardImages = new ArrayList<>();
        this.arrUploadMultipleImages = new ArrayList<>();
        this.arrLinks = new ArrayList<>();
        this.reviewRatingListPojos = new ArrayList<>();
        // The header belongs to MainActivity and is shared by its screens, so each visit to this
        // screen sets its own header state.
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlSave.setVisibility(View.GONE);
        // The header back button simply delegates to the activity's back handling.
        MainActivity.getInstance().mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                ProfileFragment.this.getActivity().onBackPressed();
            }
        });
        // Resets the shared static Constants.chat flag each time this view is created.
        Constants.chat = false;
        // With arguments this screen shows another user's profile, so the menu and edit buttons
        // are hidden and back is shown. Without arguments it is the user's own profile, and the
        // edit button is routed to onClick, where its rlEdit id opens EditProfileActivity.
        if (getArguments() != null) {
            this.mUserid = getArguments().getString("id").toString();
            MainActivity.getInstance().mRlMenu.setVisibility(View.GONE);
            MainActivity.getInstance().mRlBack.setVisibility(View.VISIBLE);
            MainActivity.getInstance().mRlEdit.setVisibility(View.GONE);
        } else {
            MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
            MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
            MainActivity.getInstance().mRlEdit.setVisibility(View.VISIBLE);
            MainActivity.getInstance().mRlEdit.setOnClickListener(this);
        }
        getProfile();
        // Profile images are laid out in a three-column grid.
        this.mRvImages.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // One spacing value, read from resources, is used for both image lists.
        int spacingInPixel = getResources().getDimensionPixelSize(R.dimen.item_margin);
        this.mRvImages.addItemDecoration(new SpaceItemDecoration(spacingInPixel));
        this.mRvImages.setHasFixedSize(true);
        this.adapter = new EditProfileGridImagesAdapter(getActivity(), this.arrUploadMultipleImages, true);
        this.mRvImages.setAdapter(this.adapter);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so identity cards scroll sideways; the
        // social link list below uses the same setting.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 0, false);
        this.editProfileGridIdentityCardAdapter = new EditProfileGridIdentityCardAdapter(getActivity(), this.arrUploadIdentityCardImages, true);
        this.mRvIdentityCardImages.addItemDecoration(new SpaceItemDecoration(spacingInPixel));
        this.mRvIdentityCardImages.setHasFixedSize(true);
        this.mRvIdentityCardImages.setLayoutManager(linearLayoutManager);
        this.mRvIdentityCardImages.setAdapter(this.editProfileGridIdentityCardAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), 0, false);
        this.socialSitesListAdapter = new SocialSitesGridListAdapter(getActivity(), this.arrLinks);
        this.mRvSocialMediaLinks.setLayoutManager(linearLayoutManager2);
        this.mRvSocialMediaLinks.setAdapter(this.socialSitesListAdapter);
        // Both clicks are handled by this fragment's onClick, which branches on the view id.
        this.mIvProfileImage.setOnClickListener(this);
        this.mLlProfileRating.setOnClickListener(this);
        return rootView;
    }

    /**
     * Shows the progress dialog, which handleProfileResponse dismisses once a result arrives. The
     * request body is a single user_id property, taken from Prefs under Constants.USER_ID when no
     * id argument was given, otherwise from mUserid.
     */
    private void getProfile() {
        showDialog();
        try {
            JsonObject jsonObject = new JsonObject();
            if (this.mUserid.equals("")) {
                jsonObject.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
            } else {
                jsonObject.addProperty("user_id", this.mUserid);
            }
            // The callback ignores ex and passes only res on; a null res leads to the generic
            // error alert in handleProfileResponse.
            ServerConnection.SendHTTPRequetWithoutLoader(getActivity(), ServerConnection.profile, jsonObject, new OnComplete() {
                @Override // com.dradetro.monkeyjobs.helper.OnComplete
                public void onRequestComplete(Exception ex, String res) {
                    ProfileFragment.this.handleProfileResponse(res);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the profile JSON and fills every view. Any missing key makes getString or
     * getJSONObject throw a JSONException, which is caught at the end, so views already set keep
     * their new values and the remaining steps are skipped.
     */
    private void handleProfileResponse(final String res) {
        this.jsonObjectArrayList.clear();
        Log.v("Res", ":" + res);
        // The response is handled inside runOnUiThread so that every view update below happens on
        // the main thread, whatever thread the request callback arrives on. A response that
        // arrives after the fragment has left its activity is dropped.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // A null response means the request produced no body, and a generic error message
                // is shown instead.
                if (res != null) {
                    ProfileFragment.this.dismissDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String response = jsonObject.getString("success");
                        String message = jsonObject.getString("message");
                        // Only the exact string "yes" counts as success; any other value shows the
                        // server's message.
                        if (response.equals("yes")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String fullname = jsonObject1.getString("full_name");
                            String email = jsonObject1.getString("email");
                            String profilePicture = jsonObject1.getString("profile_picture");
                            String gender = jsonObject1.getString("gender");
                            String userType = jsonObject1.getString("user_type");
                            String avgRating = jsonObject1.getString("average_rating");
                            String address = jsonObject1.getString("address");
                            String phoneNumber = jsonObject1.getString("phone_number");
                            String date_of_birth = jsonObject1.getString("date_of_birth");
                            String about = jsonObject1.getString("about");
                            String total_review = jsonObject1.getString("total_review");
                            ProfileFragment.this.mTvProfession.setVisibility(View.VISIBLE);
                            // User type "1" is shown as a job-seeker profile, with gender and
                            // birth date shown and company links, owner and rating hidden. Every
                            // other value falls into the company branch below.
                            if (userType.equals("1")) {
                                JSONArray jsonArrayPastExp = jsonObject1.getJSONArray("past_experience");
                                // Only the first past_experience entry supplies the profession
                                // line; an empty array hides it instead of leaving old text.
                                if (jsonArrayPastExp.length() != 0) {
                                    String job_title = jsonArrayPastExp.getJSONObject(0).getString("job_title");
                                    ProfileFragment.this.mTvProfession.setText(job_title);
                                } else {
                                    ProfileFragment.this.mTvProfession.setVisibility(View.GONE);
                                }
                                ProfileFragment.this.mTvPersonalCompanyInfo.setText(ProfileFragment.this.getString(R.string.personal_info));
                                ProfileFragment.this.mTvUserType.setText(ProfileFragment.this.getResources().getString(R.string.looking_for_work));
                                ProfileFragment.this.mLlSocialLink.setVisibility(View.GONE);
                                ProfileFragment.this.mLlGender.setVisibility(View.VISIBLE);
                                ProfileFragment.this.mLlBirthDate.setVisibility(View.VISIBLE);
                                ProfileFragment.this.mLlOwner.setVisibility(View.GONE);
                                // Gender codes map as 1 to male, 2 to female and 3 to other; any
                                // other value, such as "0", clears the text.
                                if (gender.equals("1")) {
                                    ProfileFragment.this.mTvGender.setText(ProfileFragment.this.getString(R.string.male));
                                } else if (gender.equals("2")) {
                                    ProfileFragment.this.mTvGender.setText(ProfileFragment.this.getString(R.string.female));
                                } else if (gender.equals("3")) {
                                    ProfileFragment.this.mTvGender.setText(ProfileFragment.this.getString(R.string.other));
                                } else {
                                    ProfileFragment.this.mTvGender.setText("");
                                }
                                // The literal date "0000-00-00" is treated as "not set" and hides
                                // the birth date.
                                if (date_of_birth.equals("0000-00-00")) {
                                    ProfileFragment.this.mTvDateOfBirth.setVisibility(View.GONE);
                                } else {
                                    ProfileFragment.this.mTvDateOfBirth.setVisibility(View.VISIBLE);
                                    ProfileFragment.this.mTvDateOfBirth.setText(date_of_birth);
                                }
                                ProfileFragment.this.mTvFullname.setText(fullname);
                                MainActivity.getInstance().mTvHeaderName.setText(ProfileFragment.this.getResources().getString(R.string.employee_profile));
                                // An empty about text is shown as "-" so the row never appears
                                // blank; address gets the same treatment later on.
                                if (about.equals("")) {
                                    ProfileFragment.this.mTvAbout.setText("-");
                                } else {
                                    ProfileFragment.this.mTvAbout.setText(about);
                                }
                                ProfileFragment.this.mRbRating.setVisibility(View.GONE);
                                ProfileFragment.this.mLlProfileRating.setVisibility(View.GONE);
                            } else {
                                // The company branch requires an employer_info object; without one
                                // the JSONException skips the rest of the update.
                                JSONObject jsonObjectEmployerInfo = jsonObject1.getJSONObject("employer_info");
                                String role_in_organization = jsonObjectEmployerInfo.getString("role_in_organization");
                                String about_organization = jsonObjectEmployerInfo.getString("about_organization");
                                String facebookLink = jsonObjectEmployerInfo.getString("facebook_link");
                                String yelpLink = jsonObjectEmployerInfo.getString("yelp_link");
                                String companyWeburl = jsonObjectEmployerInfo.getString("web_url");
                                String company_name = jsonObjectEmployerInfo.getString("company_name");
                                // Links are appended in a fixed order of website, Facebook, Yelp,
                                // one per non-empty value. For example, only a Facebook and a Yelp
                                // link give two icons. arrLinks is cleared only in onResume before
                                // a reload, so each load starts from an empty list there.
                                if (!companyWeburl.equals("")) {
                                    ProfileFragment.this.arrLinks.add(new LinksPojo(companyWeburl, R.drawable.website));
                                    ProfileFragment.this.socialSitesListAdapter.notifyDataSetChanged();
                                }
                                if (!facebookLink.equals("")) {
                                    ProfileFragment.this.arrLinks.add(new LinksPojo(facebookLink, R.drawable.fb_round));
                                    ProfileFragment.this.socialSitesListAdapter.notifyDataSetChanged();
                                }
                                if (!yelpLink.equals("")) {
                                    ProfileFragment.this.arrLinks.add(new LinksPojo(yelpLink, R.drawable.yelp));
                                    ProfileFragment.this.socialSitesListAdapter.notifyDataSetChanged();
                                }
                                ProfileFragment.this.mTvPersonalCompanyInfo.setText(ProfileFragment.this.getString(R.string.company_info));
                                ProfileFragment.this.mTvProfession.setText(role_in_organization);
                                if (about_organization.equals("")) {
                                    ProfileFragment.this.mTvAbout.setText("-");
                                } else {
                                    ProfileFragment.this.mTvAbout.setText(about_organization);
                                }
                                ProfileFragment.this.mTvUserType.setText(ProfileFragment.this.getResources().getString(R.string.looking_for_people));
                                // The links section is hidden only when all three values are
                                // empty.
                                if (companyWeburl.equals("") && facebookLink.equals("") && yelpLink.equals("")) {
                                    ProfileFragment.this.mLlSocialLink.setVisibility(View.GONE);
                                } else {
                                    ProfileFragment.this.mLlSocialLink.setVisibility(View.VISIBLE);
                                }
                                ProfileFragment.this.mLlGender.setVisibility(View.GONE);
                                ProfileFragment.this.mLlBirthDate.setVisibility(View.GONE);
                                ProfileFragment.this.mLlOwner.setVisibility(View.VISIBLE);
                                // For companies the large name line shows the company name, and
                                // the user's full name moves to the owner row.
                                ProfileFragment.this.mTvFullname.setText(company_name);
                                ProfileFragment.this.mTvOwner.setText(fullname);
                                MainActivity.getInstance().mTvHeaderName.setText(ProfileFragment.this.getResources().getString(R.string.company_profile));
                                ProfileFragment.this.mRbRating.setVisibility(View.VISIBLE);
                                ProfileFragment.this.mLlProfileRating.setVisibility(View.VISIBLE);
                            }
                            ProfileFragment.this.mTvReview.setVisibility(View.VISIBLE);
                            // "" or "0" hides the count, "1" uses the singular string, and
                            // anything else uses the plural. For example, "5" becomes "5 "
                            // followed by the reviews string.
                            if (total_review.equals("") || total_review.equals("0")) {
                                ProfileFragment.this.mTvReview.setVisibility(View.GONE);
                            } else if (total_review.equals("1")) {
                                ProfileFragment.this.mTvReview.setText(total_review + " " + ProfileFragment.this.getString(R.string.review));
                            } else {
                                ProfileFragment.this.mTvReview.setText(total_review + " " + ProfileFragment.this.getString(R.string.reviews));
                            }
                            // Cleared before adding so the list reflects only the latest response.
                            // The review array is re-serialized and parsed by Gson, using a
                            // TypeToken to keep the generic element type.
                            ProfileFragment.this.reviewRatingListPojos.clear();
                            String reviewListString = jsonObject1.getJSONArray("review").toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<ReviewRatingListPojo>>() {
                            }.getType();
                            List<ReviewRatingListPojo> pojo = gson.fromJson(reviewListString, type);
                            ProfileFragment.this.reviewRatingListPojos.addAll(pojo);
                            ProfileFragment.this.mTvEmail.setText(email);
                            ProfileFragment.this.mTvPhonenumner.setText(phoneNumber);
                            if (address.equals("")) {
                                ProfileFragment.this.mTvAddress.setText("-");
                            } else {
                                ProfileFragment.this.mTvAddress.setText(address);
                            }
                            // A value that is not a number, such as "", makes parseFloat throw
                            // NumberFormatException, which the outer catch handles, skipping the
                            // picture and attachment steps.
                            Float avgRatingfloat = Float.valueOf(Float.parseFloat(avgRating));
                            ProfileFragment.this.mRbRating.setRating(avgRatingfloat.floatValue());
                            // Stored before loading so a tap on the image opens the same picture
                            // that is displayed.
                            ProfileFragment.this.mImage = profilePicture;
                            // With no picture URL the placeholder drawable itself is loaded. An
                            // OutOfMemoryError thrown by these calls is caught and printed, so the
                            // rest of the response is still applied.
                            if (profilePicture == null || profilePicture.equals("")) {
                                try {
                                    RequestOptions options = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image);
                                    Glide.with(ProfileFragment.this.getActivity()).load(Integer.valueOf(R.drawable.no_image)).apply(options).into(ProfileFragment.this.mIvProfileImage);
                                } catch (OutOfMemoryError e2) {
                                    e2.printStackTrace();
                                }
                            } else {
                                try {
                                    RequestOptions options2 = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image);
                                    Glide.with(ProfileFragment.this.getActivity()).load(profilePicture).apply(options2).into(ProfileFragment.this.mIvProfileImage);
                                } catch (OutOfMemoryError e3) {
                                    e3.printStackTrace();
                                }
                            }
                            // The attachment array is read as its JSON text and parsed by Gson
                            // into UploadImages objects. Gson can return null, for instance for
                            // empty input, hence the null check before addAll.
                            String uploadImages = jsonObject1.getString("profile_attachment");
                            Gson gson2 = new Gson();
                            Type type2 = new TypeToken<ArrayList<UploadImages>>() {
                            }.getType();
                            ArrayList<UploadImages> profileImages = gson2.fromJson(uploadImages, type2);
                            if (profileImages != null)
                                ProfileFragment.this.arrUploadImages.addAll(profileImages);
                            // The no-images row is made visible on every load and then hidden when
                            // Utils.isStringNull reports the raw attachment string.
                            ProfileFragment.this.mLlNoImages.setVisibility(View.VISIBLE);
                            boolean isImages = false;
                            boolean isIdentityCard = false;
                            // Attachment type "1" is a profile image, anything else an identity card
                            for (int k = 0; k < ProfileFragment.this.arrUploadImages.size(); k++) {
                                if (ProfileFragment.this.arrUploadImages.get(k).getAttachment_type().equals("1")) {
                                    // Inserting at index 0 reverses server order within each
                                    // group. For example, type "1" items A, B, C end up as C, B, A
                                    // in the grid.
                                    ProfileFragment.this.arrUploadMultipleImages.add(0, ProfileFragment.this.arrUploadImages.get(k));
                                    isImages = true;
                                } else {
                                    ProfileFragment.this.arrUploadIdentityCardImages.add(0, ProfileFragment.this.arrUploadImages.get(k));
                                    isIdentityCard = true;
                                }
                            }
                            // Each section is shown only if at least one attachment of its kind
                            // was found in this response.
                            ProfileFragment.this.mLlImages.setVisibility(isImages ? View.VISIBLE : View.GONE);
                            ProfileFragment.this.mLlIdentityCard.setVisibility(isIdentityCard ? View.VISIBLE : View.GONE);
                            if (Utils.isStringNull(uploadImages)) {
                                ProfileFragment.this.mLlNoImages.setVisibility(View.GONE);
                            }
                            // Both image adapters are notified once, after all lists are filled.
                            ProfileFragment.this.adapter.notifyDataSetChanged();
                            ProfileFragment.this.editProfileGridIdentityCardAdapter.notifyDataSetChanged();
                        } else {
                            DialogAlert.show_alert_dialog(ProfileFragment.this.getActivity(), message);
                        }
                    } catch (Exception e4) {
                        // A parse failure is only logged; the dialog was already dismissed above,
                        // so the screen stays showing whatever was set before the failure.
                        e4.printStackTrace();
                    }
                } else {
                    ProfileFragment.this.dismissDialog();
                    DialogAlert.show_alert_dialog(ProfileFragment.this.getActivity(), ProfileFragment.this.getResources().getString(R.string.result_null_msg));
                }
            }
        });
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        this.mUnbinder.unbind();
    }

    /**
     * When isEditProfile is set, for example after returning from the edit screen, the attachment
     * and link lists are emptied before fetching, because handleProfileResponse appends to them.
     * The review list is cleared inside the handler itself.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        if (this.isEditProfile) {
            this.isEditProfile = false;
            this.arrUploadImages.clear();
            this.arrUploadIdentityCardImages.clear();
            this.arrUploadMultipleImages.clear();
            this.arrLinks.clear();
            getProfile();
        }
    }

    /**
     * Dispatches by view id. The profile image opens FullImageActivity with mImage under
     * "picture". The rating row, shown only in the company branch, opens the review list only when
     * reviews were loaded, passing isFromCompanyProfile as true. The header edit button, with id
     * rlEdit, opens EditProfileActivity.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.ivProfileImage) {
            if (id != R.id.llProfileRating) {
                if (id == R.id.rlEdit) {
                    startActivity(new Intent(getActivity(), EditProfileActivity.class));
                }
            } else if (this.reviewRatingListPojos != null && this.reviewRatingListPojos.size() > 0) {
                startActivity(new Intent(getActivity(), ReviewRatingListActivity.class).putExtra("isFromCompanyProfile", true));
            }
        } else {
            Intent i = new Intent(getActivity(), FullImageActivity.class);
            i.putExtra("picture", this.mImage);
            startActivity(i);
        }
    }
}
