/*
 * Loads the signed-in user's profile from the server into an editable form, lets the user change
 * it, and posts the edited values back as one multipart request. The profile request runs first;
 * its response fills the fields, the two attachment lists and mCurrent_image. When the user saves,
 * checkValidation copies every field into the m* strings and editProfile sends those strings.
 * Attachments picked or captured through SELECT_IMAGE or CAPTURE_REQUEST are uploaded one by one
 * right away, and the descriptor returned for each is collected in jsonObjectForImage for the next
 * save. A new profile picture is only kept as a local path in mPicturepath until the save request
 * carries it.
 */
package com.dradetro.monkeyjobs.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.adapter.EditProfileGridIdentityCardAdapter;
import com.dradetro.monkeyjobs.adapter.EditProfileGridImagesAdapter;
import com.dradetro.monkeyjobs.adapter.SocialSitesListAdapter;
import com.dradetro.monkeyjobs.fragment.DialogFragment.SelectPhotoBottomSheetFragment;
import com.dradetro.monkeyjobs.fragment.ProfileFragment;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.OnDateSelect;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.SpaceItemDecoration;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.LinksPojo;
import com.dradetro.monkeyjobs.pojo.UploadImages;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Employer accounts (USER_TYPE "2") see company, role, link, gallery and identity-card sections.
 * Other accounts see the gender section instead. The ViewPager listener methods are implemented
 * with empty bodies.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Request code that checkStoragePermission passes to ActivityCompat.requestPermissions.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Result code for a camera shot that becomes an attachment upload, not the profile picture.
     */
    public static final int CAPTURE_REQUEST = 3;
    /**
     * Result code for a gallery pick that becomes an attachment upload, not the profile picture.
     */
    public static final int SELECT_IMAGE = 4;
    /**
     * Result code for a camera shot that becomes the new profile picture, used by captureImage.
     */
    final int Camera_code = 5;
    /**
     * Result code for a gallery pick that becomes the new profile picture, used by
     * UserProfileImageFromGallery.
     */
    final int Gallary_code = 6;
    /**
     * "1" routes an attachment upload to the gallery list and handle_media_response. Any other
     * value, including the default empty string, routes it to the identity-card list and
     * handle_identitycard_response.
     */
    public String mediatype = "";
    /**
     * Holds every attachment parsed from the profile response, before they are split by type into
     * the two lists below.
     */
    ArrayList<UploadImages> arrUploadImages;
    /**
     * Descriptors of attachments uploaded during this screen's lifetime, newest first, serialised
     * into the "images" parameter by editProfile. Nothing here clears it after a save.
     */
    ArrayList<JsonObject> jsonObjectForImage = new ArrayList<>();
    /**
     * Backing lists of the gallery grid and the identity-card strip. Each ends with a blank entry
     * whose id, attachment and type are all empty strings.
     */
    ArrayList<UploadImages> arrUploadMultipleImages, arrUploadIdentityCardImages;
    EditProfileGridImagesAdapter adapter;
    EditProfileGridIdentityCardAdapter editProfileGridIdentityCardAdapter;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder mUnbinder;
    @BindView(R.id.tilFullName)
    TextInputLayout mTilFullname;
    @BindView(R.id.tilEmail)
    TextInputLayout mTilEmail;
    @BindView(R.id.ivProfileImage)
    CircleImageView mIvProfileImage;
    @BindView(R.id.etFullname)
    EditText mEtFullname;
    @BindView(R.id.etGender)
    EditText mEtGender;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.etPhonenumber)
    EditText mEtPhonenumber;
    @BindView(R.id.etAddress)
    EditText mEtAddress;
    @BindView(R.id.etDateofbirth)
    EditText mEtDateofbirth;
    @BindView(R.id.etSkill)
    EditText mEtSkill;
    @BindView(R.id.etAbout)
    EditText mEtAbout;
    @BindView(R.id.btnUpdate)
    Button mBtnUpdate;
    @BindView(R.id.tilGender)
    TextInputLayout mTilGender;
    @BindView(R.id.tilPhonenumber)
    TextInputLayout mTilPhonenumber;
    @BindView(R.id.tilAddress)
    TextInputLayout mTilAddress;
    @BindView(R.id.tilDateofbirth)
    TextInputLayout mTilDateofbirth;
    @BindView(R.id.tilAbout)
    TextInputLayout mTilAbout;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    @BindView(R.id.rlSave)
    RelativeLayout mRlSave;
    @BindView(R.id.rlImage)
    RelativeLayout mRlImage;
    @BindView(R.id.etCompanyname)
    EditText mEtCompanyname;
    @BindView(R.id.etRoleOfOrganization)
    EditText mEtRoleOfOrganization;
    @BindView(R.id.etFacebooklink)
    EditText mEtFacebookLink;
    @BindView(R.id.etYelplink)
    EditText mEtYelpLink;
    @BindView(R.id.llImages)
    LinearLayout mLlImages;
    @BindView(R.id.llLinks)
    LinearLayout mLlLinks;
    @BindView(R.id.llIdentityCard)
    LinearLayout mLlIdentityCard;
    @BindView(R.id.llCompanyName)
    LinearLayout mLlCompanyName;
    @BindView(R.id.llGender)
    LinearLayout mLlGender;
    @BindView(R.id.llSocialLink)
    LinearLayout mLlSocialLink;
    @BindView(R.id.llRoleOfOrganization)
    LinearLayout mLlRoleOfOrganization;
    @BindView(R.id.rvImages)
    RecyclerView mRvImages;
    @BindView(R.id.rvIdentityCardImages)
    RecyclerView mRvIdentityCardImages;
    @BindView(R.id.rvFollowMedia)
    RecyclerView mRvFollowMedia;
    @BindView(R.id.tilCompnayname)
    TextInputLayout mTilCompnayname;
    @BindView(R.id.tilRoleInOrg)
    TextInputLayout mTilRoleInOrg;
    @BindView(R.id.tilFacebooklink)
    TextInputLayout mTilFacebooklink;
    @BindView(R.id.tilWeblink)
    TextInputLayout mTilWeblink;
    @BindView(R.id.tilYelplink)
    TextInputLayout mTilYelplink;
    @BindView(R.id.etWeblink)
    EditText mEtWeblink;
    @BindView(R.id.tvFullname)
    TextView mTvFullname;
    @BindView(R.id.tvAbout)
    TextView mTvAbout;
    /**
     * Local file path of a newly chosen profile picture. An empty string means "no new picture",
     * and editProfile then omits the profile_picture file part.
     */
    String mPicturepath = "";
    /**
     * Target file of the last camera intent. onActivityResult reads it back because the camera
     * writes to EXTRA_OUTPUT rather than returning the image in the result intent.
     */
    private Uri fileUri; // file urls
    /**
     * Form values snapshotted by checkValidation and sent by editProfile. image is the current
     * profile picture URL, mCurrent_image its last two path segments, and SelectImg the path of
     * the attachment being uploaded.
     */
    String mFullName = "", mGender = "", mPhonenumber = "", mEmail = "", mAddress = "", mDateofbirth = "", mSkill = "", mCurrent_image = "", mAbout = "", SelectImg = "", image = "", mCompanyName = "", mRoleOfOrganization = "", mAboutOrganization = "", mWebLink = "", mFacebookLink = "", mYelpLink = "";
    /**
     * Kept as a field so the gender list's click listener can dismiss the dialog that contains it.
     */
    AlertDialog alertDialog;
    /**
     * Set by the constructor, so it points at the most recently constructed instance of this
     * activity.
     */
    public static EditProfileActivity instance;
    SocialSitesListAdapter socialSitesListAdapter;
    /**
     * Facebook and Yelp links shown in mRvFollowMedia for employer accounts. Entries are appended
     * on each successful profile load.
     */
    ArrayList<LinksPojo> arrLinks;

    /**
     * Publishes this object through the static instance as soon as the system constructs the
     * activity.
     */
    public EditProfileActivity() {
        instance = this;
    }

    /**
     * Returns the last constructed activity. Only when none exists does it create one with new,
     * which is not started or attached to a window.
     */
    public static synchronized EditProfileActivity getInstance() {
        if (instance == null) {
            instance = new EditProfileActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_profile);
        // Installs a VM policy built from an empty builder, which drops the platform's default
        // file URI exposure check. Uri.fromFile results can then be handed to the camera app
        // through EXTRA_OUTPUT.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Binding must happen before any m* view field is touched below.
        mUnbinder = ButterKnife.bind(EditProfileActivity.this);
        Utils.setStatusBarColor(this);
        // The three lists are created before the adapters that wrap them. The adapters keep these
        // same list objects, so later clear/add calls are seen after notifyDataSetChanged.
        arrUploadImages = new ArrayList<>();
        arrUploadIdentityCardImages = new ArrayList<>();
        arrUploadMultipleImages = new ArrayList<>();
        arrLinks = new ArrayList<>();
        // Resets a shared flag in Constants.
        Constants.chat = false;
        mRlMenu.setVisibility(View.GONE);
        mRlBack.setVisibility(View.VISIBLE);
        // The header save button stays hidden, so btnUpdate is the visible way to submit, although
        // both run the same path in onClick.
        mRlSave.setVisibility(View.GONE);
        mTvHeaderName.setText(getResources().getString(R.string.edit_profile));

        mRlSave.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
        mIvProfileImage.setOnClickListener(this);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Date of birth is picked from a dialog in yyyy-MM-dd form, the same form the server
        // returns and receives.
        mEtDateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.dateDailogForBirthDate(EditProfileActivity.this, mEtDateofbirth, "yyyy-MM-dd", new OnDateSelect() {
                    @Override
                    public void OnDateSelect() {
                        // The dialog helper writes the chosen date into mEtDateofbirth itself.
                        // This callback only hides the keyboard and re-applies the text already
                        // present.
                        Utils.hideKeyboard(EditProfileActivity.this);
                        mEtDateofbirth.setText(mEtDateofbirth.getText().toString());
                    }
                });
            }
        });

        // A blank entry with empty id, attachment and type. The same instance is added to all
        // three lists so each adapter starts with one item before the profile loads.
        UploadImages uploadImages = new UploadImages();
        uploadImages.setId("");
        uploadImages.setAttachment("");
        uploadImages.setAttachment_type("");
        arrUploadMultipleImages.add(uploadImages);
        arrUploadImages.add(uploadImages);
        arrUploadIdentityCardImages.add(uploadImages);

        // Gallery attachments are laid out four per row with spacing from R.dimen.item_margin.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRvImages.setLayoutManager(gridLayoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.item_margin);
        mRvImages.addItemDecoration(new SpaceItemDecoration(spacing));
        mRvImages.setHasFixedSize(true);

        adapter = new EditProfileGridImagesAdapter(this, arrUploadMultipleImages, false);
        mRvImages.setAdapter(adapter);

        // Identity-card images scroll horizontally in one row and share the gallery's spacing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        editProfileGridIdentityCardAdapter = new EditProfileGridIdentityCardAdapter(this, arrUploadIdentityCardImages, false);
        mRvIdentityCardImages.addItemDecoration(new SpaceItemDecoration(spacing));
        mRvIdentityCardImages.setHasFixedSize(true);
        mRvIdentityCardImages.setLayoutManager(linearLayoutManager);
        mRvIdentityCardImages.setAdapter(editProfileGridIdentityCardAdapter);

        // Gender is chosen from R.array.gender_array rather than typed. The chosen label is stored
        // as text and mapped to a code only in editProfile.
        mEtGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] genders = getResources().getStringArray(R.array.gender_array);
                AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
                builder.setTitle("Select your Gender");
                // -1 means no option is preselected. Picking one writes its label and closes the
                // dialog stored in alertDialog.
                builder.setSingleChoiceItems(genders, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        mEtGender.setText(genders[item]);
                        alertDialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // Each watcher clears the error that checkValidation set on its TextInputLayout as soon as
        // the user edits that field.
        mEtFullname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilFullname.setError(null);
            }
        });

        mEtGender.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilGender.setError(null);
            }
        });

        mEtPhonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilPhonenumber.setError(null);
            }
        });

        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilAddress.setError(null);
            }
        });

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(result)) {
                    mEtEmail.setText(result);
                }
                // Moves the cursor to the end, because setText would otherwise leave it at the
                // start of the rewritten text.
                mEtEmail.setSelection(result.length());
                mTilEmail.setError(null);
            }
        });

        mEtCompanyname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilCompnayname.setError(null);
            }
        });

        mEtAbout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilAbout.setError(null);
            }
        });

        mEtFacebookLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilFacebooklink.setError(null);
            }
        });

        mEtYelpLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilYelplink.setError(null);
            }
        });

        // The form is filled asynchronously. Until handleProfileResponse runs, the fields are
        // empty and the lists hold only the blank entry.
        getProfile();
    }

    /**
     * Shows the base activity's loader and requests the profile for the stored USER_ID. The loader
     * is dismissed in handleProfileResponse.
     */
    private void getProfile() {
        showDialog();
        try {
            JsonObject j = new JsonObject();
            j.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
            // The exception passed to the callback is not inspected. A failed request is handled
            // only through a null result in handleProfileResponse.
            ServerConnection.SendHTTPRequetWithoutLoader(this, ServerConnection.profile, j, new OnComplete() {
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
     * The whole body is posted to the UI thread because it updates views and adapters, and the
     * network callback may run on another thread.
     */
    private void handleProfileResponse(final String Response) {
        Log.v("Res", ":" + Response);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response only dismisses the loader and shows R.string.result_null_msg. A
                // response whose success is not "yes" dismisses the loader and changes nothing
                // else.
                if (Response != null) {
                    dismissDialog();
                    try {
                        JSONObject jobject = new JSONObject(Response);
                        String success = jobject.getString("success");
                        if (success.equals("yes")) {

                            // The lists are cleared before refilling so the blank entries added in
                            // onCreate do not survive in front of the server's attachments.
                            arrUploadImages.clear();
                            arrUploadMultipleImages.clear();
                            arrUploadIdentityCardImages.clear();

                            // Any missing key here throws JSONException. The outer catch then
                            // skips every remaining step, including image loading and the employer
                            // section.
                            JSONObject jObjData = jobject.getJSONObject("data");
                            String full_name = jObjData.getString("full_name");
                            String email = jObjData.getString("email");
                            image = jObjData.getString("profile_picture");
                            String gender = jObjData.getString("gender");
                            String address = jObjData.getString("address");
                            String phone_number = jObjData.getString("phone_number");
                            String date_of_birth = jObjData.getString("date_of_birth");
                            String skill = jObjData.getString("skill");
                            String about = jObjData.getString("about");

                            mEtFullname.setText(full_name);
                            mEtEmail.setText(email);
                            mEtPhonenumber.setText(phone_number);
                            // The server sends "0000-00-00" for an unset birth date. That value is
                            // shown as an empty field.
                            if (date_of_birth.equals("0000-00-00")) {
                                mEtDateofbirth.setText("");
                            } else {
                                mEtDateofbirth.setText(date_of_birth);
                            }
                            mEtAddress.setText(address);
                            mEtSkill.setText(skill);
                            mEtAbout.setText(about);

                            // Maps the server's gender code to a localised label: "1" is male, "2"
                            // female, "3" other, and anything else shows an empty field.
                            // editProfile maps the label back to the code.
                            if (gender.equals("1")) {
                                mEtGender.setText(getString(R.string.male));
                            } else if (gender.equals("2")) {
                                mEtGender.setText(getString(R.string.female));
                            } else if (gender.equals("3")) {
                                mEtGender.setText(getString(R.string.other));
                            } else {
                                mEtGender.setText("");
                            }

                            // profile_attachment holds a JSON array in string form, which Gson
                            // parses into UploadImages objects. A JSON null gives a null list,
                            // which is skipped.
                            String profile_attachment = jObjData.getString("profile_attachment");
                            Type listType2 = new TypeToken<ArrayList<UploadImages>>() {
                            }.getType();
                            ArrayList<UploadImages> arrListprofile_attachment = new Gson().fromJson(profile_attachment, listType2);

                            if (arrListprofile_attachment != null)
                                arrUploadImages.addAll(arrListprofile_attachment);

                            // Type "1" goes to the gallery grid and every other type to the
                            // identity-card strip. add(0) reverses the server order: for [A(1),
                            // B(2), C(1)] the gallery list becomes [C, A] and the identity list
                            // [B].
                            for (int i = 0; i < arrUploadImages.size(); i++) {

                                if (arrUploadImages.get(i).getAttachment_type().equals("1")) {
                                    arrUploadMultipleImages.add(0, arrUploadImages.get(i));
                                } else {
                                    arrUploadIdentityCardImages.add(0, arrUploadImages.get(i));
                                }
                            }

                            // Appends one shared blank entry last in both display lists, matching
                            // the layout set up in onCreate.
                            UploadImages uploadImages = new UploadImages();
                            uploadImages.setId("");
                            uploadImages.setAttachment("");
                            uploadImages.setAttachment_type("");
                            arrUploadMultipleImages.add(uploadImages);
                            arrUploadIdentityCardImages.add(uploadImages);

                            Log.e("Test", "arrUploadMultipleImages:: " + arrUploadMultipleImages.size());
                            Log.e("Test", "arrUploadIdentityCardImages :: " + arrUploadIdentityCardImages.size());

                            adapter.notifyDataSetChanged();
                            editProfileGridIdentityCardAdapter.notifyDataSetChanged();

                            // USER_TYPE "2" shows the employer sections. In that case the About
                            // field holds about_organization rather than about, and the full-name
                            // label reads as owner name.
                            if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
                                JSONObject jObjEmployerInfo = jObjData.getJSONObject("employer_info");
                                String company_name = jObjEmployerInfo.getString("company_name");
                                String web_url = jObjEmployerInfo.getString("web_url");
                                String facebook_link = jObjEmployerInfo.getString("facebook_link");
                                String yelp_link = jObjEmployerInfo.getString("yelp_link");
                                String role_in_organization = jObjEmployerInfo.getString("role_in_organization");
                                String about_organization = jObjEmployerInfo.getString("about_organization");

                                mEtCompanyname.setText(company_name);
                                mEtWeblink.setText(web_url);
                                mEtFacebookLink.setText(facebook_link);
                                mEtYelpLink.setText(yelp_link);
                                // The Facebook link is paired with R.drawable.fb and the Yelp link
                                // with R.drawable.in for the follow-media list.
                                arrLinks.add(new LinksPojo(facebook_link, R.drawable.fb));
                                arrLinks.add(new LinksPojo(yelp_link, R.drawable.in));

                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditProfileActivity.this);
                                socialSitesListAdapter = new SocialSitesListAdapter(EditProfileActivity.this, arrLinks);

                                // The editable social-link section is hidden while the read-only
                                // link list in mLlLinks is shown.
                                mLlSocialLink.setVisibility(View.GONE);
                                mRvFollowMedia.setLayoutManager(linearLayoutManager);
                                mRvFollowMedia.setAdapter(socialSitesListAdapter);

                                mLlImages.setVisibility(View.VISIBLE);
                                mLlIdentityCard.setVisibility(View.VISIBLE);
                                mLlCompanyName.setVisibility(View.VISIBLE);
                                mLlGender.setVisibility(View.GONE);
                                mLlRoleOfOrganization.setVisibility(View.VISIBLE);

                                mEtRoleOfOrganization.setText(role_in_organization);
                                // Overwrites the personal "about" text set earlier, so an employer
                                // edits only the organisation description in this field.
                                mEtAbout.setText(about_organization);

                                mTvAbout.setText(getString(R.string.about_organization));
                                mTvFullname.setText(getResources().getString(R.string.owner_name));

                                mLlLinks.setVisibility(View.VISIBLE);

                            } else {
                                // Non-employer accounts get only the personal fields plus gender.
                                // All employer, attachment and link sections are hidden.
                                mLlImages.setVisibility(View.GONE);
                                mLlIdentityCard.setVisibility(View.GONE);
                                mLlCompanyName.setVisibility(View.GONE);
                                mLlSocialLink.setVisibility(View.GONE);
                                mLlRoleOfOrganization.setVisibility(View.GONE);
                                mLlGender.setVisibility(View.VISIBLE);
                                mLlLinks.setVisibility(View.GONE);
                            }

                            // Without a URL the placeholder drawable itself is loaded.
                            // OutOfMemoryError from Glide is caught so a large image does not end
                            // the activity.
                            if (image != null && !image.equals("")) {
                                try {
                                    RequestOptions requestOptions = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder);
                                    Glide.with(EditProfileActivity.this).load(image).apply(requestOptions).into(mIvProfileImage);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    RequestOptions requestOptions = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder);
                                    Glide.with(EditProfileActivity.this).load(R.drawable.profile_placeholder).apply(requestOptions).into(mIvProfileImage);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                            // keep the last two path segments of the profile picture URL
                            if (!image.equals("")) {
                                String imageUrl = image;
                                String[] splitStr = imageUrl.split("/");
                                // Rebuilds mCurrent_image from the last two segments. For example,
                                // ".../uploads/profile/abc.jpg" splits to [..., "uploads",
                                // "profile", "abc.jpg"], giving "profile" and then
                                // "profile/abc.jpg".
                                for (int i = splitStr.length - 2; i < splitStr.length; i++) {
                                    if (mCurrent_image.equals("")) {
                                        mCurrent_image = splitStr[i];
                                    } else {
                                        mCurrent_image = mCurrent_image + "/" + splitStr[i];
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissDialog();
                    DialogAlert.show_alert_dialog(EditProfileActivity.this, getResources().getString(R.string.result_null_msg));
                }
            }
        });
    }

    /**
     * Sends the values captured by the preceding checkValidation call. It must run after that
     * call, or the m* fields still hold their previous or initial values.
     */
    private void editProfile() {
        try {
            // This blocking progress dialog is separate from the base activity's loader. It is
            // dismissed in the Ion callback whether or not the request succeeded.
            final ProgressDialog mProgressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait));

            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObjDefault = new JsonObject();
            jsonObjDefault.addProperty("id", "0");
            jsonObjDefault.addProperty("media_image", "");
            jsonObjDefault.addProperty("media_type", "");
            jsonObjDefault.addProperty("media_key", "");

            // Removes one entry equal to the default descriptor, if present. Gson's
            // JsonObject.equals compares member names and values, not identity.
            jsonObjectForImage.remove(jsonObjDefault);

            String arr_MultipleMedia = "";

            // Builds a JSON array of all collected descriptors. arr_MultipleMedia is set only
            // after the last element is added; with no uploads it stays "".
            for (int i = 0; i < jsonObjectForImage.size(); i++) {
                jsonArray.add(jsonObjectForImage.get(i));
                Log.e("array", "media array:: " + jsonArray);
                if (i == jsonObjectForImage.size() - 1) {
                    arr_MultipleMedia = jsonArray.toString();
                }
            }

            // Turns the gender label back into the server code ("1", "2" or "3"). Any other text,
            // such as an empty field, is sent unchanged.
            if (mGender.equals(getString(R.string.male))) {
                mGender = "1";
            } else if (mGender.equals(getString(R.string.female))) {
                mGender = "2";
            } else if (mGender.equals(getString(R.string.other))) {
                mGender = "3";
            }

            // Both branches send the same parameters. The first also attaches the new picture file
            // as profile_picture with content type image/jpg.
            if (!mPicturepath.equals("")) {

                // Posts to update_profile as multipart. For employers, about and
                // about_organization carry the same text, because checkValidation reads both from
                // mEtAbout.
                Ion.with(EditProfileActivity.this)
                        .load("POST", ServerConnection.update_profile)
                        .setMultipartParameter("user_id", Prefs.getString(Constants.USER_ID, ""))
                        .setMultipartParameter("full_name", mFullName)
                        .setMultipartParameter("email", mEmail)
                        .setMultipartParameter("gender", mGender)
                        .setMultipartParameter("skill", mSkill)
                        .setMultipartParameter("about", mAbout)
                        .setMultipartParameter("phone_number", mPhonenumber)
                        .setMultipartParameter("address", mAddress)
                        .setMultipartParameter("date_of_birth", mDateofbirth)
                        .setMultipartParameter("images", arr_MultipleMedia)
                        .setMultipartFile("profile_picture", "image/jpg", new File(mPicturepath))
                        .setMultipartParameter("current_image", mCurrent_image)
                        .setMultipartParameter("company_name", mCompanyName)
                        .setMultipartParameter("role_in_organization", mRoleOfOrganization)
                        .setMultipartParameter("about_organization", mAboutOrganization)
                        .setMultipartParameter("facebook_link", mFacebookLink)
                        .setMultipartParameter("yelp_link", mYelpLink)
                        .setMultipartParameter("web_url", mWebLink)
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                try {
                                    // dismiss is wrapped because it throws
                                    // IllegalArgumentException when the dialog's window is no
                                    // longer attached, for example after the activity has gone.
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                } catch (IllegalArgumentException ignored) {
                                }
                                try {
                                    handleEditProfileResponse(result);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
            } else {
                // No new picture was chosen: current_image still tells the server which stored
                // file the profile keeps.
                Ion.with(EditProfileActivity.this)
                        .load("POST", ServerConnection.update_profile)
                        .setMultipartParameter("user_id", Prefs.getString(Constants.USER_ID, ""))
                        .setMultipartParameter("full_name", mFullName)
                        .setMultipartParameter("email", mEmail)
                        .setMultipartParameter("gender", mGender)
                        .setMultipartParameter("skill", mSkill)
                        .setMultipartParameter("about", mAbout)
                        .setMultipartParameter("address", mAddress)
                        .setMultipartParameter("phone_number", mPhonenumber)
                        .setMultipartParameter("date_of_birth", mDateofbirth)
                        .setMultipartParameter("images", arr_MultipleMedia)
                        .setMultipartParameter("current_image", mCurrent_image)
                        .setMultipartParameter("company_name", mCompanyName)
                        .setMultipartParameter("role_in_organization", mRoleOfOrganization)
                        .setMultipartParameter("about_organization", mAboutOrganization)
                        .setMultipartParameter("facebook_link", mFacebookLink)
                        .setMultipartParameter("yelp_link", mYelpLink)
                        .setMultipartParameter("web_url", mWebLink)
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                try {
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                } catch (IllegalArgumentException ignored) {
                                }
                                try {
                                    handleEditProfileResponse(result);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result, which Ion gives on failure, shows the generic null-result alert. A reply
     * whose success is not "yes" shows the server's message.
     */
    private void handleEditProfileResponse(String Response) {
        Log.v("Res", ":" + Response);
        if (Response != null) {
            try {
                JSONObject jobject = new JSONObject(Response);
                String success = jobject.getString("success");
                String message = jobject.getString("message");
                if (success.equals("yes")) {
                    JSONObject jsonObjData = jobject.getJSONObject("data");
                    String full_name = jsonObjData.getString("full_name");
                    // Caches the saved name, picture URL and email in Prefs so other screens can
                    // read them without another request.
                    Prefs.putString(Constants.FULLNAME, full_name);
                    Prefs.putString(Constants.IMAGE, jsonObjData.getString("profile_picture"));
                    Prefs.putString(Constants.EMAIL, jsonObjData.getString("email"));
                    // Leaves the screen only when the user presses OK. The two refresh calls below
                    // run immediately, before that happens.
                    DialogAlert.alertDialogBox(EditProfileActivity.this, message, new DialogAlert.OnOkPressListener() {
                        @Override
                        public void onOkPressed() {
                            onBackPressed();
                        }
                    });
                    // Refreshes the main screen's views and marks the profile fragment as edited,
                    // both through their static instances.
                    MainActivity.getInstance().setDataToViews();
                    ProfileFragment.getInstance().isEditProfile = true;
                } else {
                    DialogAlert.show_alert_dialog(EditProfileActivity.this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogAlert.show_alert_dialog(EditProfileActivity.this, getResources().getString(R.string.result_null_msg));
        }
    }

    /**
     * Copies every form field into the m* strings on every call, even when validation fails, and
     * returns false if any rule fails. Errors go on the matching TextInputLayout and are cleared
     * by the text watchers.
     */
    private boolean checkValidation() {
        boolean ret = true;
        mEmail = mEtEmail.getText().toString();
        mFullName = mEtFullname.getText().toString();
        mSkill = mEtSkill.getText().toString();
        mPhonenumber = mEtPhonenumber.getText().toString();
        mAbout = mEtAbout.getText().toString();
        mGender = mEtGender.getText().toString();
        mAddress = mEtAddress.getText().toString();
        mDateofbirth = mEtDateofbirth.getText().toString();

        mCompanyName = mEtCompanyname.getText().toString();
        mRoleOfOrganization = mEtRoleOfOrganization.getText().toString();
        // The About field feeds both mAbout and mAboutOrganization, because the employer layout
        // reuses it for the organisation description.
        mAboutOrganization = mEtAbout.getText().toString();
        mFacebookLink = mEtFacebookLink.getText().toString();
        mYelpLink = mEtYelpLink.getText().toString();
        mWebLink = mEtWeblink.getText().toString();

        // USER_TYPE "1" requires a name and a valid email. Every other type also requires a
        // company name, and its empty-name message refers to the owner.
        if (Prefs.getString(Constants.USER_TYPE, "").equals("1")) {
            if (mFullName.equals("")) {
                ret = false;
                mTilFullname.setError(getResources().getString(R.string.fullname_blank_msg));
            }
            if (mEmail.equals("")) {
                ret = false;
                mTilEmail.setError(getResources().getString(R.string.email_blank_msg));
            }
            // This check runs even when the email is blank. If both checks fail, the invalid-email
            // message replaces the blank-email one.
            if (!Utils.isValidEmail(mEmail)) {
                ret = false;
                mTilEmail.setError(getResources().getString(R.string.email_valid_msg));
            }
        } else {

            if (mCompanyName.equals("")) {
                ret = false;
                mTilCompnayname.setError(getResources().getString(R.string.companyname_blank_msg));
            }
            if (mFullName.equals("")) {
                ret = false;
                mTilFullname.setError(getResources().getString(R.string.owner_name_blank_msg));
            }
            if (mEmail.equals("")) {
                ret = false;
                mTilEmail.setError(getResources().getString(R.string.email_blank_msg));
            }
            if (!Utils.isValidEmail(mEmail)) {
                ret = false;
                mTilEmail.setError(getResources().getString(R.string.email_valid_msg));
            }

        }
        return ret;
    }

    /**
     * Camera capture for the profile picture. The image is written to the file in fileUri, and
     * onActivityResult under Camera_code previews it.
     */
    public void captureImage() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Utils.getOutputMediaFile supplies the destination file. Its path is read back through
        // fileUri once the camera returns.
        fileUri = Uri.fromFile(Utils.getOutputMediaFile()); // create a file to save the image
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cameraIntent, Camera_code);
    }

    /**
     * Gallery pick for the profile picture. The result arrives under Gallary_code as a content Uri
     * that is resolved to a file path.
     */
    public void UserProfileImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, Gallary_code);
    }

    /**
     * Dispatches on the four request codes. The two profile-picture codes only store a path and
     * preview it; the two attachment codes upload at once through AddMedia.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops before any branch when Utils.checkValidResult rejects the result code.
        if (!Utils.checkValidResult(this, resultCode))
            return;

        if (requestCode == Camera_code) {
            if (fileUri != null) {
                // The camera returns no data for EXTRA_OUTPUT, so the path comes from the Uri
                // stored before launching it.
                File imagePath = new File(fileUri.getPath());
                mPicturepath = imagePath.getAbsolutePath();

                try {
                    RequestOptions requestOptions = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder);
                    Glide.with(EditProfileActivity.this).load(new File(mPicturepath)).apply(requestOptions).into(mIvProfileImage);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == Gallary_code) {
            // The picked Uri is resolved to a file path through the MediaStore DATA column.
            // Utils.hasPickedPath gates the cursor before it is read.
            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (!Utils.hasPickedPath(cursor, filePathColumn[0])) {
                return;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            mPicturepath = cursor.getString(columnIndex);

            Log.v("picturePath", ":" + mPicturepath);
            try {
                RequestOptions requestOptions = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.profile_placeholder).error(R.drawable.profile_placeholder);
                Glide.with(EditProfileActivity.this).load(new File(mPicturepath)).apply(requestOptions).into(mIvProfileImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // The cursor is closed only after a path was read. The early return above leaves the
            // cursor as it is.
            cursor.close();
        } else if (requestCode == SELECT_IMAGE) {
            // A null result intent ends this branch with nothing uploaded.
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathImage = {MediaStore.Images.Media.DATA};
                Cursor cursors = getContentResolver().query(selectedImage, filePathImage, null, null, null);
                if (!Utils.hasPickedPath(cursors, filePathImage[0])) {
                    return;
                }
                int columnIndex = cursors.getColumnIndexOrThrow(filePathImage[0]);
                SelectImg = cursors.getString(columnIndex);
                File file = new File(SelectImg);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String ext = file.getName();
                // The MIME type comes from the text after the last dot, lower-cased. For example,
                // "IMG_1.JPG" gives "jpg", which MimeTypeMap maps to "image/jpeg". A name with no
                // dot uses the whole name as the extension.
                String type = mime.getMimeTypeFromExtension(ext.substring(ext.lastIndexOf(".") + 1).toLowerCase());
                // Rewrites the result intent's data to a file Uri with the detected type. Only
                // SelectImg and type are used after this.
                data.setDataAndType(Uri.fromFile(file), type);
                try {
                    // Uploads as media type "1" or "2" according to the mediatype field.
                    // AddMedia's callback reads that same field to choose the response handler.
                    if (mediatype.equals("1")) {
                        AddMedia("1", SelectImg, type);
                    } else {
                        AddMedia("2", SelectImg, type);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                cursors.close();

            }
        } else if (requestCode == CAPTURE_REQUEST) {
            // Camera attachments take their type from Utils.getMimeType on the saved file path,
            // not from MimeTypeMap as in the gallery branch.
            if (fileUri != null) {
                File imagePath = new File(fileUri.getPath());
                SelectImg = imagePath.getAbsolutePath();
                if (mediatype.equals("1")) {
                    AddMedia("1", SelectImg, Utils.getMimeType(SelectImg));
                } else {
                    AddMedia("2", SelectImg, Utils.getMimeType(SelectImg));
                }
            }

        }
    }

    /**
     * Both branches of the rationale check issue the same request. Whenever it asks, it returns
     * false, so the caller does nothing on that call and the user has to try again after granting.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Below Android M, permissions are granted at install, so this returns true. From M on, it
     * needs camera, read and write storage together and requests all three with code 101 if any is
     * missing.
     */
    public boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Offers "Select Image" and "Capture Image" for attachments. "Cancel" matches neither branch,
     * so the dialog just closes.
     */
    public void selectOption() {
        final CharSequence[] items = {"Select Image", "Capture Image", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Media!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (items[position].equals("Select Image")) {
                    SelectGalleryIntent();
                } else if (items[position].equals("Capture Image")) {
                    cameraIntent();
                }

            }
        });
        builder.show();
    }

    /**
     * Attachment capture: same file handling as captureImage, but it checks permissions first and
     * reports back under CAPTURE_REQUEST.
     */
    public void cameraIntent() {
        if (checkCameraPermission()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = Uri.fromFile(Utils.getOutputMediaFile()); // create a file to save the image
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(cameraIntent, CAPTURE_REQUEST);
        }

    }

    /**
     * Opens the gallery for an attachment only when storage permission is already granted. The
     * result arrives under SELECT_IMAGE.
     */
    public void SelectGalleryIntent() {
        if (checkStoragePermission()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_IMAGE);
        }
    }

    /**
     * Releases the ButterKnife bindings created in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Uploads one file to uploadAttachment under the given media type and content type. The
     * parameter mediatype shadows the field, and the callback checks the field, not the argument.
     */
    public void AddMedia(String mediatype, String filepath, String type) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait));
        Ion.with(this)
                .load(ServerConnection.uploadAttachment)
                .setMultipartParameter("media_type", mediatype)
                .setMultipartFile("media", type, new File(filepath))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The dialog is dismissed first, so it closes even when the result is null
                        // and the handlers do nothing.
                        progressDialog.dismiss();
                        if (EditProfileActivity.this.mediatype.equals("1")) {
                            handle_media_response(result);
                        } else {
                            handle_identitycard_response(result);
                        }
                    }
                });
    }

    /**
     * Adds a successfully uploaded gallery file to the grid and to jsonObjectForImage. A null
     * result is ignored silently, and a failure shows the server message.
     */
    public void handle_media_response(String res) {
        Log.e("res", "check " + res);
        if (res != null) {
            try {
                JSONObject jobject = new JSONObject(res);
                String success = jobject.getString("success");
                String message = jobject.getString("message");
                if (success.equals("yes")) {
                    JSONObject jsonObjData = jobject.getJSONObject("data");
                    // The display entry is inserted at index 0, which keeps the blank entry last
                    // in the grid.
                    UploadImages uploadImages = new UploadImages();
                    uploadImages.setId(jsonObjData.getString("id"));
                    uploadImages.setAttachment_type(jsonObjData.getString("media_type"));
                    uploadImages.setAttachment(jsonObjData.getString("attachment"));
                    arrUploadMultipleImages.add(0, uploadImages);
                    adapter.notifyDataSetChanged();

                    // The descriptor reads id as an int. A non-numeric id throws JSONException,
                    // which is caught after the grid entry has already been added.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("id", jsonObjData.getInt("id"));
                    jsonObject.addProperty("media_image", jsonObjData.getString("media_image"));
                    jsonObject.addProperty("media_type", jsonObjData.getString("media_type"));
                    jsonObject.addProperty("media_key", jsonObjData.getString("media_key"));

                    // Prepends to jsonObjectForImage, so editProfile sends attachments newest
                    // first.
                    jsonObjectForImage.add(0, jsonObject);

                } else {
                    DialogAlert.show_alert_dialog(EditProfileActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as handle_media_response, but the entry goes into the identity-card list and its
     * adapter. Both handlers share the one jsonObjectForImage list.
     */
    public void handle_identitycard_response(String res) {
        Log.e("res", "check " + res);
        if (res != null) {
            try {
                JSONObject jobject = new JSONObject(res);
                String success = jobject.getString("success");
                String message = jobject.getString("message");
                if (success.equals("yes")) {
                    JSONObject jsonObjData = jobject.getJSONObject("data");
                    UploadImages uploadImages = new UploadImages();
                    uploadImages.setId(jsonObjData.getString("id"));
                    uploadImages.setAttachment_type(jsonObjData.getString("media_type"));
                    uploadImages.setAttachment(jsonObjData.getString("attachment"));
                    // Inserting at index 0 keeps the blank entry at the end of the horizontal
                    // strip.
                    arrUploadIdentityCardImages.add(0, uploadImages);
                    editProfileGridIdentityCardAdapter.notifyDataSetChanged();

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("id", jsonObjData.getInt("id"));
                    jsonObject.addProperty("media_image", jsonObjData.getString("media_image"));
                    jsonObject.addProperty("media_type", jsonObjData.getString("media_type"));
                    jsonObject.addProperty("media_key", jsonObjData.getString("media_key"));

                    // Identity-card descriptors are mixed into the same "images" array as gallery
                    // ones, each keeping the media_type returned by the server.
                    jsonObjectForImage.add(0, jsonObject);

                } else {
                    DialogAlert.show_alert_dialog(EditProfileActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the views that were given this activity as their listener. The back button has its
     * own anonymous listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Nothing happens when Utils.isConnectingToInternet reports no connection. Otherwise
            // it hides the keyboard, validates, and submits only if validation passed.
            case R.id.rlSave:
                if (Utils.isConnectingToInternet(EditProfileActivity.this)) {
                    Utils.hideKeyboard(EditProfileActivity.this);
                    if (checkValidation()) {
                        editProfile();
                    }
                }
                break;
            // Opens the photo bottom sheet tagged "from" = "editProfile" for choosing a new
            // profile picture.
            case R.id.ivProfileImage:
                Utils.hideKeyboard(this);
                SelectPhotoBottomSheetFragment selectPhotoBottomSheetFragment = new SelectPhotoBottomSheetFragment();
                Bundle bundle = new Bundle();
                // The "from" argument is the only difference from the rlImage case, whose bundle
                // is empty.
                bundle.putString("from", "editProfile");
                selectPhotoBottomSheetFragment.setArguments(bundle);
                selectPhotoBottomSheetFragment.show(getSupportFragmentManager(), selectPhotoBottomSheetFragment.getTag());
                break;
            // Opens the same bottom sheet with an empty argument bundle.
            case R.id.rlImage:

                Utils.hideKeyboard(this);
                SelectPhotoBottomSheetFragment selectPhotoBottomSheetFragment1 = new SelectPhotoBottomSheetFragment();
                Bundle bundle1 = new Bundle();
                selectPhotoBottomSheetFragment1.setArguments(bundle1);
                selectPhotoBottomSheetFragment1.show(getSupportFragmentManager(), selectPhotoBottomSheetFragment1.getTag());
                break;
            // Same submit path as rlSave.
            case R.id.btnUpdate:
                if (Utils.isConnectingToInternet(EditProfileActivity.this)) {
                    Utils.hideKeyboard(EditProfileActivity.this);
                    if (checkValidation()) {
                        editProfile();
                    }
                }
                break;
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener. Page events cause no action here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
