/*
 * Fills seven @BindView fields of MainActivity from a view hierarchy by id, requiring each view to
 * exist with the declared type, and sets them back to null on unbind.
 */
package com.dradetro.monkeyjobs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the source, so it only finds the views once setContentView has
   * run.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'mRlHeader'", RelativeLayout.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rlEdit, "field 'mRlEdit'", RelativeLayout.class);
    target.mRlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'mRlSave'", RelativeLayout.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'mRlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails fast.
    this.target = null;

    target.mRlHeader = null;
    target.mRlMenu = null;
    target.mRlBack = null;
    target.mTvHeaderName = null;
    target.mRlEdit = null;
    target.mRlSave = null;
    target.mRlMain = null;
  }
}
