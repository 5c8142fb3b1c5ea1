/*
 * Connects ChatActivity's view fields to its layout views and disconnects them again. The
 * one-argument constructor searches from the activity window's decor view. Each lookup uses
 * ButterKnife's findRequiredViewAsType, which fails with the quoted field name when the id is
 * missing or the view has the wrong type.
 */
package com.dradetro.monkeyjobs.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.monkeyjobs.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.mLvChatList = Utils.findRequiredViewAsType(source, R.id.lvChatList, "field 'mLvChatList'", ListView.class);
    target.mIvAttachment = Utils.findRequiredViewAsType(source, R.id.ivAttachment, "field 'mIvAttachment'", ImageView.class);
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'mIvSend'", ImageView.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'mEtMessage'", EditText.class);
    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'mRlMenu'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'mRlBack'", RelativeLayout.class);
    target.mTvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'mTvHeaderName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvChatList = null;
    target.mIvAttachment = null;
    target.mIvSend = null;
    target.mEtMessage = null;
    target.mRlMenu = null;
    target.mRlBack = null;
    target.mTvHeaderName = null;
  }
}
