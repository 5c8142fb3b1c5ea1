/*
 * Connects CompanyProfileActivity's view fields to the views of its layout and later clears them
 * again. A constructor looks up each id under a root view and stores the result directly in the
 * matching field of the activity, so those fields must be visible to this class in the same
 * package. unbind drops the activity and sets the same fields back to null. The constructor must
 * run before any field is used, and unbind may run at most once.
 */
package com.dradetro.monkeyjobs.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class CompanyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here is what marks the bindings as
   * cleared.
   */
  private CompanyProfileActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found; call it only after setContentView, since every id is looked up at once.
   */
  public CompanyProfileActivity_ViewBinding(CompanyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's internal Utils, not the app's helper Utils. It fails
   * with an exception carrying the quoted field description when the id is absent under source or
   * the view is not of the given class.
   */
  public CompanyProfileActivity_ViewBinding(CompanyProfileActivity target, View source) {
    this.target = target;

    // The first lookup that fails aborts construction, so the order of these calls decides which
    // missing id is reported and which fields stay unassigned.
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    // A CircleImageView and a RatingBar are requested by class, so the layout must use these
    // widget types or subclasses under these ids for the type check to pass.
    target.mIvProfileImage = Utils.findRequiredViewAsType(source, R.id.ivProfileImage, "field 'mIvProfileImage'", CircleImageView.class);
    target.mTvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'mTvFullname'", TextView.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tvUserType, "field 'mTvUserType'", TextView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", RatingBar.class);
    target.mTvReview = Utils.findRequiredViewAsType(source, R.id.tvReview, "field 'mTvReview'", TextView.class);
    target.mLlProfileRating = Utils.findRequiredViewAsType(source, R.id.llProfileRating, "field 'mLlProfileRating'", LinearLayout.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'mTvAbout'", TextView.class);
    target.mTvPhonenumner = Utils.findRequiredViewAsType(source, R.id.tvPhonenumner, "field 'mTvPhonenumner'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'mTvEmail'", TextView.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tvProfession, "field 'mTvProfession'", TextView.class);
    target.mTvPersonalCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tvPersonalCompanyInfo, "field 'mTvPersonalCompanyInfo'", TextView.class);
    target.mTvOwner = Utils.findRequiredViewAsType(source, R.id.tvOwner, "field 'mTvOwner'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tvDateOfBirth, "field 'mTvDateOfBirth'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'mTvGender'", TextView.class);
    // Every container from here on is required: the layout must hold each id, or construction
    // fails at the first one missing.
    target.mLlOwner = Utils.findRequiredViewAsType(source, R.id.llOwner, "field 'mLlOwner'", LinearLayout.class);
    target.mLlGender = Utils.findRequiredViewAsType(source, R.id.llGender, "field 'mLlGender'", LinearLayout.class);
    target.mLlBirthDate = Utils.findRequiredViewAsType(source, R.id.llBirthDate, "field 'mLlBirthDate'", LinearLayout.class);
    target.mLlImages = Utils.findRequiredViewAsType(source, R.id.llImages, "field 'mLlImages'", LinearLayout.class);
    target.mLlSocialLink = Utils.findRequiredViewAsType(source, R.id.llSocialLink, "field 'mLlSocialLink'", LinearLayout.class);
    target.mLlNoImages = Utils.findRequiredViewAsType(source, R.id.llNoImages, "field 'mLlNoImages'", LinearLayout.class);
    target.mLlIdentityCard = Utils.findRequiredViewAsType(source, R.id.llIdentityCard, "field 'mLlIdentityCard'", LinearLayout.class);
    // Three RecyclerViews are bound without adapters or layout managers; setting those is left to
    // the activity.
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'mRvImages'", RecyclerView.class);
    target.mRvIdentityCardImages = Utils.findRequiredViewAsType(source, R.id.rvIdentityCardImages, "field 'mRvIdentityCardImages'", RecyclerView.class);
    target.mRvSocialMediaLinks = Utils.findRequiredViewAsType(source, R.id.rvSocialMediaLinks, "field 'mRvSocialMediaLinks'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // activity after this.target is gone.
    CompanyProfileActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 28 fields the constructor set, in the same order, so the activity keeps no
    // view references after this returns.
    target.mRlBack = null;
    target.mTvHeaderName = null;
    target.mRlMenu = null;
    target.mIvProfileImage = null;
    target.mTvFullname = null;
    target.mTvUserType = null;
    target.mRbRating = null;
    target.mTvReview = null;
    target.mLlProfileRating = null;
    target.mTvAbout = null;
    target.mTvPhonenumner = null;
    target.mTvEmail = null;
    target.mTvProfession = null;
    target.mTvPersonalCompanyInfo = null;
    target.mTvOwner = null;
    target.mTvAddress = null;
    target.mTvDateOfBirth = null;
    target.mTvGender = null;
    target.mLlOwner = null;
    target.mLlGender = null;
    target.mLlBirthDate = null;
    target.mLlImages = null;
    target.mLlSocialLink = null;
    target.mLlNoImages = null;
    target.mLlIdentityCard = null;
    target.mRvImages = null;
    target.mRvIdentityCardImages = null;
    target.mRvSocialMediaLinks = null;
  }
}
