/*
 * Wires the close control of a FullImageActivity to its onOnclickCancle method through a
 * debouncing click listener, and undoes that wiring in unbind. The one-argument constructor
 * searches the window's decor view. unbind may be called only once, because a second call finds
 * the target already cleared and throws.
 */
package com.dradetro.monkeyjobs.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class FullImageActivity_ViewBinding implements Unbinder {
  private FullImageActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View view7f090107;

  @UiThread
  public FullImageActivity_ViewBinding(FullImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullImageActivity_ViewBinding(final FullImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBtnCancle, "method 'onOnclickCancle'");
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOnclickCancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090107.setOnClickListener(null);
    view7f090107 = null;
  }
}
