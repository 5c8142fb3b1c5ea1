package com.dradetro.monkeyjobs.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

/**
 * Binds HomeFragment's Find Job and Find People buttons from the inflated layout by id, and fails
 * if either one is missing or is not a Button. unbind sets both fields back to null and throws on
 * a second call, because the target is cleared first.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mBtnFindJob = Utils.findRequiredViewAsType(source, R.id.btnFindJob, "field 'mBtnFindJob'", Button.class);
    target.mBtnFindPeople = Utils.findRequiredViewAsType(source, R.id.btnFindPeople, "field 'mBtnFindPeople'", Button.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFindJob = null;
    target.mBtnFindPeople = null;
  }
}
