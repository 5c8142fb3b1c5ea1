/*
 * Connects the verification screen's fields to views looked up by ID under a root view and clears
 * them again on unbind. The constructor fills every field at once, and unbind can run only once
 * per instance.
 */
package com.dradetro.monkeyjobs.otp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class ActivityOTPConform_ViewBinding implements Unbinder {
  private ActivityOTPConform target;

  public ActivityOTPConform_ViewBinding(ActivityOTPConform target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOTPConform_ViewBinding(ActivityOTPConform target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view has another type; the quoted field name is used in
    // that error.
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    target.mTvPhonenumber = Utils.findRequiredViewAsType(source, R.id.tvPhonenumber, "field 'mTvPhonenumber'", TextView.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.etVerificationCode, "field 'mEtVerificationCode'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityOTPConform target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.mRlMenu = null;
    target.mRlBack = null;
    target.mTvHeaderName = null;
    target.mTvPhonenumber = null;
    target.mEtVerificationCode = null;
    target.mBtnConfirm = null;
  }
}
