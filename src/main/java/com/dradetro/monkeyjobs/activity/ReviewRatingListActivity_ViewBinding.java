/*
 * Binds the four header and list views of ReviewRatingListActivity from a root view into the
 * activity's fields, and nulls them on unbind. Every id must exist in the layout with a matching
 * type, or construction fails with a message naming the field. unbind works once; a second call
 * throws because the target is already cleared.
 */
package com.dradetro.monkeyjobs.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class ReviewRatingListActivity_ViewBinding implements Unbinder {
  private ReviewRatingListActivity target;

  @UiThread
  public ReviewRatingListActivity_ViewBinding(ReviewRatingListActivity target) {
    // Uses the window's decor view as root, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewRatingListActivity_ViewBinding(ReviewRatingListActivity target, View source) {
    this.target = target;

    target.mRvReviewRatingList = Utils.findRequiredViewAsType(source, R.id.rvReviewRatingList, "field 'mRvReviewRatingList'", RecyclerView.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the nulling after the field is cleared.
    ReviewRatingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvReviewRatingList = null;
    target.mRlMenu = null;
    target.mRlBack = null;
    target.mTvHeaderName = null;
  }
}
