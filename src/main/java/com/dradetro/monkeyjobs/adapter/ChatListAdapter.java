/*
 * Renders chat messages as rows and places each one on the sender or receiver side by comparing
 * its ids with the current user's id, read from Prefs under Constants.USER_ID. Each getView call
 * inflates a new row and makes only the matching side visible. It fills that side's text and, for
 * picture messages, its image through showMedia.
 */
package com.dradetro.monkeyjobs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.pojo.ChatListPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChatListAdapter extends ArrayAdapter<ChatListPojo> {

    /**
     * Public backing list, also handed to the ArrayAdapter superclass; getView reads entries from
     * it by position.
     */
    public ArrayList<ChatListPojo> arrChatList;
    private Context mContext;
    private int resource;

    public ChatListAdapter(Context context, int resource, ArrayList<ChatListPojo> arrChatList) {
        super(context, resource, arrChatList);
        this.mContext = context;
        this.resource = resource;
        this.arrChatList = arrChatList;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        @SuppressLint("InflateParams") View rowView = ((LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resource, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.mLlReceiver = rowView.findViewById(R.id.llReceiver);
        holder.mLlSender = rowView.findViewById(R.id.llSender);
        holder.mTvReceiverMessage = rowView.findViewById(R.id.tvReceiverMessage);
        holder.mTvSenderMessage = rowView.findViewById(R.id.tvSenderMessage);
        holder.mIvReceiverMedia = rowView.findViewById(R.id.ivReceiverMedia);
        holder.mIvSenderMedia = rowView.findViewById(R.id.ivSenderMedia);
        // A null entry, or one where neither id equals the stored user id, is returned as
        // inflated, with neither side made visible here.
        ChatListPojo message = arrChatList.get(position);

        if (message != null) {
            // The sender match is checked first, so a message whose sender and receiver are both
            // the current user shows only on the sender side.
            if (message.getSender_id().equals(Prefs.getString(Constants.USER_ID, ""))) {
                holder.mLlSender.setVisibility(View.VISIBLE);
                holder.mTvSenderMessage.setText(message.getMessage());
                showMedia(message, holder.mIvSenderMedia);
            } else if (message.getReceiver_id().equals(Prefs.getString(Constants.USER_ID, ""))) {
                holder.mLlReceiver.setVisibility(View.VISIBLE);
                holder.mTvReceiverMessage.setText(message.getMessage());
                showMedia(message, holder.mIvReceiverMedia);
            }
        }

        return rowView;
    }

    /** A picture message (message_type "1") shows its image in the given side's image view. */
    private void showMedia(ChatListPojo message, ImageView imageView) {
        // Any other message_type, including null, leaves the image view untouched, so a text-only
        // message shows just its text.
        if ("1".equals(message.getMessage_type())) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.get().load(message.getImage()).placeholder(R.drawable.no_image).into(imageView);
        }
    }

    /**
     * Holder built per call and not stored on the row; it only groups the lookups for one bind.
     */
    class ViewHolder {
        public TextView mTvSenderMessage, mTvReceiverMessage;
        public ImageView mIvSenderMedia, mIvReceiverMedia;
        public LinearLayout mLlSender, mLlReceiver;
    }
}
