/*
 * Runs a form for changing the password, with inputs for the current, new and confirmation
 * passwords. Each input's watcher clears that field's error and removes spaces as the user types.
 * When the button is pressed and the device is online, checkValidation reads and checks all three
 * fields. On success, changePassword converts the current and new values with
 * Utils.get_SHA_512_SecurePassword and posts them with the stored user id.
 * handleChangePasswordResponse moves to the UI thread, shows the server message in an alert, and
 * clears the inputs when the reply reports success or is null.
 */
package com.dradetro.monkeyjobs.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.dradetro.monkeyjobs.BaseFragment;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;

import org.json.JSONObject;

/**
 * user can change the password.
 */

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * These views are set by ButterKnife in onCreateView and cleared by mUnbinder in onDestroy.
     */
    @BindView(R.id.etCurrentPassword)
    EditText mEtCurrentPassword;
    @BindView(R.id.etNewPassword)
    EditText mEtNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText mEtConfirmPassword;
    @BindView(R.id.tilCurrentPassword)
    TextInputLayout mTilCurrentPassword;
    @BindView(R.id.tilNewPassword)
    TextInputLayout mTilNewPassword;
    @BindView(R.id.tilConfirmPassword)
    TextInputLayout mTilConfirmPassword;

    Unbinder mUnbinder;
    @BindView(R.id.btnChange)
    Button mBtnChange;

    /**
     * Filled by checkValidation and read by changePassword, so validation must run before a
     * request is built. The confirm value is only compared, never sent.
     */
    String mNewPassword = "";
    String mCurrentPassword = "";
    String mConfirmPassword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password,container,false);
        mUnbinder = ButterKnife.bind(this,view);
        Constants.chat = false;
        //to show the component in action bar.
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
        MainActivity.getInstance().mRlEdit.setVisibility(View.GONE);
        MainActivity.getInstance().mRlSave.setVisibility(View.GONE);
        MainActivity.getInstance().mTvHeaderName.setText(getResources().getString(R.string.change_pass));

        mBtnChange.setOnClickListener(this);
        // The header back view is routed to this fragment's onClick, where it triggers the
        // activity's back press.
        MainActivity.getInstance().mRlBack.setOnClickListener(this);

 //clears the error and strips spaces from the current password.
        mEtCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any error set by checkValidation disappears as soon as the user edits this
                // field.
                mTilCurrentPassword.setError(null);
                // For example, typing "ab c" gives "abc". The text is then replaced, and the
                // cursor is moved to the end at position 3.
                String mPasswword = s.toString().replaceAll(" ","");
                if(!s.toString().equals(mPasswword))
                {
                    // setText triggers afterTextChanged again. On that second pass the text has no
                    // spaces, so the equality check stops the loop.
                    mEtCurrentPassword.setText(mPasswword);
                    mEtCurrentPassword.setSelection(mPasswword.length());
                }
            }
        });

 //clears the error and strips spaces from the new password.
        mEtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilNewPassword.setError(null);
                String mPasswword = s.toString().replaceAll(" ","");
                if(!s.toString().equals(mPasswword))
                {
                    mEtNewPassword.setText(mPasswword);
                    mEtNewPassword.setSelection(mPasswword.length());
                }
            }
        });

 //clears the error and strips spaces from the confirm password.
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
                String mPasswword = s.toString().replaceAll(" ","");
                if(!s.toString().equals(mPasswword))
                {
                    mEtConfirmPassword.setText(mPasswword);
                    mEtConfirmPassword.setSelection(mPasswword.length());
                }
            }
        });
        return view;
    }

    /**
     * this method change password.
     *
     */
    private void changePassword() {
        showDialog();
        // Both values were already trimmed in checkValidation and had spaces stripped by the
        // watchers, so no spaces reach the conversion.
        String secureNewPassword = Utils.get_SHA_512_SecurePassword("", mNewPassword);
        String secureCurrentPassword = Utils.get_SHA_512_SecurePassword("", mCurrentPassword);
        {
            try{
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("password",secureCurrentPassword);
                jsonObject.addProperty("new_password",secureNewPassword);
                jsonObject.addProperty("user_id",Prefs.getString(Constants.USER_ID,""));

                // The error argument of the callback is not passed on. Only the response text
                // decides what the user sees.
                ServerConnection.SendHTTPRequet(getActivity(), ServerConnection.changePassword, jsonObject, new OnComplete() {
                    @Override
                    public void onRequestComplete(Exception error, String responseData) {
                        handleChangePasswordResponse(responseData);
                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * this method handle change password response.
     *
     * @param responseData
     */
    private void handleChangePasswordResponse(final String responseData)
    {
        // When the fragment is no longer attached, the response is dropped without touching any
        // view.
        if (getActivity() == null)
            return;
        // The view and dialog updates below are posted to the UI thread, whatever thread delivers
        // the callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if(responseData != null)
                {
                    dismissDialog();
                    Log.e("Res","check"+responseData);
                    try {

                        JSONObject object = new JSONObject(responseData);
                        String success = object.getString("success");
                        // The server's message is shown as is in both the success and failure
                        // alerts.
                        String msg = object.getString("message");
                        if(success.equals("yes"))
                        {
                            // Clearing the inputs also fires their watchers, which clear any field
                            // errors.
                            mEtCurrentPassword.setText("");
                            mEtNewPassword.setText("");
                            mEtConfirmPassword.setText("");
                            DialogAlert.show_alert_dialog(getActivity(),msg);

                        }else
                        {
                            DialogAlert.show_alert_dialog(getActivity(),msg);
                        }

                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }else
                {
                    dismissDialog();
                    // A null response shows a fixed message and clears all three inputs, the same
                    // as a success.
                    DialogAlert.show_alert_dialog(getActivity(),getResources().getString(R.string.result_null_msg));
                    mEtCurrentPassword.setText("");
                    mEtNewPassword.setText("");
                    mEtConfirmPassword.setText("");
                }
            }
        });
    }

    /**
     * this method checkValidation give a validation while filed is empty.
     *
     * @return
     */
    private boolean checkValidation() {
        // Every check runs without returning early, so all field errors appear at once. For
        // example, three empty fields give three errors and false.
        boolean ret = true;
        mCurrentPassword = mEtCurrentPassword.getText().toString().trim();
        mNewPassword = mEtNewPassword.getText().toString().trim();
        mConfirmPassword = mEtConfirmPassword.getText().toString().trim();

        if (mCurrentPassword.equals("")) {
            ret = false;
            mTilCurrentPassword.setError(getResources().getString(R.string.currentpassword_blank_msg));
        }
        if (mNewPassword.equals("")) {
            ret = false;
            mTilNewPassword.setError(getResources().getString(R.string.newpassword_blank_msg));
        }else if(!Utils.isPasswordValid(mNewPassword))
        {
            mTilNewPassword.setError(getResources().getString(R.string.password_valid_msg));
            ret = false;
        }
        if (mConfirmPassword.equals(""))
        {
            ret = false;
            mTilConfirmPassword.setError(getResources().getString(R.string.confirm_password_blank_msg));
        }else if(mConfirmPassword.compareTo(mNewPassword) != 0)
        {
            ret = false;
            mTilConfirmPassword.setError(getResources().getString(R.string.password_mismatch));
        }

        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound views are released when the fragment itself is destroyed.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChange:
                // When offline, the press does nothing: no validation and no message.
                if(Utils.isConnectingToInternet(getActivity()))
                {
                    Utils.hideKeyboard(getActivity());
                    // A request is sent only when every field passes. Otherwise, the errors set by
                    // checkValidation stay visible.
                    if (checkValidation()) {
                        changePassword();
                    }
                }
                break;
            case R.id.rlBack:
                getActivity().onBackPressed();
                break;
        }
    }
}
