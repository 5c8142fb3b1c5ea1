/*
 * Looks up each view that JobDetailActivity needs from a root view and stores it directly in the
 * activity's fields, then clears those fields again on unbind. Binding is all or nothing:
 * findRequiredViewAsType fails when an id is absent or has an incompatible type, and its message
 * names the quoted field. The activity's fields therefore cannot be private, and the layout must
 * contain every id listed here. After unbind the fields are null, so activity code that runs later
 * must not touch them.
 */
package com.dradetro.monkeyjobs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.SelectableRoundedImageView;

public class JobDetailActivity_ViewBinding implements Unbinder {
  private JobDetailActivity target;

  @UiThread
  public JobDetailActivity_ViewBinding(JobDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDetailActivity_ViewBinding(JobDetailActivity target, View source) {
    // Stored first so unbind can tell whether bindings are live, since a null target means they
    // were already cleared.
    this.target = target;

    target.mTvJobtitle = Utils.findRequiredViewAsType(source, R.id.tvJobtitle, "field 'mTvJobtitle'", TextView.class);
    target.mTvDaysLeft = Utils.findRequiredViewAsType(source, R.id.tvDaysLeft, "field 'mTvDaysLeft'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.mTvCompensation = Utils.findRequiredViewAsType(source, R.id.tvCompensation, "field 'mTvCompensation'", TextView.class);
    target.mTvCategoryname = Utils.findRequiredViewAsType(source, R.id.tvCategoryname, "field 'mTvCategoryname'", TextView.class);
    target.mTvNumberofposition = Utils.findRequiredViewAsType(source, R.id.tvNumberofposition, "field 'mTvNumberofposition'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'mTvRole'", TextView.class);
    target.mTvCompanyname = Utils.findRequiredViewAsType(source, R.id.tvCompanyname, "field 'mTvCompanyname'", TextView.class);
    target.mTvAboutCompany = Utils.findRequiredViewAsType(source, R.id.tvAboutCompany, "field 'mTvAboutCompany'", TextView.class);
    // This field is bound as a RecyclerView, the same type as mRvSocialMediaLinks, so the layout
    // must declare a RecyclerView under that id.
    target.mLvAppliedUser = Utils.findRequiredViewAsType(source, R.id.lvAppliedUser, "field 'mLvAppliedUser'", RecyclerView.class);
    target.mLlCompanyDetail = Utils.findRequiredViewAsType(source, R.id.llCompanyDetail, "field 'mLlCompanyDetail'", LinearLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    target.mTvApplyJob = Utils.findRequiredViewAsType(source, R.id.tvApplyJob, "field 'mTvApplyJob'", TextView.class);
    target.mTvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'mTvNotFound'", TextView.class);
    target.mRlAddReviewRating = Utils.findRequiredViewAsType(source, R.id.rlAddReviewRating, "field 'mRlAddReviewRating'", RelativeLayout.class);
    target.mRvSocialMediaLinks = Utils.findRequiredViewAsType(source, R.id.rvSocialMediaLinks, "field 'mRvSocialMediaLinks'", RecyclerView.class);
    // The job image uses the app's own SelectableRoundedImageView, so the layout must declare that
    // class or a subclass for the type check to pass.
    target.mIvJobImage = Utils.findRequiredViewAsType(source, R.id.ivJobImage, "field 'mIvJobImage'", SelectableRoundedImageView.class);
    target.mTvReview = Utils.findRequiredViewAsType(source, R.id.tvReview, "field 'mTvReview'", TextView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", RatingBar.class);
    target.mTvFollowOn = Utils.findRequiredViewAsType(source, R.id.tvFollowOn, "field 'mTvFollowOn'", TextView.class);
    target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tvCompanyAddress, "field 'mTvCompanyAddress'", TextView.class);
    target.mLlRating = Utils.findRequiredViewAsType(source, R.id.llRating, "field 'mLlRating'", LinearLayout.class);
    target.mTvShift = Utils.findRequiredViewAsType(source, R.id.tvShift, "field 'mTvShift'", TextView.class);
    target.mLlAppliedUser = Utils.findRequiredViewAsType(source, R.id.llAppliedUser, "field 'mLlAppliedUser'", LinearLayout.class);
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rlEdit, "field 'mRlEdit'", RelativeLayout.class);
    target.mTvReviewRating = Utils.findRequiredViewAsType(source, R.id.tvReviewRating, "field 'mTvReviewRating'", TextView.class);
    target.mRlRating = Utils.findRequiredViewAsType(source, R.id.rlRating, "field 'mRlRating'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'mRlShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below can still reach the
    // activity after this binding forgets it.
    JobDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference drops the activity's hold on the views. This list mirrors the
    // constructor one to one, so a field added there must be added here too.
    target.mTvJobtitle = null;
    target.mTvDaysLeft = null;
    target.mTvDescription = null;
    target.mTvCompensation = null;
    target.mTvCategoryname = null;
    target.mTvNumberofposition = null;
    target.mTvRole = null;
    target.mTvCompanyname = null;
    target.mTvAboutCompany = null;
    target.mLvAppliedUser = null;
    target.mLlCompanyDetail = null;
    target.mIvClose = null;
    target.mTvApplyJob = null;
    target.mTvNotFound = null;
    target.mRlAddReviewRating = null;
    target.mRvSocialMediaLinks = null;
    target.mIvJobImage = null;
    target.mTvReview = null;
    target.mRbRating = null;
    target.mTvFollowOn = null;
    target.mTvCompanyAddress = null;
    target.mLlRating = null;
    target.mTvShift = null;
    target.mLlAppliedUser = null;
    target.mRlEdit = null;
    target.mTvReviewRating = null;
    target.mRlRating = null;
    target.mTvHeaderName = null;
    target.mRlShare = null;
  }
}
