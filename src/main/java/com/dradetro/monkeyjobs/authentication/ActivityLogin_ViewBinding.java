/*
 * Wires ActivityLogin's layout views into its ten @BindView fields and releases them. The
 * constructor resolves each id under a root view, which defaults to the window's decor view, and
 * assigns the result directly to the activity's field. unbind nulls the target and then every one
 * of those fields, so it can succeed only once.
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

public class ActivityLogin_ViewBinding implements Unbinder {
    private ActivityLogin target;

    @UiThread
    public ActivityLogin_ViewBinding(ActivityLogin target) {
        // Uses the decor view as the search root, which covers every view the activity inflated
        // through setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when its id is absent from the layout or
        // the view has a different type. Because this happens during binding, a layout mismatch
        // shows up in onCreate instead of at first use.
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
        target.mTvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tvForgotPassword, "field 'mTvForgotPassword'", TextView.class);
        target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'mTvRegister'", TextView.class);
        target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'mTilEmail'", TextInputLayout.class);
        target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'mTilPassword'", TextInputLayout.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
        target.mFlMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'mFlMain'", RelativeLayout.class);
        target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityLogin target = this.target;
        // A second call finds target null and throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first; the local copy is used to null the fields below.
        this.target = null;

        target.mEtEmail = null;
        target.mEtPassword = null;
        target.mBtnLogin = null;
        target.mTvForgotPassword = null;
        target.mTvRegister = null;
        target.mTilEmail = null;
        target.mTilPassword = null;
        target.mRlBack = null;
        target.mFlMain = null;
        target.mTvHeaderName = null;
    }
}
