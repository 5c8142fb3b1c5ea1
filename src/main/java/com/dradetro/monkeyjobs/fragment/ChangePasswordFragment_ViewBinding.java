/*
 * Connects a ChangePasswordFragment to its inflated layout. The constructor looks up three
 * password text fields, their three wrapping input layouts and the change button by resource id,
 * and stores them in the fragment's fields. unbind later releases them. The constructor needs a
 * source view that is already inflated, and each binding supports one unbind.
 */
package com.dradetro.monkeyjobs.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.dradetro.monkeyjobs.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type at that id in source, so a missing or
    // mismatched view makes the binding fail instead of leaving a field null.
    target.mEtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'mEtCurrentPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'mEtNewPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'mEtConfirmPassword'", EditText.class);
    target.mBtnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'mBtnChange'", Button.class);
    target.mTilCurrentPassword = Utils.findRequiredViewAsType(source, R.id.tilCurrentPassword, "field 'mTilCurrentPassword'", TextInputLayout.class);
    target.mTilNewPassword = Utils.findRequiredViewAsType(source, R.id.tilNewPassword, "field 'mTilNewPassword'", TextInputLayout.class);
    target.mTilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tilConfirmPassword, "field 'mTilConfirmPassword'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so a second unbind throws at the
    // check above instead of running again.
    this.target = null;

    target.mEtCurrentPassword = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtnChange = null;
    target.mTilCurrentPassword = null;
    target.mTilNewPassword = null;
    target.mTilConfirmPassword = null;
  }
}
