/*
 * Binds the list, not-found text and search row of AppliedJobListingFragment from the fragment's
 * inflated view, and sets them back to null on unbind.
 */
package com.dradetro.monkeyjobs.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class AppliedJobListingFragment_ViewBinding implements Unbinder {
  private AppliedJobListingFragment target;

  /**
   * Only a constructor with an explicit source is given, since a fragment passes the view it
   * inflated itself.
   */
  public AppliedJobListingFragment_ViewBinding(AppliedJobListingFragment target, View source) {
    this.target = target;

    target.mLvAppliedJobList = Utils.findRequiredViewAsType(source, R.id.lvAppliedJobList, "field 'mLvAppliedJobList'", RecyclerView.class);
    target.mTvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'mTvNotFound'", TextView.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'mRlSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppliedJobListingFragment target = this.target;
    // Rejects a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAppliedJobList = null;
    target.mTvNotFound = null;
    target.mRlSearch = null;
  }
}
