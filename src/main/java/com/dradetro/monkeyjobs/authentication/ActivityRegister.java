/*
 * Runs account sign-up for two kinds of user, choosing the company form when the stored user type
 * is "2" and the employee form otherwise. onCreate picks the layout, binds views, fetches the
 * messaging token and wires every field and button. A tap on register runs checkValidation, which
 * copies each field's text into the m* string fields and flags errors; register then posts those
 * strings as a multipart request and hands the reply to handleRegisterResponse. That method stores
 * the new account in Prefs and moves on to MainActivity. The profile photo comes from the camera
 * or the gallery via onActivityResult, which records its file path in mPicturepath for register to
 * upload.
 */
package com.dradetro.monkeyjobs.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnDateSelect;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.json.JSONObject;

public class ActivityRegister extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.etFullname)
    EditText mEtFullname;
    @BindView(R.id.etDateofbirth)
    EditText mEtDateofbirth;
    @BindView(R.id.etGender)
    EditText mEtGender;
    @BindView(R.id.etPhonenumber)
    EditText mEtPhonenumber;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.etConfirmPassword)
    EditText mEtConfirmPassword;
    @BindView(R.id.etAddress)
    EditText mEtAddress;
    @BindView(R.id.btnRegister)
    Button mBtnRegister;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;
    @BindView(R.id.tilFullname)
    TextInputLayout mTilFullname;
    @BindView(R.id.tilDateofbirth)
    TextInputLayout mTilDateofbirth;
    @BindView(R.id.tilGender)
    TextInputLayout mTilGender;
    @BindView(R.id.tilPhonenumber)
    TextInputLayout mTilPhonenumber;
    @BindView(R.id.tilEmail)
    TextInputLayout mTilEmail;
    @BindView(R.id.tilPassword)
    TextInputLayout mTilPassword;
    @BindView(R.id.tilConfirmPassword)
    TextInputLayout mTilConfirmPassword;
    @BindView(R.id.tilAddress)
    TextInputLayout mTilAddress;
    @BindView(R.id.spnGender)
    Spinner mSpnGender;
    @BindView(R.id.tilCompnayname)
    TextInputLayout mTilCompnayname;
    @BindView(R.id.etCompanyname)
    EditText mEtCompanyname;
    @BindView(R.id.tilRoleInOrg)
    TextInputLayout mTilRoleInOrg;
    @BindView(R.id.etRoleInOrg)
    EditText mEtRoleInOrg;
    @BindView(R.id.etWeblink)
    EditText mEtWeblink;
    @BindView(R.id.tilWeblink)
    TextInputLayout mTilWeblink;
    @BindView(R.id.etAboutOrg)
    EditText mEtAboutOrg;
    @BindView(R.id.tilAboutOrg)
    TextInputLayout mTilAboutOrg;
    @BindView(R.id.etAbout)
    EditText mEtAbout;
    @BindView(R.id.llEmployerDetail)
    LinearLayout mLlEmployerDetail;
    @BindView(R.id.flMain)
    RelativeLayout mFlMain;
    @BindView(R.id.ivProfileImage)
    CircleImageView mIvProfileImage;
    @BindView(R.id.rlImage)
    RelativeLayout mRlImage;
    /**
     * Activity request code for the camera intent; the gallery intent uses the literal 2, and
     * onActivityResult tells the two apart by these values.
     */
    final int Camera_code = 1;
    /**
     * Points to the most recently constructed instance, because the constructor overwrites it each
     * time the system creates this activity.
     */
    public static ActivityRegister instance = null;
    /**
     * Permission request code used by checkStoragePermission. Permission callbacks are separate
     * from activity results, so sharing the value 1 with Camera_code does not mix the two flows.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    @BindView(R.id.etFacebooklink)
    EditText mEtFacebooklink;
    @BindView(R.id.tilFacebooklink)
    TextInputLayout mTilFacebooklink;
    @BindView(R.id.etYelplink)
    EditText mEtYelplink;
    @BindView(R.id.tilYelplink)
    TextInputLayout mTilYelplink;
    /**
     * Absolute path of the chosen profile image, with "" meaning none. register picks the
     * file-upload branch only when this is non-empty.
     */
    String mPicturepath = "";
    @BindView(R.id.tvErrorGender)
    TextView mTvErrorGender;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    private Uri fileUri;
    /**
     * Kept in a field so the gender choice listener, which runs after show(), can dismiss the
     * dialog that holds it.
     */
    AlertDialog alertDialog;

    /**
     * Released in onDestroy; it exists only after ButterKnife.bind in onCreate.
     */
    Unbinder mUnbinder;
    /**
     * Snapshot of the form taken by checkValidation and sent by register. These stay "" until the
     * first validation pass, so register must not run before checkValidation.
     */
    String
            mFullName = "",
            mGender = "",
            mPhonenumber = "",
            mEmail = "",
            mPassword = "",
            mConfirmPassword = "",
            mAddress = "",
            mDateofbirth = "",
            mCompanyname = "",
            mRoleInOrg = "",
            mAboutOrg = "",
            mFacebooklink = "",
            mYelplink = "",
            mWebLink = "";

    /**
     * The system calls this when it creates the activity, which publishes the new object through
     * the static instance field.
     */
    public ActivityRegister() {
        instance = this;
    }

    /**
     * Returns the last constructed instance. Only when none exists yet does it construct one
     * itself, and such an object has not gone through onCreate, so its views are unbound.
     */
    public static synchronized ActivityRegister getInstance() {
        if (instance == null) {
            instance = new ActivityRegister();
        }
        return instance;
    }

    /**
     * Built in onCreate and reacts to the "registrationComplete" and "pushNotification" actions.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetches the messaging token asynchronously. On failure it only logs, so device_token
        // keeps whatever value Prefs already had, possibly none, which register then sends as "".
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("Login Screen", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // displayFirebaseRegId also writes this key, so the later of the two
                        // writes decides which token register sends.
                        Prefs.putString("device_token", token);
                    }
                });

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // User type "2" is the employer path: it uses the company layout, shows the employer
        // panel, hides date of birth and gender, and renames the hints. Later code such as
        // checkValidation detects this mode by the panel's visibility.
        if(Prefs.getString(Constants.USER_TYPE,"").equals("2")) {
            setContentView(R.layout.layout_company_register);
            // Binding must happen after setContentView, because ButterKnife looks the ids up in
            // the layout just inflated.
            mUnbinder=ButterKnife.bind(this);
            mTvHeaderName.setText(getString(R.string.company_register));
            mLlEmployerDetail.setVisibility(View.VISIBLE);
            mTilDateofbirth.setVisibility(View.GONE);
            mTilGender.setVisibility(View.GONE);
            mTilFullname.setHint(getString(R.string.owner_name));
            mTilEmail.setHint(getString(R.string.company_email));
            mTilAddress.setHint(getString(R.string.company_address));
        }else{
            setContentView(R.layout.activity_register);
            mUnbinder=ButterKnife.bind(this);
            mLlEmployerDetail.setVisibility(View.GONE);
            mTvHeaderName.setText(getString(R.string.employee_registration));
        }


        // Both touch listeners return false, so they close the keyboard without consuming the
        // touch; scrolling and taps still reach the views underneath.
        Utils.hideKeyboard(ActivityRegister.this);
        mFlMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyboard(ActivityRegister.this);
                return false;
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyboard(ActivityRegister.this);
                return false;
            }
        });

        // With OTP enabled, a phone number passed in the intent, presumably already verified, is
        // shown and locked. checkValidation still reads it from the disabled field.
        if(Constants.ENABLE_OTP.equals("1")){
            if (getIntent().hasExtra("phone_number")) {
                mPhonenumber = getIntent().getStringExtra("phone_number");
                mEtPhonenumber.setText(mPhonenumber);
                mEtPhonenumber.setEnabled(false);
            }
        }


        // The date field opens a picker instead of relying on typing. Utils.dateDailogForBirthDate
        // is given the field and the pattern "yyyy-MM-dd", and the callback then clears the
        // keyboard and re-sets the field's current text.
        mEtDateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.dateDailogForBirthDate(ActivityRegister.this, mEtDateofbirth, "yyyy-MM-dd", new OnDateSelect() {
                    @Override
                    public void OnDateSelect() {
                        Utils.hideKeyboard(ActivityRegister.this);
                        mTilDateofbirth.setErrorEnabled(true);
                        mEtDateofbirth.setText(mEtDateofbirth.getText().toString());
                    }
                });

            }
        });


        // Gender is chosen from the string array gender_array in a single-choice dialog with
        // nothing preselected (-1). The chosen label is written into mEtGender, and register later
        // maps it to a numeric code.
        mEtGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String[] genders = getResources().getStringArray(R.array.gender_array);

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRegister.this);
                builder.setTitle("Select your Gender");
                builder.setSingleChoiceItems(genders, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Writing the text triggers the gender TextWatcher, which clears any error
                        // on the gender layout.
                        mEtGender.setText(genders[i]);
                        alertDialog.dismiss();
                    }
                });

                alertDialog = builder.create();
                alertDialog.show();


            }
        });



        // The spinner uses the same gender_array. The employee flow reads gender from mEtGender
        // rather than from this spinner.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.gender_array));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnGender.setAdapter(spinnerArrayAdapter);
        // mPicturepath is always "" at this point in onCreate, so the placeholder image is shown
        // until a photo is picked.
        if (mPicturepath.equals("")) {
            Picasso.get().load(R.drawable.no_image).into(mIvProfileImage);
        }


        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSpnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is treated as the prompt entry, so only a real choice hides the
                // gender error label.
                if (i != 0) {
                    mTvErrorGender.setVisibility(View.GONE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // Each field watcher clears its layout's error as soon as the text changes, so errors from
        // checkValidation vanish while the user edits.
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

        // Spaces are stripped from email as they are typed. setText re-enters afterTextChanged,
        // but the second pass finds no spaces and skips the setText, so the recursion stops after
        // one round.
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String yourFilteredString = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(yourFilteredString)) {
                    mEtEmail.setText(yourFilteredString);
                }
                mEtEmail.setSelection(yourFilteredString.length());
                mTilEmail.setError(null);
            }
        });


        // Same space stripping as email, but the cursor is moved only when text was actually
        // removed, so normal mid-text edits keep their position.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilPassword.setError(null);
                String yourFilteredString = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(yourFilteredString)) {
                    mEtPassword.setText(yourFilteredString);
                    mEtPassword.setSelection(yourFilteredString.length());
                }
            }
        });

        // Mirrors the password watcher, so both strings lose spaces the same way and the equality
        // check in checkValidation compares like with like.
        mEtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilConfirmPassword.setError(null);
                String yourFilteredString = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(yourFilteredString)) {
                    mEtConfirmPassword.setText(yourFilteredString);
                    mEtConfirmPassword.setSelection(yourFilteredString.length());
                }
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
        mEtRoleInOrg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilRoleInOrg.setError(null);
            }
        });
        mEtAboutOrg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilAboutOrg.setError(null);
            }
        });
        mEtFacebooklink.addTextChangedListener(new TextWatcher() {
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
        mEtYelplink.addTextChangedListener(new TextWatcher() {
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



        // Routes these four views to onClick; the views in the employer panel need no click
        // handling.
        mBtnRegister.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mIvProfileImage.setOnClickListener(this);
        mRlImage.setOnClickListener(this);


        // On "registrationComplete" it subscribes to the topic "global" and copies the stored
        // registration id into device_token. The "pushNotification" branch only reads the message
        // extra.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");

                }
            }
        };
        // Called once at start-up so a registration id saved earlier becomes the device token
        // without waiting for a broadcast.
        displayFirebaseRegId();

    }

    // Fetches reg id from shared preferences
    // and stores it as the device token
    private void displayFirebaseRegId() {
        // Reads "regId" from the private "ah_firebase" preferences. A null or empty id only logs
        // and leaves device_token as it was.
        SharedPreferences pref = getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        if (!TextUtils.isEmpty(regId)) {
            Log.v("Firebase Reg Id", ": " + regId);
            Prefs.putString("device_token", regId);
        }

        else
            Log.v("Not Received", "Firebase Reg Id is not received yet!");
    }


    /**
     * Sends the snapshot taken by checkValidation to ServerConnection.register. The call returns
     * at once; the progress dialog stays up until Ion's callback, which Ion delivers on the main
     * thread, dismisses it and passes the body on. Any exception while building the request is
     * only printed, and in that case the progress dialog is never dismissed.
     */
    private void register() {
        try {


            final ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait));

            // Only secure_password, the SHA-512 result from Utils.get_SHA_512_SecurePassword with
            // this salt, is sent; the plain password never goes into the request.
            String
                    salt = "",
                    secure_password = "";
            {
                secure_password = Utils.get_SHA_512_SecurePassword(salt, mPassword);
                // Maps the displayed gender label to the server code: male "1", female "2", other
                // "3". A label that matches none, such as "" on the company form, is sent
                // unchanged. mGender is overwritten here, but checkValidation re-reads the field
                // before each attempt, so a retry starts again from the label.
                if (mGender.equals(getString(R.string.male))) {
                    mGender = "1";
                } else if (mGender.equals(getString(R.string.female))) {
                    mGender = "2";
                } else if (mGender.equals(getString(R.string.other))) {
                    mGender = "3";
                }
            }
            // With a picture, it is sent as a file part whose MIME type comes from
            // Utils.getMimeType. Without one, the else branch sends an empty text part under the
            // same name, so the server always gets a profile_picture key.
            if (!mPicturepath.equals("")) {

                Ion.with(this)
                        .load("POST", ServerConnection.register)
                        .setMultipartParameter("user_type", Prefs.getString(Constants.USER_TYPE, ""))
                        .setMultipartParameter("full_name", mFullName)
                        .setMultipartParameter("gender", mGender)
                        .setMultipartParameter("email", mEmail)
                        .setMultipartParameter("address", mAddress)
                        .setMultipartParameter("date_of_birth", mDateofbirth)
                        .setMultipartParameter("phone_number", mPhonenumber)
                        .setMultipartFile("profile_picture", Utils.getMimeType(mPicturepath), new File(mPicturepath))
                        .setMultipartParameter("password", secure_password)
                        .setMultipartParameter("device_token", Prefs.getString("device_token", ""))
                        .setMultipartParameter("device_type", Constants.device_type)
                        .setMultipartParameter("company_name", mCompanyname)
                        .setMultipartParameter("role_in_organization", mRoleInOrg)
                        .setMultipartParameter("about_organization", mAboutOrg)
                        .setMultipartParameter("web_url", mWebLink)
                        .setMultipartParameter("facebook_link", mFacebooklink)
                        .setMultipartParameter("yelp_link", mYelplink)
                        .setMultipartParameter("about", mEtAbout.getText().toString())

                        .asString()
                        .setCallback(new FutureCallback<String>() {


                            // The exception argument is not inspected. A failed request normally
                            // arrives with a null response, which handleRegisterResponse reports
                            // with the null-result message.
                            @Override
                            public void onCompleted(Exception e, String response) {
                                try {
                                    // dismiss can throw IllegalArgumentException if the dialog's
                                    // window is no longer attached, for example after the activity
                                    // has gone, so that case is ignored and the reply is still
                                    // handled.
                                    if ((dialog != null) && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                } catch (final IllegalArgumentException e_dialog) {
                                    // Do nothing.
                                }
                                try {
                                    handleRegisterResponse(response);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                        });
            } else {
                Log.v("Register Call",": Call");
                // Apart from the picture part, this request carries the same fields as the branch
                // above, so both must be kept in step when a parameter is added.
                Ion.with(this)
                        .load("POST", ServerConnection.register)
                        .setMultipartParameter("user_type", Prefs.getString(Constants.USER_TYPE, ""))
                        .setMultipartParameter("full_name", mFullName)
                        .setMultipartParameter("gender", mGender)
                        .setMultipartParameter("email", mEmail)
                        .setMultipartParameter("address", mAddress)
                        .setMultipartParameter("date_of_birth", mDateofbirth)
                        .setMultipartParameter("phone_number", mPhonenumber)
                        .setMultipartParameter("profile_picture", "")
                        .setMultipartParameter("password", secure_password)
                        .setMultipartParameter("device_token", Prefs.getString("device_token", ""))
                        .setMultipartParameter("device_type", Constants.device_type)
                        .setMultipartParameter("company_name", mCompanyname)
                        .setMultipartParameter("role_in_organization", mRoleInOrg)
                        .setMultipartParameter("about_organization", mAboutOrg)
                        .setMultipartParameter("facebook_link", mFacebooklink)
                        .setMultipartParameter("yelp_link", mYelplink)
                        .setMultipartParameter("web_url", mWebLink)
                        .setMultipartParameter("about", mEtAbout.getText().toString())

                        .asString()
                        .setCallback(new FutureCallback<String>() {


                            @Override
                            public void onCompleted(Exception e, String response) {
                                try {
                                    if ((dialog != null) && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                } catch (final IllegalArgumentException e_dialog) {
                                    // Do nothing.
                                }
                                try {
                                    handleRegisterResponse(response);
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
     * Expects JSON with "success", "message" and, on success, a "data" object. A missing key or
     * bad JSON throws JSONException, which is only printed: no dialog appears and the user stays
     * on the form.
     */
    private void handleRegisterResponse(String response) {
        Log.v("Res", ":" + response);
        if (response != null) {
            try {
                JSONObject responseObj = new JSONObject(response);
                // success is compared as a string, so any value other than "yes", including "no"
                // or "true", takes the error branch and shows the server's message.
                String success = responseObj.getString("success");
                String message = responseObj.getString("message");
                if (success.equals("yes")) {
                    JSONObject data = responseObj.getJSONObject("data");
                    String userId = data.getString("user_id");
                    String fullname = data.getString("full_name");
                    Prefs.putString(Constants.USER_ID, userId);
                    Prefs.putString(Constants.FULLNAME, fullname);
                    // These keys are required in data. If one is absent, the keys before it have
                    // already been saved to Prefs and the rest are skipped by the exception.
                    Prefs.putString(Constants.IMAGE, data.getString("profile_picture"));
                    Prefs.putString(Constants.IMAGE_THUMB, data.getString("profile_picture_thumb"));
                    Prefs.putString(Constants.EMAIL, data.getString("email"));
                    // The server's user type replaces the one chosen before sign-up, and the OK
                    // handler below reads this stored value.
                    Prefs.putString(Constants.USER_TYPE, data.getString("user_type"));
                    // Gender is stored only if present. "1" stays "1" and every other value,
                    // including "3" for other, is stored as "2".
                    if(data.has("gender")){
                        if (data.getString("gender").equals("1")) {
                            Prefs.putString(Constants.GENDER_TYPE,"1");
                        } else {
                            Prefs.putString(Constants.GENDER_TYPE,"2");
                        }
                    }

                    // Nothing navigates until the user taps OK; back or an outside touch can
                    // dismiss the dialog without leaving the form.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setMessage(message)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog1, int which) {
                                    dialog1.dismiss();

                                    // Both branches start the same activity, so user type does not
                                    // change the destination here.
                                    if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
                                        Intent mainIntent = new Intent(ActivityRegister.this, MainActivity.class);
                                        startActivity(mainIntent);
                                    } else {
                                        Intent mainIntent = new Intent(ActivityRegister.this, MainActivity.class);
                                        startActivity(mainIntent);
                                    }

                                    // Relies on MainActivity's static instance to refresh its
                                    // header and menu with the values just stored; this runs right
                                    // after startActivity, in the same click.
                                    MainActivity.getInstance().setDataToViews();
                                    MainActivity.getInstance().displayMenu();

                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else {
                    // The server's own message is shown when registration is refused.
                    DialogAlert.show_alert_dialog(this, message);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // A null body, usually a network or server failure, gets the fixed null-result
            // message.
            DialogAlert.show_alert_dialog(this, getResources().getString(R.string.result_null_msg));
        }

    }

    /**
     * Copies every field into the m* strings and checks them all without stopping early, so every
     * failing field shows its error at once. Only full name, company name (employer form), email,
     * password and confirm password are checked here. A later setError on the same layout replaces
     * an earlier one.
     */
    private boolean checkValidation() {

        boolean ret = true;
        mFullName = mEtFullname.getText().toString();
        mDateofbirth = mEtDateofbirth.getText().toString();
        mGender = mEtGender.getText().toString();
        mPhonenumber = mEtPhonenumber.getText().toString();
        mAddress = mEtAddress.getText().toString();
        mEmail = mEtEmail.getText().toString();
        mPassword = mEtPassword.getText().toString();
        mConfirmPassword = mEtConfirmPassword.getText().toString();
        mCompanyname = mEtCompanyname.getText().toString();
        mRoleInOrg = mEtRoleInOrg.getText().toString();
        mAboutOrg = mEtAboutOrg.getText().toString();
        mFacebooklink = mEtFacebooklink.getText().toString();
        mYelplink = mEtYelplink.getText().toString();
        mWebLink = mEtWeblink.getText().toString();


        // The same empty name gets different wording depending on whether the employer panel is
        // visible, matching the owner-name hint set in onCreate.
        if (mFullName.equals("")) {
            if(mLlEmployerDetail.getVisibility() != View.VISIBLE) {
                mTilFullname.setError(getResources().getString(R.string.fullname_blank_msg));
                ret = false;
            }else{
                mTilFullname.setError(getResources().getString(R.string.owner_name_blank_msg));
                ret = false;
            }
        }


        // Company name is required only when the employer panel is visible, so the hidden field's
        // "" passes on the employee form.
        if (mLlEmployerDetail.getVisibility() == View.VISIBLE &&mCompanyname.equals("")) {
            mTilCompnayname.setError(getResources().getString(R.string.companyname_blank_msg));
            ret = false;
        }

        // Both email checks run. If Utils.isValidEmail also rejects "", its message replaces the
        // blank message just set, and the same holds for the two password checks.
        if (mEmail.equals("")) {
            mTilEmail.setError(getResources().getString(R.string.email_blank_msg));
            ret = false;
        }
        if (!Utils.isValidEmail(mEmail)) {
            mTilEmail.setError(getResources().getString(R.string.email_valid_msg));
            ret = false;
        }
        if (mPassword.equals("")) {
            mTilPassword.setError(getResources().getString(R.string.password_blank_msg));
            ret = false;
        }

        // The rule lives in Utils.isPasswordValid, and its message is password_valid_msg.
        if (!Utils.isPasswordValid(mPassword)) {
            mTilPassword.setError(getResources().getString(R.string.password_valid_msg));
            ret = false;

        }
        if (mConfirmPassword.equals("")) {
            mTilConfirmPassword.setError(getResources().getString(R.string.confirm_password_blank_msg));
            ret = false;
        }

        // compareTo returns 0 only for identical strings, so this is an exact, case-sensitive
        // match. It also fires when only the confirmation is empty, replacing the blank message
        // above.
        if (mConfirmPassword.compareTo(mPassword) != 0) {
            mTilConfirmPassword.setError(getResources().getString(R.string.password_mismatch));
            ret = false;
        }


        // true only if no check above set ret to false.
        return ret;
    }

    /**
     * The context must be an Activity because it is cast to one for runOnUiThread; the dialog
     * itself is always built on this activity.
     */
    public void popup_select_photo(Context mContext) {
        final Context context = mContext;


        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ActivityRegister.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                int width = getResources().getDisplayMetrics().widthPixels;
                wlp.gravity = Gravity.CENTER;
                // The window is stretched to the full screen width, centred, and the background
                // dimming is turned off.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.popup_select_photo);
                TextView cancel = dialog.getWindow().findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                TextView camera_roll = dialog.getWindow().findViewById(R.id.camera_roll);
                camera_roll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If storage permission is missing, a request is made and the dialog stays
                        // open, so the user taps again once it is granted; nothing resumes the
                        // pick on its own.
                        if (checkStoragePermission()) {

                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 2 identifies the gallery result in onActivityResult.
                            startActivityForResult(photoPickerIntent, 2);
                            dialog.dismiss();

                        }

                    }
                });

                TextView take_photo = dialog.getWindow().findViewById(R.id.take_photo);
                take_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The camera path needs CAMERA plus both storage permissions on API 23 and
                        // above; the dialog likewise stays open while they are requested.
                        if (checkCameraPermission()) {

                            captureImage();
                            dialog.dismiss();
                        }

                    }
                });

                dialog.show();
            }
        });
    }


    /**
     * Creates the target file through Utils.getOutputMediaFile and asks the camera to write the
     * full image there. onActivityResult then reads the path from fileUri rather than from the
     * result intent.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = Uri.fromFile(Utils.getOutputMediaFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, Camera_code);
    }

    /**
     * Both request codes end by setting mPicturepath and showing a 125×125 centre-cropped preview.
     * register then uploads whatever file that path points to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Camera_code) {
            // fileUri is kept only in memory. If it is null when the camera returns, or the user
            // cancelled, mPicturepath keeps its previous value.
            if (fileUri != null && resultCode == RESULT_OK) {
                mPicturepath = new File(fileUri.getPath()).getAbsolutePath();
                Log.v("picturePath", ":" + mPicturepath);
                Picasso.get().load(new File(mPicturepath)).placeholder(R.drawable.no_image).resize(125, 125).centerCrop().into(mIvProfileImage);

            }
        } else if (requestCode == 2) {
            // A cancelled pick normally returns null data, leaving the current picture unchanged;
            // resultCode is not checked here.
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Utils.hasPickedPath decides whether the cursor yields a usable path. When it
                // says no, the method returns before the cursor is read.
                if (!Utils.hasPickedPath(cursor, filePathColumn[0])) {
                    return;
                }

                // The MediaStore DATA column gives a file system path, which is what both the
                // upload and the preview need, rather than a content Uri.
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                mPicturepath = cursor.getString(columnIndex);
                Log.v("picturePath", ":" + mPicturepath);
                Picasso.get().load(new File(mPicturepath)).placeholder(R.drawable.no_image).resize(125, 125).centerCrop().into(mIvProfileImage);
                cursor.close();

            }
        }
    }

    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is already granted. Otherwise both branches make
     * the same request and return false, whether or not a rationale should be shown.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(ActivityRegister.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityRegister.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                ActivityCompat.requestPermissions(ActivityRegister.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);


            } else {

                ActivityCompat.requestPermissions(ActivityRegister.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            // A request has just been made, so the caller must not proceed; the user has to act
            // again after answering.
            return false;
        } else {
            return true;
        }
    }


    /**
     * On API 23 and above, all three permissions must already be granted, otherwise they are
     * requested together under code 101 and false is returned. Below API 23 the answer is always
     * true.
     */
    public boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int cameraPermissionCheck = ContextCompat.checkSelfPermission(ActivityRegister.this, android.Manifest.permission.CAMERA);
            int readExternalPermission = ContextCompat.checkSelfPermission(ActivityRegister.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeExternalPermission = ContextCompat.checkSelfPermission(ActivityRegister.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED ||
                    readExternalPermission != PackageManager.PERMISSION_GRANTED ||
                    writeExternalPermission != PackageManager.PERMISSION_GRANTED) {

                String[] STORAGE_PERMISSIONS_LOCATION = {
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };


                // requestPermissions is the Activity method, available here because this branch
                // runs only on API 23 and above.
                requestPermissions(STORAGE_PERMISSIONS_LOCATION, 101);
                // The register button is re-enabled whenever a permission request is made; nothing
                // in this method disables it.
                mBtnRegister.setEnabled(true);
                return false;
            } else {

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Releases the ButterKnife bindings so the bound views are not held after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Handles only code 101 from checkCameraPermission; the storage request code 1 falls through
     * with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == 101) {
            if (grantResults.length > 0) {

                // grantResults follows the order of the requested array, so index 0 is the CAMERA
                // result.
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }


    /**
     * Register work happens only when Utils.isConnectingToInternet reports a connection; otherwise
     * the tap does nothing here. Validation must pass before register is called, because it fills
     * the fields register sends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                if (Utils.isConnectingToInternet(ActivityRegister.this)) {
                    Utils.hideKeyboard(ActivityRegister.this);
                    if (checkValidation()) {
                        register();
                    }

                }
                break;
            case R.id.tvLogin:
                // Opens the login screen without finishing this one, so back returns to the form.
                Intent intent = new Intent(this, ActivityLogin.class);
                startActivity(intent);
                break;
            case R.id.ivProfileImage:
                Utils.hideKeyboard(ActivityRegister.this);
                popup_select_photo(ActivityRegister.this);
                break;
            // The image container and the image itself open the same photo chooser, so either one
            // accepts the tap.
            case R.id.rlImage:
                Utils.hideKeyboard(ActivityRegister.this);
                popup_select_photo(ActivityRegister.this);
                break;


        }

    }


}
