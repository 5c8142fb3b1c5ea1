/*
 * Collects a phone number and asks the server to send a verification code to it. The send button
 * rejects an empty field; otherwise sendOTP wraps the number in a JSON object and passes it to
 * ServerConnection with the sendotp URL. On a success value of "yes" the server message and the
 * number go to DialogAlert.show_dialog_Ok_For_OTP, and the field is cleared. Views are bound in
 * onCreate and released in onDestroy.
 */
package com.dradetro.monkeyjobs.otp;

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
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOTPSend extends BaseActivity {

    Unbinder unbinder;

    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;

    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;

    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;

    @BindView(R.id.etPhonenumber)
    EditText mEtPhoneNumber;

    @BindView(R.id.btnSend)
    Button mBtnSend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpsend);

        // Must follow setContentView because the views are found in the content just set.
        unbinder = ButterKnife.bind(this);

        mRlMenu.setVisibility(View.GONE);
        mRlBack.setVisibility(View.VISIBLE);

        mTvHeaderName.setText(getString(R.string.verification));
        mTvHeaderName.setAllCaps(true);

        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //hide keyboard..
                Utils.hideKeyboard(ActivityOTPSend.this);

                // Only an exactly empty string is rejected; the number is not otherwise checked or
                // trimmed before sending.
                if (mEtPhoneNumber.getText().toString().equals("")) {
                    DialogAlert.show_dialog(ActivityOTPSend.this, getString(R.string.phone_number_blank_msg));
                } else {
                    sendOTP();
                }
            }
        });
    }

    //Send OTP
    private void sendOTP() {
        // Both branches of the callback close this progress dialog.
        showDialog();
        JsonObject _postData = new JsonObject();
        _postData.addProperty("phone", mEtPhoneNumber.getText().toString());

        String url = ServerConnection.sendotp;
        ServerConnection.SendHTTPRequetGETMethod(this, url, _postData, new OnComplete() {
            @Override
            public void onRequestComplete(Exception ex, String result) {
                // A null result only closes the dialog, so a failed request gives the user no
                // message.
                if (result != null) {
                    dismissDialog();

                    Log.e("res", "check : " + result);

                    try {
                        JSONObject _obj = new JSONObject(result);
                        // A missing success or message key throws JSONException, caught below, so
                        // no dialog is shown.
                        String success = _obj.getString("success");
                        String message = _obj.getString("message");

                        if (success.equals("yes")) {
                            // The number is read from the field before it is cleared on the next
                            // line; swapping these lines would pass an empty string to the dialog.
                            DialogAlert.show_dialog_Ok_For_OTP(ActivityOTPSend.this, message, mEtPhoneNumber.getText().toString());
                            mEtPhoneNumber.setText("");
                        } else {
                            DialogAlert.show_dialog(ActivityOTPSend.this, message);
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
        // Unbinding nulls the view fields, so listeners and callbacks that run after this would
        // see null views.
        unbinder.unbind();
    }

}
