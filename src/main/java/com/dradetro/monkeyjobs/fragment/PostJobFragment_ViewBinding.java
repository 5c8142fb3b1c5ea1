/*
 * Binds 21 view fields of PostJobFragment to views under a given root and clears them on unbind.
 * Unlike the activity bindings it has only the constructor taking a source view, so the caller
 * supplies the fragment's inflated layout. The fragment's fields are written directly and must
 * stay visible to this class in the package.
 */
package com.dradetro.monkeyjobs.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class PostJobFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a second unbind throw.
   */
  private PostJobFragment target;

  /**
   * source must already contain every id below, so this runs after inflation; source itself is not
   * kept.
   */
  public PostJobFragment_ViewBinding(PostJobFragment target, View source) {
    this.target = target;

    // Each call fails with an exception naming the quoted field if its id is missing or its view
    // is of the wrong class, and later fields are then left unassigned.
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'mRlImage'", RelativeLayout.class);
    target.mEtRolename = Utils.findRequiredViewAsType(source, R.id.etRolename, "field 'mEtRolename'", EditText.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'mEtDescription'", EditText.class);
    target.mEtNumberofposition = Utils.findRequiredViewAsType(source, R.id.etNumberofposition, "field 'mEtNumberofposition'", EditText.class);
    target.mEtStartdate = Utils.findRequiredViewAsType(source, R.id.etStartdate, "field 'mEtStartdate'", EditText.class);
    target.mEtEnddate = Utils.findRequiredViewAsType(source, R.id.etEnddate, "field 'mEtEnddate'", EditText.class);
    target.mTvPickImage = Utils.findRequiredViewAsType(source, R.id.tvPickImage, "field 'mTvPickImage'", TextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", Button.class);
    // Category and shift each need both a Spinner and a separate error TextView, so the layout
    // must hold all four ids.
    target.mTvCategoryError = Utils.findRequiredViewAsType(source, R.id.tvCategoryError, "field 'mTvCategoryError'", TextView.class);
    target.mTvShiftError = Utils.findRequiredViewAsType(source, R.id.tvShiftError, "field 'mTvShiftError'", TextView.class);
    target.mSpCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field 'mSpCategory'", Spinner.class);
    target.mSpShift = Utils.findRequiredViewAsType(source, R.id.spShift, "field 'mSpShift'", Spinner.class);
    // Requested as CircleImageView, so the layout must use that widget or a subclass under
    // ivJobImage.
    target.mIvJobImage = Utils.findRequiredViewAsType(source, R.id.ivJobImage, "field 'mIvJobImage'", CircleImageView.class);
    target.mTilStartdate = Utils.findRequiredViewAsType(source, R.id.tilStartdate, "field 'mTilStartdate'", TextInputLayout.class);
    target.mTilEnddate = Utils.findRequiredViewAsType(source, R.id.tilEnddate, "field 'mTilEnddate'", TextInputLayout.class);
    target.mTilRolename = Utils.findRequiredViewAsType(source, R.id.tilRolename, "field 'mTilRolename'", TextInputLayout.class);
    target.mTilShiftsneeded = Utils.findRequiredViewAsType(source, R.id.tilShiftsneeded, "field 'mTilShiftsneeded'", TextInputLayout.class);
    target.mTilCategory = Utils.findRequiredViewAsType(source, R.id.tilCategory, "field 'mTilCategory'", TextInputLayout.class);
    target.mTilDescription = Utils.findRequiredViewAsType(source, R.id.tilDescription, "field 'mTilDescription'", TextInputLayout.class);
    target.mTilNumberofposition = Utils.findRequiredViewAsType(source, R.id.tilNumberofposition, "field 'mTilNumberofposition'", TextInputLayout.class);
    // The ScrollView id is mSvMain, the same spelling as the field.
    target.mSvMain = Utils.findRequiredViewAsType(source, R.id.mSvMain, "field 'mSvMain'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy so the nulling below still reaches the fragment after this.target is
    // cleared.
    PostJobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the 21 fields in binding order; the fragment must not use them afterwards until bound
    // again.
    target.mRlImage = null;
    target.mEtRolename = null;
    target.mEtDescription = null;
    target.mEtNumberofposition = null;
    target.mEtStartdate = null;
    target.mEtEnddate = null;
    target.mTvPickImage = null;
    target.mBtnSave = null;
    target.mTvCategoryError = null;
    target.mTvShiftError = null;
    target.mSpCategory = null;
    target.mSpShift = null;
    target.mIvJobImage = null;
    target.mTilStartdate = null;
    target.mTilEnddate = null;
    target.mTilRolename = null;
    target.mTilShiftsneeded = null;
    target.mTilCategory = null;
    target.mTilDescription = null;
    target.mTilNumberofposition = null;
    target.mSvMain = null;
  }
}
