/*
 * Connects each view field of ActivityRegister to the view with the matching id inside a root
 * view, and clears those fields again on unbind. The constructor that takes only the activity uses
 * the window's decor view as the root. That root can hold the ids only after the activity has set
 * its content view, so construction must come after it. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which fails when an id is missing from the layout or its view
 * cannot be cast to the field's type. The binding keeps the activity in target until unbind, and a
 * second unbind is rejected.
 */
package com.dradetro.monkeyjobs.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.dradetro.monkeyjobs.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder so whoever creates it can later call unbind to release every field it set.
 */
public class ActivityRegister_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ActivityRegister target;

  /**
   * Searches the whole window from its decor view, so any id in the activity's content layout can
   * be found.
   */
  public ActivityRegister_ViewBinding(ActivityRegister target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Sets every field before the constructor returns. If one lookup fails, the exception ends
   * construction, and the fields after it stay unset.
   */
  public ActivityRegister_ViewBinding(ActivityRegister target, View source) {
    this.target = target;

    // The quoted text names the field in the failure message, so a missing or mistyped view points
    // straight to the field that needs it.
    target.mIvProfileImage = Utils.findRequiredViewAsType(source, R.id.ivProfileImage, "field 'mIvProfileImage'", CircleImageView.class);
    target.mEtFullname = Utils.findRequiredViewAsType(source, R.id.etFullname, "field 'mEtFullname'", EditText.class);
    target.mEtDateofbirth = Utils.findRequiredViewAsType(source, R.id.etDateofbirth, "field 'mEtDateofbirth'", EditText.class);
    target.mEtGender = Utils.findRequiredViewAsType(source, R.id.etGender, "field 'mEtGender'", EditText.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.etPhonenumber, "field 'mEtPhonenumber'", EditText.class);
    target.mEtAbout = Utils.findRequiredViewAsType(source, R.id.etAbout, "field 'mEtAbout'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'mEtConfirmPassword'", EditText.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'mBtnRegister'", Button.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
    target.mTilFullname = Utils.findRequiredViewAsType(source, R.id.tilFullname, "field 'mTilFullname'", TextInputLayout.class);
    target.mTilDateofbirth = Utils.findRequiredViewAsType(source, R.id.tilDateofbirth, "field 'mTilDateofbirth'", TextInputLayout.class);
    target.mTilGender = Utils.findRequiredViewAsType(source, R.id.tilGender, "field 'mTilGender'", TextInputLayout.class);
    target.mTilPhonenumber = Utils.findRequiredViewAsType(source, R.id.tilPhonenumber, "field 'mTilPhonenumber'", TextInputLayout.class);
    target.mTilAddress = Utils.findRequiredViewAsType(source, R.id.tilAddress, "field 'mTilAddress'", TextInputLayout.class);
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'mTilEmail'", TextInputLayout.class);
    target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'mTilPassword'", TextInputLayout.class);
    target.mTilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tilConfirmPassword, "field 'mTilConfirmPassword'", TextInputLayout.class);
    // Employer-only inputs are bound like all the others, so these ids must also exist in the
    // layout, even when the block is not shown.
    target.mLlEmployerDetail = Utils.findRequiredViewAsType(source, R.id.llEmployerDetail, "field 'mLlEmployerDetail'", LinearLayout.class);
    target.mTilCompnayname = Utils.findRequiredViewAsType(source, R.id.tilCompnayname, "field 'mTilCompnayname'", TextInputLayout.class);
    target.mEtCompanyname = Utils.findRequiredViewAsType(source, R.id.etCompanyname, "field 'mEtCompanyname'", EditText.class);
    target.mTilRoleInOrg = Utils.findRequiredViewAsType(source, R.id.tilRoleInOrg, "field 'mTilRoleInOrg'", TextInputLayout.class);
    target.mEtRoleInOrg = Utils.findRequiredViewAsType(source, R.id.etRoleInOrg, "field 'mEtRoleInOrg'", EditText.class);
    target.mTilAboutOrg = Utils.findRequiredViewAsType(source, R.id.tilAboutOrg, "field 'mTilAboutOrg'", TextInputLayout.class);
    target.mEtAboutOrg = Utils.findRequiredViewAsType(source, R.id.etAboutOrg, "field 'mEtAboutOrg'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTilFacebooklink = Utils.findRequiredViewAsType(source, R.id.tilFacebooklink, "field 'mTilFacebooklink'", TextInputLayout.class);
    target.mEtFacebooklink = Utils.findRequiredViewAsType(source, R.id.etFacebooklink, "field 'mEtFacebooklink'", EditText.class);
    target.mTilYelplink = Utils.findRequiredViewAsType(source, R.id.tilYelplink, "field 'mTilYelplink'", TextInputLayout.class);
    // The gender error text, spinner and text field are three separate lookups. Each id must be
    // present for binding to succeed.
    target.mTvErrorGender = Utils.findRequiredViewAsType(source, R.id.tvErrorGender, "field 'mTvErrorGender'", TextView.class);
    target.mEtYelplink = Utils.findRequiredViewAsType(source, R.id.etYelplink, "field 'mEtYelplink'", EditText.class);
    target.mSpnGender = Utils.findRequiredViewAsType(source, R.id.spnGender, "field 'mSpnGender'", Spinner.class);
    target.mTilWeblink = Utils.findRequiredViewAsType(source, R.id.tilWeblink, "field 'mTilWeblink'", TextInputLayout.class);
    target.mEtWeblink = Utils.findRequiredViewAsType(source, R.id.etWeblink, "field 'mEtWeblink'", EditText.class);
    // The view behind flMain must be a RelativeLayout or a subclass, because that is the type this
    // field asks for.
    target.mFlMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'mFlMain'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'mRlImage'", RelativeLayout.class);
  }

  /**
   * Unbinds exactly once. The fields are nulled in the same order they were bound.
   */
  @Override
  public void unbind() {
    // The target is copied to a local first, so the field can be cleared before the activity's
    // fields are nulled.
    ActivityRegister target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this line, any code in the activity that reads these fields gets null instead of a
    // view from the old window.
    target.mIvProfileImage = null;
    target.mEtFullname = null;
    target.mEtDateofbirth = null;
    target.mEtGender = null;
    target.mRlBack = null;
    target.mEtPhonenumber = null;
    target.mEtAbout = null;
    target.mEtAddress = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtnRegister = null;
    target.mTvLogin = null;
    target.mTilFullname = null;
    target.mTilDateofbirth = null;
    target.mTilGender = null;
    target.mTilPhonenumber = null;
    target.mTilAddress = null;
    target.mTilEmail = null;
    target.mTilPassword = null;
    target.mTilConfirmPassword = null;
    target.mLlEmployerDetail = null;
    target.mTilCompnayname = null;
    target.mEtCompanyname = null;
    target.mTilRoleInOrg = null;
    target.mEtRoleInOrg = null;
    target.mTilAboutOrg = null;
    target.mEtAboutOrg = null;
    target.mScrollView = null;
    target.mTilFacebooklink = null;
    target.mEtFacebooklink = null;
    target.mTilYelplink = null;
    target.mTvErrorGender = null;
    target.mEtYelplink = null;
    target.mSpnGender = null;
    target.mTilWeblink = null;
    target.mEtWeblink = null;
    target.mFlMain = null;
    target.mTvHeaderName = null;
    target.mRlImage = null;
  }
}
