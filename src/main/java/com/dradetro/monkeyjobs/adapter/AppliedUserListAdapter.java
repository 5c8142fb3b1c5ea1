/*
 * Shows the applicants for a job in RecyclerView rows with name, capitalized status, location,
 * profile picture and a relative applied date. The caller supplies the row layout id, and
 * ButterKnife fills ViewHolder's fields through the matching ViewBinding class. Tapping the name
 * opens MainActivity for that user. Tapping the more area opens JobStatusFragment with the
 * applicant, job, status, row position and the whole list as JSON, shown through the
 * FragmentManager given to the constructor. showPopup offers a chat action that opens ChatActivity
 * for an id.
 */
package com.dradetro.monkeyjobs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.ChatActivity;
import com.dradetro.monkeyjobs.fragment.DialogFragment.JobStatusFragment;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.AppliedUserListingPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppliedUserListAdapter extends RecyclerView.Adapter<AppliedUserListAdapter.ViewHolder> {

    Context mContext;
    /**
     * Used when the more area is tapped to show the status dialog; it is taken as given from the
     * constructor.
     */
    FragmentManager fragmentManager;
    private int count = 0;
    private int resource;
    /**
     * Backing list; getItemCount reads its size directly, so it must not be null.
     */
    ArrayList<AppliedUserListingPojo> arrAppliedUsers;
    private int selectedPosition;
    OnItemClickListener onItemClick;

    public AppliedUserListAdapter(Context context, int resource, ArrayList<AppliedUserListingPojo> arrAppliedUsers, FragmentManager fragmentManager, OnItemClickListener onItemClickListener) {
        this.arrAppliedUsers = arrAppliedUsers;
        this.resource = resource;
        this.onItemClick = onItemClickListener;
        this.mContext = context;
        // This assigns the field to itself, so selectedPosition stays 0.
        this.selectedPosition = selectedPosition;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AppliedUserListingPojo appliedUser = arrAppliedUsers.get(position);
        holder.tvUsername.setText(appliedUser.getFull_name());
        // Status text goes through capitalize, so "SHORTLISTED" is shown as "Shortlisted".
        holder.tvStatus.setText(capitalize(appliedUser.getStatus()));

        // A null or empty picture URL loads no_image directly; placeholder and error also use
        // no_image, so a missing, slow or failed picture all look the same.
        if (appliedUser.getProfile_picture() != null && !appliedUser.getProfile_picture().equals("")) {
            try {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .centerCrop()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image);
                Glide.with(mContext)
                        .load(appliedUser.getProfile_picture())
                        .apply(options)
                        .into(holder.ivUserImage);
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError while starting the load is caught and printed so binding
                // goes on to the location and date below.
                e.printStackTrace();
            }
        } else {
            try {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .centerCrop()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image);
                Glide.with(mContext)
                        .load(R.drawable.no_image)
                        .apply(options)
                        .into(holder.ivUserImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        holder.tvLocation.setText(appliedUser.getAddress());
        long milliseconds;
        Date mDate;
        // Applied dates must match "yyyy-MM-dd HH:mm:ss" in the device's default time zone; on a
        // parse failure the date view is cleared.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The parsed time becomes epoch milliseconds, and Utils.getRecentChatDate turns it
            // into the text shown.
            mDate = sf.parse(appliedUser.getApplied_at());
            milliseconds = mDate.getTime();
            holder.tvAppliedDate.setText(Utils.getRecentChatDate(milliseconds));
        } catch (ParseException e) {
            holder.tvAppliedDate.setText("");
            e.printStackTrace();
        }

        holder.tvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity flagged with isFromAppliedJob and carrying the applicant's
                // user id under "userid".
                mContext.startActivity(new Intent(mContext, MainActivity.class)
                        .putExtra("isFromAppliedJob", true)
                        .putExtra("userid", appliedUser.getUser_id()));
            }
        });

        holder.mRlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog and Bundle. The job id comes from the record's
                // getId, and the full list is serialized with Gson and sent together with this
                // row's position.
                Gson gson = new Gson();
                JobStatusFragment dialogFragment = new JobStatusFragment();
                Bundle bundle = new Bundle();
                bundle.putString("user_id", appliedUser.getUser_id());
                bundle.putString("job_id", appliedUser.getId());
                bundle.putString("status", appliedUser.getStatus());
                bundle.putString("array", gson.toJson(arrAppliedUsers));
                bundle.putInt("position", position);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fragmentManager, dialogFragment.getTag());
            }
        });
    }

    /**
     * Shows the popup_option menu anchored at v. Choosing action_chat starts ChatActivity with id
     * under "id" and returns true to consume the click. Any other item returns false and is left
     * unhandled.
     */
    public void showPopup(View v, final String id) {
        PopupMenu popup = new PopupMenu(mContext, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_option, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_chat:
                        mContext.startActivity(new Intent(mContext, ChatActivity.class)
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
     * Upper-cases the first letter of each run of ASCII letters and lower-cases the rest of that
     * run, leaving other characters in place. For example, "SHORT_listed" matches "SHORT" and
     * "listed" and becomes "Short_Listed", and "on hold" becomes "On Hold". Because a digit splits
     * a run, "a1b" becomes "A1B".
     */
    private String capitalize(String str) {
        StringBuffer s = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(s, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(s).toString();
    }

    @Override
    public int getItemCount() {
        return arrAppliedUsers.size();
    }

    /**
     * Callback type accepted by the constructor and kept in onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClicked(int id, int position);
    }

    /**
     * Fields are non-private and non-final so the ViewBinding class can assign and later clear
     * them; ButterKnife.bind fills them from itemView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserImage)
        RoundedImageView ivUserImage;

        @BindView(R.id.ivMore)
        ImageView ivMore;

        @BindView(R.id.tvUsername)
        TextView tvUsername;

        @BindView(R.id.tvLocation)
        TextView tvLocation;

        @BindView(R.id.tvStatus)
        TextView tvStatus;

        @BindView(R.id.tvSalary)
        TextView tvSalary;

        @BindView(R.id.tvAppliedDate)
        TextView tvAppliedDate;

        @BindView(R.id.rlMore)
        RelativeLayout mRlMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
