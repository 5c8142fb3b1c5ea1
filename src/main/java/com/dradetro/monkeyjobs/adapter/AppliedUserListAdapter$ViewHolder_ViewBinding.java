/*
 * Binds the eight views of an applicant row into the fields of AppliedUserListAdapter.ViewHolder
 * by id, and releases them again on unbind. Each lookup is required, so the constructor fails if
 * the layout lacks one of these ids or has a view of another type there. unbind can succeed once,
 * because a second call finds target already null and throws.
 */
package com.dradetro.monkeyjobs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dradetro.monkeyjobs.R;

public class AppliedUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled; unbind sets it to null to mark the binding as
   * released.
   */
  private AppliedUserListAdapter.ViewHolder target;

  @UiThread
  public AppliedUserListAdapter$ViewHolder_ViewBinding(AppliedUserListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", RoundedImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", TextView.class);
    target.tvAppliedDate = Utils.findRequiredViewAsType(source, R.id.tvAppliedDate, "field 'tvAppliedDate'", TextView.class);
    target.mRlMore = Utils.findRequiredViewAsType(source, R.id.rlMore, "field 'mRlMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppliedUserListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above instead
    // of touching the holder again.
    this.target = null;

    target.ivUserImage = null;
    target.ivMore = null;
    target.tvUsername = null;
    target.tvLocation = null;
    target.tvStatus = null;
    target.tvSalary = null;
    target.tvAppliedDate = null;
    target.mRlMore = null;
  }
}
