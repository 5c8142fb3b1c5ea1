/*
 * An ArrayAdapter list of job applicants. Each row shows name, raw status, location, applied date
 * as received, and a profile picture that Picasso loads at 60 by 80 pixels with 5 dp rounded
 * corners. Every getView call inflates a new row from the caller's layout and fills a fresh
 * ViewHolder, so no view is reused. The more icon opens a popup whose chat action starts
 * ChatActivity with the applicant's user id.
 */
package com.dradetro.monkeyjobs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.ChatActivity;
import com.dradetro.monkeyjobs.helper.SelectableRoundedImageView;
import com.dradetro.monkeyjobs.pojo.AppliedUserListingPojo;

import java.util.ArrayList;

public class AppliedUserListingAdapter extends ArrayAdapter<AppliedUserListingPojo> {

    public boolean isDetail = false;
    private final ArrayList<AppliedUserListingPojo> appliedUserListingPojos;
    private final Context context;
    private final int resource;

    public AppliedUserListingAdapter(Context context, int resource, ArrayList<AppliedUserListingPojo> appliedUserListingPojos) {
        super(context, resource, appliedUserListingPojos);
        this.context = context;
        this.resource = resource;
        this.appliedUserListingPojos = appliedUserListingPojos;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // The holder is created per call and never attached to the row, so it only groups this
        // call's view lookups.
        ViewHolder holder = new ViewHolder();
        @SuppressLint("InflateParams") View rowView = ((LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resource, parent, false);
        holder.mIvUserImage = rowView.findViewById(R.id.ivUserImage);
        holder.mTvUsername = rowView.findViewById(R.id.tvUsername);
        holder.mTvLocation = rowView.findViewById(R.id.tvLocation);
        holder.mIvMore = rowView.findViewById(R.id.ivMore);
        holder.mTvStatus = rowView.findViewById(R.id.tvStatus);
        holder.mTvSalary = rowView.findViewById(R.id.tvSalary);
        holder.mTvAppliedDate = rowView.findViewById(R.id.tvAppliedDate);
        final AppliedUserListingPojo appliedUser = appliedUserListingPojos.get(position);
        holder.mTvUsername.setText(appliedUser.getFull_name());
        holder.mTvStatus.setText(appliedUser.getStatus());

        // A real URL shows profile_placeholder while loading, and a null or empty URL loads
        // no_image. Both branches resize to 60 by 80 and set the same corner radii, so every row
        // has the same image size and shape.
        if (appliedUser.getProfile_picture() != null && !appliedUser.getProfile_picture().equals("")) {
            Picasso.get()
                    .load(appliedUser.getProfile_picture())
                    .placeholder(R.drawable.profile_placeholder)
                    .resize(60, 80)
                    .into(holder.mIvUserImage);
            holder.mIvUserImage.setCornerRadiiDP(5, 5, 5, 5);
        } else {
            Picasso.get().load(R.drawable.no_image).resize(60, 80).into(holder.mIvUserImage);
            holder.mIvUserImage.setCornerRadiiDP(5, 5, 5, 5);
        }

        holder.mTvLocation.setText(appliedUser.getAddress());
        // The applied date is shown as the raw string from the record, unlike the RecyclerView
        // adapter, which parses it into a relative date.
        holder.mTvAppliedDate.setText(appliedUser.getApplied_at());
        // The popup receives the applicant's user id, not the job id, so the chat action opens
        // with that user's id.
        holder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view, appliedUser.getUser_id());
            }
        });

        return rowView;
    }

    /**
     * Inflates popup_option anchored at v. action_chat starts ChatActivity with id under "id" and
     * returns true, and every other item returns false so the menu does not treat it as handled.
     */
    public void showPopup(View v, final String id) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_option, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_chat:
                        context.startActivity(new Intent(context, ChatActivity.class)
                                .putExtra("id", id));
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Static holder with no reference to the adapter, filled anew for each row built in getView.
     */
    static class ViewHolder {
        public TextView mTvUsername, mTvLocation, mTvStatus, mTvSalary, mTvAppliedDate;
        public SelectableRoundedImageView mIvUserImage;
        public ImageView mIvMore;
    }
}
