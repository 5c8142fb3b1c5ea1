/*
 * Fills a ListView of conversations, with one row per user showing name, last message, time,
 * unread count and thumbnail. Each getView call inflates the layout resource given to the
 * constructor, finds its views and fills them from the list item at that position. The time comes
 * from Utils.displayddmmmyyyy, and the thumbnail loads through Picasso at 70 by 90.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.MessageUserListPojo;

import java.util.ArrayList;

public class MessageUserListAdapter extends ArrayAdapter<MessageUserListPojo> {

    private final Context context;
    private final int resource;
    /**
     * This is the same list handed to ArrayAdapter, so the row count and the items read in getView
     * come from one source.
     */
    private final ArrayList<MessageUserListPojo> arrUserList;

    public MessageUserListAdapter(Context context, int resource, ArrayList<MessageUserListPojo> arrUserList) {
        super(context, resource, arrUserList);
        this.context = context;
        this.resource = resource;
        this.arrUserList = arrUserList;
    }

    static class ViewHolder {
        public TextView mTvUsername, mTvComment, mTvSkill, mTvUnreadMessage, mTvTime;
        public RoundedImageView mIvUser;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is made fresh on each call and is not attached to the row; it only groups the
        // views found below.
        MessageUserListAdapter.ViewHolder holder = new MessageUserListAdapter.ViewHolder();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(resource, parent, false);

        holder.mTvUsername = rowView.findViewById(R.id.tvUsername);
        holder.mTvComment = rowView.findViewById(R.id.tvComment);
        holder.mTvSkill = rowView.findViewById(R.id.tvSkill);
        holder.mTvUnreadMessage = rowView.findViewById(R.id.tvUnReadMessage);
        holder.mTvTime = rowView.findViewById(R.id.tvTime);

        holder.mIvUser = rowView.findViewById(R.id.ivUser);

        MessageUserListPojo user = arrUserList.get(position);
        holder.mTvUsername.setText(user.getFull_name());
        holder.mTvComment.setText(user.getMessage());
        holder.mTvTime.setText(Utils.displayddmmmyyyy(user.getCreated_date()));
        holder.mTvUnreadMessage.setText(user.getTotal_unread_message());

        // An empty thumbnail string loads the bundled no_image drawable, and anything else is
        // treated as a URL with no_image as its placeholder; a null value throws because equals is
        // called on it.
        if (user.getProfile_picture_thum().equals("")) {
            Picasso.get().load(R.drawable.no_image).resize(70, 90).into(holder.mIvUser);
        } else {
            Picasso.get().load(user.getProfile_picture_thum()).placeholder(R.drawable.no_image).resize(70, 90).into(holder.mIvUser);
        }
        return rowView;
    }
}
