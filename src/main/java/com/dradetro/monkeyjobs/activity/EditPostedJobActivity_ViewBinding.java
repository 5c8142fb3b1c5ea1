/*
 * Binds 26 view fields of EditPostedJobActivity to views found by id, and clears them on unbind.
 * The one-argument constructor searches the activity's window, the two-argument one searches any
 * given root; both store each found view straight into the activity's field. After unbind the
 * object keeps no reference to the activity and cannot be unbound again.
 */
package com.dradetro.monkeyjobs.activity;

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

public class EditPostedJobActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind tests it to refuse a second call.
   */
  private EditPostedJobActivity target;

  public EditPostedJobActivity_ViewBinding(EditPostedJobActivity target) {
    // Delegates with the decor view, so the layout must already be set on the window when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; it is used only during construction and not kept.
   */
  public EditPostedJobActivity_ViewBinding(EditPostedJobActivity target, View source) {
    this.target = target;

    // The first lookup that fails aborts the constructor with an exception naming the quoted
    // field, leaving later fields unassigned.
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvPickImage = Utils.findRequiredViewAsType(source, R.id.tvPickImage, "field 'mTvPickImage'", TextView.class);
    target.mIvJobImage = Utils.findRequiredViewAsType(source, R.id.ivJobImage, "field 'mIvJobImage'", CircleImageView.class);
    target.mTilRolename = Utils.findRequiredViewAsType(source, R.id.tilRolename, "field 'mTilRolename'", TextInputLayout.class);
    target.mEtRolename = Utils.findRequiredViewAsType(source, R.id.etRolename, "field 'mEtRolename'", EditText.class);
    target.mTilCategory = Utils.findRequiredViewAsType(source, R.id.tilCategory, "field 'mTilCategory'", TextInputLayout.class);
    // Spinner fields are requested as Spinner, so the layout may use Spinner or a subclass but no
    // other widget type under these ids.
    target.mSpCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field 'mSpCategory'", Spinner.class);
    // Each spinner's error TextView is a separate required view from its TextInputLayout, so both
    // ids must be present in the layout.
    target.mTvCategoryError = Utils.findRequiredViewAsType(source, R.id.tvCategoryError, "field 'mTvCategoryError'", TextView.class);
    target.mTilDescription = Utils.findRequiredViewAsType(source, R.id.tilDescription, "field 'mTilDescription'", TextInputLayout.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'mEtDescription'", EditText.class);
    target.mTilNumberofposition = Utils.findRequiredViewAsType(source, R.id.tilNumberofposition, "field 'mTilNumberofposition'", TextInputLayout.class);
    target.mEtNumberofposition = Utils.findRequiredViewAsType(source, R.id.etNumberofposition, "field 'mEtNumberofposition'", EditText.class);
    target.mTilShiftsneeded = Utils.findRequiredViewAsType(source, R.id.tilShiftsneeded, "field 'mTilShiftsneeded'", TextInputLayout.class);
    target.mSpShift = Utils.findRequiredViewAsType(source, R.id.spShift, "field 'mSpShift'", Spinner.class);
    target.mTvShiftError = Utils.findRequiredViewAsType(source, R.id.tvShiftError, "field 'mTvShiftError'", TextView.class);
    target.mTilStartdate = Utils.findRequiredViewAsType(source, R.id.tilStartdate, "field 'mTilStartdate'", TextInputLayout.class);
    target.mEtStartdate = Utils.findRequiredViewAsType(source, R.id.etStartdate, "field 'mEtStartdate'", EditText.class);
    target.mTilEnddate = Utils.findRequiredViewAsType(source, R.id.tilEnddate, "field 'mTilEnddate'", TextInputLayout.class);
    target.mEtEnddate = Utils.findRequiredViewAsType(source, R.id.etEnddate, "field 'mEtEnddate'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", Button.class);
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'mRlImage'", RelativeLayout.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    // The id here is mSvMain, spelled like the field; a rename in the layout must keep this
    // reference in step.
    target.mSvMain = Utils.findRequiredViewAsType(source, R.id.mSvMain, "field 'mSvMain'", ScrollView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'mRlHeader'", RelativeLayout.class);
    target.mRlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'mRlSave'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditPostedJobActivity target = this.target;
    // Unbind is one-shot; calling it again after the target was cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the order they were bound; the activity must not touch any of them
    // afterwards without binding again.
    target.mTvHeaderName = null;
    target.mRlBack = null;
    target.mTvPickImage = null;
    target.mIvJobImage = null;
    target.mTilRolename = null;
    target.mEtRolename = null;
    target.mTilCategory = null;
    target.mSpCategory = null;
    target.mTvCategoryError = null;
    target.mTilDescription = null;
    target.mEtDescription = null;
    target.mTilNumberofposition = null;
    target.mEtNumberofposition = null;
    target.mTilShiftsneeded = null;
    target.mSpShift = null;
    target.mTvShiftError = null;
    target.mTilStartdate = null;
    target.mEtStartdate = null;
    target.mTilEnddate = null;
    target.mEtEnddate = null;
    target.mBtnSave = null;
    target.mRlImage = null;
    target.mRlMenu = null;
    target.mSvMain = null;
    target.mRlHeader = null;
    target.mRlSave = null;
  }
}
