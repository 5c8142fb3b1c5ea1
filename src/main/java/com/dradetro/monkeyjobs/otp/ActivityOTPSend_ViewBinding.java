/*
 * Assigns the send screen's view fields from views found by ID and nulls them on unbind, which may
 * run only once per instance.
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

public class ActivityOTPSend_ViewBinding implements Unbinder {
  private ActivityOTPSend target;

  public ActivityOTPSend_ViewBinding(ActivityOTPSend target) {
    // The decor view is the lookup root, so the activity must have set its layout first.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOTPSend_ViewBinding(ActivityOTPSend target, View source) {
    this.target = target;

    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    // The layout ID etPhonenumber is bound to the field mEtPhoneNumber; a missing ID or wrong view
    // type throws here.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhonenumber, "field 'mEtPhoneNumber'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'mBtnSend'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityOTPSend target = this.target;
    // Calling unbind twice throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMenu = null;
    target.mRlBack = null;
    target.mTvHeaderName = null;
    target.mEtPhoneNumber = null;
    target.mBtnSend = null;
  }
}
