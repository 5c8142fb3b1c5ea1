/*
 * Runs the password-reset screen. The user types an email, and a submit tap posts it as JSON to
 * ServerConnection.forgotPassword. The server's message is then shown in an alert. The submit path
 * is onClick, then checkValidation, then forgotPassword, then handleForgotPasswordResponse on the
 * UI thread. checkValidation writes mEmail and forgotPassword reads it, so validation must run
 * before the request. The bound view fields are filled by ButterKnife.bind in onCreate and cleared
 * by mUnbinder.unbind in onDestroy.
 */
package com.dradetro.monkeyjobs.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;

import org.json.JSONObject;

public class ActivityForgotPassword extends BaseActivity implements View.OnClickListener {

    /**
     * Handle returned by ButterKnife.bind; onDestroy uses it to null the bound view fields.
     */
    Unbinder mUnbinder;

    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;
    @BindView(R.id.tilEmail)
    TextInputLayout mTilEmail;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    @BindView(R.id.rlMain)
    RelativeLayout mRlMain;
    
    /**
     * Trimmed email copied from the field by checkValidation; forgotPassword sends this value, not
     * the live field text.
     */
    public String mEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null until this returns.
        mUnbinder = ButterKnife.bind(this);

        mRlMenu.setVisibility(View.GONE);
        mRlBack.setVisibility(View.VISIBLE);
        mTvHeaderName.setText(getString(R.string.forgot_your_password));

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strChange = editable.toString().replaceAll(" ","");
                if (!editable.toString().equals(strChange)) {
                    // setText fires this watcher again, but the second pass finds no spaces, so
                    // the strings match and the loop stops.
                    mEtEmail.setText(strChange);
                    mEtEmail.setSelection(strChange.length());
                }
                // Any edit clears a validation error left by checkValidation.
                mTilEmail.setError(null);
            }
        });

        mRlMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Utils.hideKeyboard(ActivityForgotPassword.this);
                // Returning false leaves the touch unconsumed, so views below still receive it
                // after the keyboard hides.
                return false;
            }
        });

        mBtnSubmit.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
    }

    /***
     * request to server for password reset
     */
    private void forgotPassword(){
        // Opened before the request and closed in handleForgotPasswordResponse on both the null
        // and non-null paths.
        showDialog();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("email", mEmail);

            String url = ServerConnection.forgotPassword;
            // Only the response string reaches the handler; a null string is what selects the
            // generic failure message there.
            ServerConnection.SendHTTPRequet(ActivityForgotPassword.this, url, jsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception jsonResponse, String response) {
                    handleForgotPasswordResponse(response);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleForgotPasswordResponse(final String res) {
        Log.v("Res", ":" + res);
        // Posts the view and dialog work to the main thread, whichever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (res != null) {
                    try {
                        // Dismissed before parsing, so the dialog closes even when the JSON below
                        // fails to parse.
                        dismissDialog();

                        JSONObject mResponse = new JSONObject(res);

                        // getString throws if either key is absent; the catch below then only
                        // prints the trace and no alert appears.
                        String message = mResponse.getString("message");
                        String success = mResponse.getString("success");

                        // Only the exact string "yes" counts as success and clears the field; both
                        // branches show the server's message.
                        if (success.equals("yes")){
                            mEtEmail.setText("");
                            DialogAlert.show_alert_dialog(ActivityForgotPassword.this, message);
                        } else {
                            DialogAlert.show_alert_dialog(ActivityForgotPassword.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    dismissDialog();
                    DialogAlert.show_alert_dialog(ActivityForgotPassword.this, getResources().getString(R.string.result_null_msg));

                    // A null response also clears the email the user typed.
                    mEtEmail.setText("");
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty, valid trimmed email, and shows one error at a time. For
     * example, "   " trims to "", gets the blank message, and returns before the validity check
     * runs.
     */
    private boolean checkValidation() {

        mEmail = mEtEmail.getText().toString().trim();

        boolean flags = true;
        if (mEmail.equals("")) {
            mTilEmail.setError(getResources().getString(R.string.email_blank_msg));
            return false;
        }

        if (!Utils.isValidEmail(mEmail)) {
            mTilEmail.setError(getResources().getString(R.string.email_valid_msg));
            flags = false;
        }

        return flags;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnSubmit:
                // When this check returns false, nothing further runs here and no request is made.
                if (Utils.isConnectingToInternet(ActivityForgotPassword.this)){
                    Utils.hideKeyboard(ActivityForgotPassword.this);
                    if (checkValidation()){
                        forgotPassword();
                    }
                }
                break;
            case R.id.rlBack :
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; a second unbind would throw IllegalStateException from the
        // binding class.
        mUnbinder.unbind();
    }
}
