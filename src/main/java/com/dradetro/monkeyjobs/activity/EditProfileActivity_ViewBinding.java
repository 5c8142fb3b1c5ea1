/*
 * Wires 44 view fields of EditProfileActivity to views in its layout, covering text inputs, their
 * TextInputLayouts, section containers, image and link lists and header controls, and nulls them
 * all again on unbind. Construction does every lookup at once, so the layout must define each id
 * before the activity touches any field. Unbind detaches the activity first and then clears fields
 * through a local copy; a second unbind throws.
 */
package com.dradetro.monkeyjobs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null is the only state that tells unbind
   * the bindings are gone.
   */
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Searches the whole window under the decor view, so setContentView must have been called
    // before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: a missing id or a view of another class throws, and the quoted
   * field description in each call is what the error message reports.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // The id is spelled tilFullName while the field is mTilFullname; the lookup goes by the id, so
    // renaming either side must keep the layout's spelling of the id.
    target.mTilFullname = Utils.findRequiredViewAsType(source, R.id.tilFullName, "field 'mTilFullname'", TextInputLayout.class);
    target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'mTilEmail'", TextInputLayout.class);
    target.mIvProfileImage = Utils.findRequiredViewAsType(source, R.id.ivProfileImage, "field 'mIvProfileImage'", CircleImageView.class);
    target.mEtFullname = Utils.findRequiredViewAsType(source, R.id.etFullname, "field 'mEtFullname'", EditText.class);
    // Gender, date of birth and the other personal inputs are bound as plain EditText, so any
    // EditText subclass in the layout passes the type check.
    target.mEtGender = Utils.findRequiredViewAsType(source, R.id.etGender, "field 'mEtGender'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
    target.mEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.etPhonenumber, "field 'mEtPhonenumber'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", EditText.class);
    target.mEtDateofbirth = Utils.findRequiredViewAsType(source, R.id.etDateofbirth, "field 'mEtDateofbirth'", EditText.class);
    target.mEtSkill = Utils.findRequiredViewAsType(source, R.id.etSkill, "field 'mEtSkill'", EditText.class);
    target.mEtAbout = Utils.findRequiredViewAsType(source, R.id.etAbout, "field 'mEtAbout'", EditText.class);
    // The update button is bound as a field only; no click listener is attached in this class.
    target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'mBtnUpdate'", Button.class);
    target.mTilGender = Utils.findRequiredViewAsType(source, R.id.tilGender, "field 'mTilGender'", TextInputLayout.class);
    target.mTilPhonenumber = Utils.findRequiredViewAsType(source, R.id.tilPhonenumber, "field 'mTilPhonenumber'", TextInputLayout.class);
    target.mTilAddress = Utils.findRequiredViewAsType(source, R.id.tilAddress, "field 'mTilAddress'", TextInputLayout.class);
    target.mTilDateofbirth = Utils.findRequiredViewAsType(source, R.id.tilDateofbirth, "field 'mTilDateofbirth'", TextInputLayout.class);
    target.mTilAbout = Utils.findRequiredViewAsType(source, R.id.tilAbout, "field 'mTilAbout'", TextInputLayout.class);
    // The header ids rlBack, rlMenu, tvHeaderName and rlSave are also bound for
    // EditPostedJobActivity, so each of these layouts must define its own copy of them.
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    target.mRlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'mRlSave'", RelativeLayout.class);
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'mRlImage'", RelativeLayout.class);
    target.mEtCompanyname = Utils.findRequiredViewAsType(source, R.id.etCompanyname, "field 'mEtCompanyname'", EditText.class);
    target.mEtRoleOfOrganization = Utils.findRequiredViewAsType(source, R.id.etRoleOfOrganization, "field 'mEtRoleOfOrganization'", EditText.class);
    // Field mEtFacebookLink maps to id etFacebooklink and mEtYelpLink to etYelplink; the
    // lower-case l in the ids must match the layout, not the field names.
    target.mEtFacebookLink = Utils.findRequiredViewAsType(source, R.id.etFacebooklink, "field 'mEtFacebookLink'", EditText.class);
    target.mEtYelpLink = Utils.findRequiredViewAsType(source, R.id.etYelplink, "field 'mEtYelpLink'", EditText.class);
    // Section containers follow; each id is required, so a layout that drops a section must still
    // keep a view with that id.
    target.mLlImages = Utils.findRequiredViewAsType(source, R.id.llImages, "field 'mLlImages'", LinearLayout.class);
    target.mLlLinks = Utils.findRequiredViewAsType(source, R.id.llLinks, "field 'mLlLinks'", LinearLayout.class);
    target.mLlIdentityCard = Utils.findRequiredViewAsType(source, R.id.llIdentityCard, "field 'mLlIdentityCard'", LinearLayout.class);
    target.mLlCompanyName = Utils.findRequiredViewAsType(source, R.id.llCompanyName, "field 'mLlCompanyName'", LinearLayout.class);
    target.mLlGender = Utils.findRequiredViewAsType(source, R.id.llGender, "field 'mLlGender'", LinearLayout.class);
    target.mLlSocialLink = Utils.findRequiredViewAsType(source, R.id.llSocialLink, "field 'mLlSocialLink'", LinearLayout.class);
    target.mLlRoleOfOrganization = Utils.findRequiredViewAsType(source, R.id.llRoleOfOrganization, "field 'mLlRoleOfOrganization'", LinearLayout.class);
    // Three RecyclerViews are bound without adapters or layout managers; setting those is left to
    // the activity.
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'mRvImages'", RecyclerView.class);
    target.mRvIdentityCardImages = Utils.findRequiredViewAsType(source, R.id.rvIdentityCardImages, "field 'mRvIdentityCardImages'", RecyclerView.class);
    target.mRvFollowMedia = Utils.findRequiredViewAsType(source, R.id.rvFollowMedia, "field 'mRvFollowMedia'", RecyclerView.class);
    // The id tilCompnayname and field mTilCompnayname share their spelling, and the id must stay
    // identical to the layout's.
    target.mTilCompnayname = Utils.findRequiredViewAsType(source, R.id.tilCompnayname, "field 'mTilCompnayname'", TextInputLayout.class);
    target.mTilRoleInOrg = Utils.findRequiredViewAsType(source, R.id.tilRoleInOrg, "field 'mTilRoleInOrg'", TextInputLayout.class);
    target.mTilFacebooklink = Utils.findRequiredViewAsType(source, R.id.tilFacebooklink, "field 'mTilFacebooklink'", TextInputLayout.class);
    target.mTilWeblink = Utils.findRequiredViewAsType(source, R.id.tilWeblink, "field 'mTilWeblink'", TextInputLayout.class);
    target.mTilYelplink = Utils.findRequiredViewAsType(source, R.id.tilYelplink, "field 'mTilYelplink'", TextInputLayout.class);
    target.mEtWeblink = Utils.findRequiredViewAsType(source, R.id.etWeblink, "field 'mEtWeblink'", EditText.class);
    // A TextView tvFullname is bound besides the EditText etFullname, so the layout must hold both
    // ids.
    target.mTvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'mTvFullname'", TextView.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'mTvAbout'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before this.target is nulled, so the clearing below still
    // reaches the activity.
    EditProfileActivity target = this.target;
    // Throws on a repeated call rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 44 fields in the order bound, so the activity holds no view after unbind returns.
    target.mTilFullname = null;
    target.mTilEmail = null;
    target.mIvProfileImage = null;
    target.mEtFullname = null;
    target.mEtGender = null;
    target.mEtEmail = null;
    target.mEtPhonenumber = null;
    target.mEtAddress = null;
    target.mEtDateofbirth = null;
    target.mEtSkill = null;
    target.mEtAbout = null;
    target.mBtnUpdate = null;
    target.mTilGender = null;
    target.mTilPhonenumber = null;
    target.mTilAddress = null;
    target.mTilDateofbirth = null;
    target.mTilAbout = null;
    target.mRlBack = null;
    target.mRlMenu = null;
    target.mTvHeaderName = null;
    target.mRlSave = null;
    target.mRlImage = null;
    target.mEtCompanyname = null;
    target.mEtRoleOfOrganization = null;
    target.mEtFacebookLink = null;
    target.mEtYelpLink = null;
    target.mLlImages = null;
    target.mLlLinks = null;
    target.mLlIdentityCard = null;
    target.mLlCompanyName = null;
    target.mLlGender = null;
    target.mLlSocialLink = null;
    target.mLlRoleOfOrganization = null;
    target.mRvImages = null;
    target.mRvIdentityCardImages = null;
    target.mRvFollowMedia = null;
    target.mTilCompnayname = null;
    target.mTilRoleInOrg = null;
    target.mTilFacebooklink = null;
    target.mTilWeblink = null;
    target.mTilYelplink = null;
    target.mEtWeblink = null;
    target.mTvFullname = null;
    target.mTvAbout = null;
  }
}
