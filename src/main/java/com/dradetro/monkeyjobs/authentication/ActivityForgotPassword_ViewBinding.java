/*
 * Wires the views of ActivityForgotPassword's layout into its @BindView fields and clears them
 * again. The constructor looks up each view by id under a root view and assigns it straight to the
 * activity's package-visible field. unbind nulls those fields and drops the target.
 */
package com.dradetro.monkeyjobs.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.dradetro.monkeyjobs.R;

public class ActivityForgotPassword_ViewBinding implements Unbinder {
    private ActivityForgotPassword target;

    @UiThread
    public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target) {
        // With no root given, the window's decor view is searched, so any view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
        target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'mTilEmail'", TextInputLayout.class);
        target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
        target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'mRlMain'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityForgotPassword target = this.target;
        // Guards against a second unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that this instance keeps no reference to the
        // activity.
        this.target = null;

        target.mEtEmail = null;
        target.mBtnSubmit = null;
        target.mTilEmail = null;
        target.mRlMenu = null;
        target.mRlBack = null;
        target.mTvHeaderName = null;
        target.mRlMain = null;

    }
}
