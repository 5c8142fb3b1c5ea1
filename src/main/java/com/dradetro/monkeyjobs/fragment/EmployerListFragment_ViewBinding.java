package com.dradetro.monkeyjobs.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

/**
 * Binds EmployerListFragment's employer RecyclerView and not-found TextView from the inflated
 * layout by id. unbind sets both fields back to null and throws if the binding was already
 * cleared.
 */
public class EmployerListFragment_ViewBinding implements Unbinder {
  private EmployerListFragment target;

  public EmployerListFragment_ViewBinding(EmployerListFragment target, View source) {
    this.target = target;

    // A missing view, or a view of another type, at either id makes construction fail instead of
    // leaving the field null.
    target.mLvEmployer = Utils.findRequiredViewAsType(source, R.id.lvEmployer, "field 'mLvEmployer'", RecyclerView.class);
    target.mTvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'mTvNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvEmployer = null;
    target.mTvNotFound = null;
  }
}
