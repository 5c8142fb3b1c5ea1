/*
 * Binds the eight views of SearchJobActivity from a root view into the activity's fields,
 * including the keyword field and category spinner it exposes publicly, and clears them on unbind.
 * Each id must be present with a compatible type, or construction fails with a message naming the
 * field. The buttons are only bound here; the activity sets their click handling itself.
 */
package com.dradetro.monkeyjobs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class SearchJobActivity_ViewBinding implements Unbinder {
  private SearchJobActivity target;

  @UiThread
  public SearchJobActivity_ViewBinding(SearchJobActivity target) {
    // Binding from the decor view requires the content view to be set already, which
    // SearchJobActivity does in onCreate just before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchJobActivity_ViewBinding(SearchJobActivity target, View source) {
    this.target = target;

    target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.etKeyword, "field 'mEtKeyword'", EditText.class);
    target.mSpCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field 'mSpCategory'", Spinner.class);
    target.mRlCategory = Utils.findRequiredViewAsType(source, R.id.rlCategory, "field 'mRlCategory'", RelativeLayout.class);
    target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'mBtnSearch'", Button.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", Button.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchJobActivity target = this.target;
    // The guard makes unbind single-use; SearchJobActivity calls it once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtKeyword = null;
    target.mSpCategory = null;
    target.mRlCategory = null;
    target.mBtnSearch = null;
    target.mBtnBack = null;
    target.mRlMenu = null;
    target.mRlBack = null;
    target.mTvHeaderName = null;
  }
}
