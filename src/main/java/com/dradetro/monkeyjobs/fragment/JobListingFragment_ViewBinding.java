/*
 * Connects the six view fields of JobListingFragment to the views inside a given root view and
 * later clears them. An instance is created by ButterKnife.bind in onCreateView and kept as
 * mUnbinder, which calls unbind from onDestroyView.
 */
package com.dradetro.monkeyjobs.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class JobListingFragment_ViewBinding implements Unbinder {
  private JobListingFragment target;

  @UiThread
  public JobListingFragment_ViewBinding(JobListingFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has another type.
    target.mLvJobList = Utils.findRequiredViewAsType(source, R.id.lvJobList, "field 'mLvJobList'", RecyclerView.class);
    target.mTvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'mTvNotFound'", TextView.class);
    target.mTvPleaseWait = Utils.findRequiredViewAsType(source, R.id.TvPleaseWait, "field 'mTvPleaseWait'", TextView.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'mRlSearch'", RelativeLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobListingFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvJobList = null;
    target.mTvNotFound = null;
    target.mTvPleaseWait = null;
    target.mRlSearch = null;
    target.mEtSearch = null;
    target.mTvCancel = null;
  }
}
