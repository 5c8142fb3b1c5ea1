/*
 * Runs the sign-in screen. onCreate starts an asynchronous Firebase token fetch and copies any
 * stored registration id; both write the "device_token" pref. A login tap passes through the
 * READ_PHONE_STATE check, the connectivity check and checkValidation, which fills mEmail and
 * mPassword. login then sends the email, the hashed password, the token and type fields.
 * handleLoginResponse stores the returned user fields in Prefs and opens MainActivity. The
 * register and forgot-password links open other screens, and the back header finishes this one.
 */
package com.dradetro.monkeyjobs.authentication;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.gson.JsonObject;
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.otp.ActivityOTPSend;

import org.json.JSONObject;

public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    Unbinder mUnbinder;
    /**
     * Receiver whose onReceive reacts to the "registrationComplete" and "pushNotification"
     * actions.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.tvForgotPassword)
    TextView mTvForgotPassword;
    @BindView(R.id.tvRegister)
    TextView mTvRegister;
    @BindView(R.id.tilEmail)
    TextInputLayout mTilEmail;
    @BindView(R.id.tilPassword)
    TextInputLayout mTilPassword;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.flMain)
    RelativeLayout mFlMain;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    
    /**
     * Both values are filled by checkValidation and then read by login, so validation must come
     * first.
     */
    String mEmail = "";
    String mPassword = "";
    /**
     * Request code passed with every READ_PHONE_STATE permission request made by
     * checkStoragePermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Completes later, on its own schedule; a login sent before it finishes carries whatever
        // "device_token" was already stored, or "".
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.e("Login Screen", "getInstanceId failed", task.getException());
                    return;
                }

                // Overwrites any value written by displayFirebaseRegId; whichever write happens
                // last wins.
                String token = task.getResult().getToken();
                Log.e("Token ", token);
                // login reads this key when it builds its request.
                Prefs.putString("device_token", token);
            }
        });

        // Placed after setContentView so the layout's views exist; the token callback above
        // touches no views, so it may be registered earlier.
        mUnbinder = ButterKnife.bind(this);

        mRlBack.setVisibility(View.VISIBLE);
        mTvHeaderName.setText(getString(R.string.login));

        Utils.hideKeyboard(ActivityLogin.this);

        mFlMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyboard(ActivityLogin.this);
                // false leaves the touch unconsumed, so child views still receive it.
                return false;
            }
        });

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removes spaces as typed; the setText below re-enters the watcher once, finds no
                // spaces and stops.
                String strChange = editable.toString().replaceAll(" ","");
                if (!editable.toString().equals(strChange)) {
                    mEtEmail.setText(strChange);
                    mEtEmail.setSelection(strChange.length());
                }
                mTilEmail.setError(null);
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are stripped from the password the same way, so a typed "a b" is sent as
                // "ab".
                mTilPassword.setError(null);
                String strChange = editable.toString().replaceAll(" ","");
                if (!editable.toString().equals(strChange)) {
                    mEtPassword.setText(strChange);
                    mEtPassword.setSelection(strChange.length());
                }
            }
        });

        mBtnLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgotPassword.setOnClickListener(this);
        mRlBack.setOnClickListener(this);

        // "registrationComplete" subscribes to the "global" topic and re-reads the stored
        // registration id into "device_token".
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    intent.getStringExtra("message");

                }
            }
        };

        // Runs once at start-up; if no id is stored yet, it only logs.
        displayFirebaseRegId();

    }

    // Reads reg id from shared preferences
    // and stores it as the device token
    private void displayFirebaseRegId() {
        // Mode 0 is Context.MODE_PRIVATE; "regId" comes back null when nothing has been stored
        // under it.
        SharedPreferences pref = getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);

        // TextUtils.isEmpty treats both null and "" as missing, so neither case overwrites
        // "device_token".
        if (!TextUtils.isEmpty(regId)) {
            Log.v("Firebase Reg Id", ": " + regId);
            Prefs.putString("device_token", regId);
        }
        else {
            Log.v("Not Received", "Firebase Reg Id is not received yet!");
        }
    }

    /***
     * request to server for signIn
     */
    private void login(){
        showDialog();
        // Only the result of this helper, called with an empty first argument, goes into the
        // request; the typed password itself is not sent.
        String pass = Utils.get_SHA_512_SecurePassword("", mPassword);
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("email", mEmail);
            jsonObject.addProperty("password",  pass);
            // Sends "" when neither token source has written a value yet.
            jsonObject.addProperty("device_token", Prefs.getString("device_token", ""));
            jsonObject.addProperty("device_type", Constants.device_type);
            // user_type comes from whatever Prefs already holds, such as a previous login, with ""
            // as the default.
            jsonObject.addProperty("user_type", Prefs.getString(Constants.USER_TYPE, ""));

            String url = ServerConnection.login;
            ServerConnection.SendHTTPRequet(ActivityLogin.this, url, jsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception jsonResponse, String response) {
                    handleLoginResponse(response);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleLoginResponse(final String response) {
        Log.v("REs", ":" + response);
        if (response != null){
            // Dismissed before parsing, so a JSON error leaves no dialog open; the catch then only
            // prints the trace.
            dismissDialog();
            try{
                JSONObject responseObj = new JSONObject(response);
                String success = responseObj.getString("success");
                String message = responseObj.getString("message");

                if (success.equals("yes")){
                    // All seven fields are read before any Prefs write, so a missing key throws
                    // before anything is stored.
                    JSONObject dataObj = responseObj.getJSONObject("data");
                    String userId = dataObj.getString("user_id");
                    String fullName = dataObj.getString("full_name");
                    String image = dataObj.getString("profile_picture");
                    String imageThumb = dataObj.getString("profile_picture_thumb");
                    String email = dataObj.getString("email");
                    String userType = dataObj.getString("user_type");
                    String status = dataObj.getString("status");

                    Prefs.putString(Constants.USER_ID, userId);
                    Prefs.putString(Constants.FULLNAME, fullName);
                    Prefs.putString(Constants.IMAGE, image);
                    Prefs.putString(Constants.IMAGE_THUMB, imageThumb);
                    Prefs.putString(Constants.EMAIL, email);
                    Prefs.putString(Constants.USER_TYPE, userType);
                    Prefs.putString(Constants.STATUS, status);

                    // Both branches clear the fields and start MainActivity with the same flag;
                    // only the order of those steps differs.
                    if (Prefs.getString(Constants.USER_TYPE,"").equals("2")){

                        Intent homeIntent = new Intent(ActivityLogin.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                        // MainActivity in the task and brings that instance forward.
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);

                        mEtEmail.setText("");
                        mEtPassword.setText("");

                    } else {
                        mEtEmail.setText("");
                        mEtPassword.setText("");
                        Intent homeIntent = new Intent(ActivityLogin.this, MainActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                    }

                    // Runs after the Prefs writes above, on the instance returned by
                    // MainActivity.getInstance().
                    MainActivity.getInstance().setDataToViews();
                    MainActivity.getInstance().displayMenu();

                } else {
                    // On failure the server's message is shown and only the password is cleared,
                    // so the email stays for a retry.
                    DialogAlert.show_alert_dialog(ActivityLogin.this, message);
                    mEtPassword.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dismissDialog();
            DialogAlert.show_alert_dialog(ActivityLogin.this, getResources().getString(R.string.result_null_msg));
        }
    }

    /**
     * Checks every rule without returning early, so both fields can show errors at once. An empty
     * email first gets the blank message, and if Utils.isValidEmail rejects it, the validity
     * message then replaces it. The email is not trimmed here, but the watcher has already removed
     * its spaces.
     */
    private boolean checkValidation() {
        mEmail = mEtEmail.getText().toString();
        Log.v("Email", mEmail);
        mPassword = mEtPassword.getText().toString();
        boolean flags = true;
        if (mEmail.equals("")) {
            mTilEmail.setError(getResources().getString(R.string.email_blank_msg));
            flags = false;
        }
        if (!Utils.isValidEmail(mEmail)) {
            mTilEmail.setError(getResources().getString(R.string.email_valid_msg));
            flags = false;
        }
        if (mPassword.equals("")) {
            mTilPassword.setError(getResources().getString(R.string.password_blank_msg));
            flags = false;
        }

        return flags;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Without the permission, this click only triggers the system request and returns;
                // login is not attempted until the user taps again after granting.
                if (checkStoragePermission()){
                    if (Utils.isConnectingToInternet(ActivityLogin.this)){
                        Utils.hideKeyboard(ActivityLogin.this);
                        if (checkValidation()) {
                            login();
                        }
                    }
                }
                break;
            case R.id.tvForgotPassword:
                if (checkStoragePermission()){
                    startActivity(new Intent(ActivityLogin.this, ActivityForgotPassword.class));
                }
                break;
            case R.id.tvRegister:

                // When Constants.ENABLE_OTP is "1", registration opens ActivityOTPSend without the
                // permission check; otherwise it requires the permission, like login.
                if (Constants.ENABLE_OTP.equals("1")){
                    Intent homeIntent = new Intent(ActivityLogin.this, ActivityOTPSend.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                } else {
                    if (checkStoragePermission()){
                        Intent homeIntent = new Intent(ActivityLogin.this, ActivityRegister.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                    }
                }
                break;
            case R.id.rlBack :
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only if READ_PHONE_STATE is already granted. Otherwise it requests the
     * permission on both branches and returns false at once, before the user answers.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(ActivityLogin.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityLogin.this,
                    Manifest.permission.READ_PHONE_STATE)) {

                //This is called if user has denied the permission before
                //In this case the permission is just asked again
                ActivityCompat.requestPermissions(ActivityLogin.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

            } else {

                ActivityCompat.requestPermissions(ActivityLogin.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields once the activity is destroyed; calling unbind twice would
        // throw.
        mUnbinder.unbind();
    }
}
