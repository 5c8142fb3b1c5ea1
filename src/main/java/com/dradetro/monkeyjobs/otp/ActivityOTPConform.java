/*
 * Lets the user enter the verification code sent to a phone number and confirms it with the
 * server. The number comes from the launching intent's phone_number extra and is shown in a label.
 * The confirm button rejects an empty code; otherwise confirmOTP sends the number and code through
 * ServerConnection. On a success value of "yes" it opens ActivityRegister with the same number in
 * a new task. Views are bound in onCreate and released in onDestroy, so the view fields hold views
 * only between those two calls.
 */
package com.dradetro.monkeyjobs.otp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.authentication.ActivityRegister;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOTPConform extends BaseActivity {

    Unbinder unbinder;

    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;

    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;

    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;

    @BindView(R.id.tvPhonenumber)
    TextView mTvPhonenumber;

    @BindView(R.id.etVerificationCode)
    EditText mEtVerificationCode;

    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;

    /**
     * Stays empty when the intent has no phone_number extra; the same value is shown in the label
     * and sent with the code.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpconform);

        // Binding reads views from the content set on the line above, so it must follow
        // setContentView; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        // The shared header shows the back button instead of the menu on this screen.
        mRlMenu.setVisibility(View.GONE);
        mRlBack.setVisibility(View.VISIBLE);

        mTvHeaderName.setText(getString(R.string.verification));
        mTvHeaderName.setAllCaps(true);

        //hide keyboard..
        Utils.hideKeyboard(ActivityOTPConform.this);

        if (getIntent().hasExtra("phone_number")) {
            phoneNumber = getIntent().getStringExtra("phone_number");
        }
        // The number is appended directly to the prompt string, so with no extra the label shows
        // only the prompt.
        mTvPhonenumber.setText(getString(R.string.please_enter_code_send_to) + phoneNumber);

        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //hide keyboard..
                Utils.hideKeyboard(ActivityOTPConform.this);

                // Only an exactly empty field is rejected; a code made of spaces is still sent.
                if (mEtVerificationCode.getText().toString().equals("")) {
                    DialogAlert.show_dialog(ActivityOTPConform.this, getString(R.string.please_enter_verify_code));
                } else {
                    confirmOTP();
                }
            }
        });
    }

    //Confirm OTP
    private void confirmOTP() {
        // The progress dialog opened here is closed in both branches of the callback, before any
        // parsing.
        showDialog();
        JsonObject _postData = new JsonObject();
        _postData.addProperty("phone", phoneNumber);
        _postData.addProperty("otp_code", mEtVerificationCode.getText().toString());

        String url = ServerConnection.verified_otp;
        ServerConnection.SendHTTPRequetGETMethod(this, url, _postData, new OnComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {
                // A null result closes the dialog and shows nothing to the user; the exception
                // argument is not read.
                if (result != null) {
                    dismissDialog();

                    Log.e("res", "check : " + result);

                    try {
                        JSONObject _obj = new JSONObject(result);
                        // getString throws JSONException when success or message is absent, which
                        // skips both dialogs below.
                        String success = _obj.getString("success");
                        String message = _obj.getString("message");

                        // Any success value other than the exact string "yes" is treated as
                        // failure and only the server message is shown.
                        if (success.equals("yes")) {
                            DialogAlert.show_dialog(ActivityOTPConform.this, message);

                            Intent intentNew = new Intent(ActivityOTPConform.this, ActivityRegister.class);
                            intentNew.putExtra("phone_number", phoneNumber);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back in
                            // ActivityRegister does not return to the verification screens.
                            intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intentNew);

                        } else {
                            DialogAlert.show_dialog(ActivityOTPConform.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    dismissDialog();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
