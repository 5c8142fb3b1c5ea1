/*
 * Fills each employer row with the company name, the organization description, a review count, the
 * role, a profile picture and an average rating. Missing text fields show "-", a missing picture
 * falls back to no_image, and a review count of zero hides the review label. Tapping the row opens
 * CompanyProfileActivity, and tapping the chat icon opens ChatActivity. Both receive the employer
 * id under the "id" extra.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.ChatActivity;
import com.dradetro.monkeyjobs.activity.CompanyProfileActivity;
import com.dradetro.monkeyjobs.pojo.EmployerListPojo;

import java.util.ArrayList;

public class EmployerListAdapter extends RecyclerView.Adapter<EmployerListAdapter.MyViewHolder> {

    private final Context context;
    /**
     * The list is held by reference and is never changed here. A null list gives an empty adapter
     * through getItemCount.
     */
    private final ArrayList<EmployerListPojo> employerListPojos;
    public boolean isDetail = false;

    public EmployerListAdapter(Context context, ArrayList<EmployerListPojo> employerListPojos) {
        this.context = context;
        this.employerListPojos = employerListPojos;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_employerlist, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final EmployerListPojo employer = employerListPojos.get(position);

        holder.mTvEmplyeename.setText(employer.getCompany_name());

        // An empty description is shown as "-" so the row keeps its layout.
        if (!employer.getAbout_organization().equals(""))
        {
            holder.mTvDescription.setText(employer.getAbout_organization());
        }
        else {
            holder.mTvDescription.setText("-");
        }

        // The label is hidden when the count is empty or "0". A count of "1" takes the singular
        // review string, and any other count, such as "5", shows "5" plus the plural reviews
        // string.
        if (!employer.getTotal_review().equals("")&&(!employer.getTotal_review().equals("0")))
        {
            holder.mTvReview.setVisibility(View.VISIBLE);
            if (employer.getTotal_review().equals("1"))
                holder.mTvReview.setText(employer.getTotal_review() + " " + context.getString(R.string.review));
            else
                holder.mTvReview.setText(employer.getTotal_review() + " " + context.getString(R.string.reviews));
        }
        else {
            holder.mTvReview.setVisibility(View.GONE);
        }

        // An empty role is shown as "-", the same as the description.
        if (!employer.getRole_in_organization().equals(""))
        {
            holder.mTvDesignation.setText(employer.getRole_in_organization());
        }
        else {
            holder.mTvDesignation.setText("-");
        }

        // A picture URL that is null or empty skips the network load and puts the bundled no_image
        // drawable through the same request options.
        if (employer.getProfile_picture() != null && !employer.getProfile_picture().equals("")) {
            try {
                RequestOptions requestOptions = new RequestOptions().fitCenter().centerCrop().
                        placeholder(R.drawable.no_image).error(R.drawable.no_image);
                Glide.with(context).load(employer.getProfile_picture()).apply(requestOptions).into(holder.mIvEmployeeImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            try {
                RequestOptions requestOptions = new RequestOptions().fitCenter().centerCrop().
                        placeholder(R.drawable.no_image).error(R.drawable.no_image);
                Glide.with(context).load(R.drawable.no_image).apply(requestOptions)
                        .into(holder.mIvEmployeeImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // The rating string is parsed to a float, so "3.5" fills three and a half stars.
        Float myRating = Float.parseFloat(employer.getAverage_rating());
        holder.mRbRating.setRating(myRating);


        // Both click targets read the employer captured for this bind, so a recycled row opens the
        // employer it is currently showing.
        holder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity( new Intent(context, CompanyProfileActivity.class)
                        .putExtra("id",employer.getId()));
            }
        });

        holder.mIvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity( new Intent(context, ChatActivity.class)
                        .putExtra("id",employer.getId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        return employerListPojos == null ? 0 : employerListPojos.size();
    }

    /**
     * Caches every view found in row_employerlist for reuse when the holder is bound again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvEmployeeImage;
        public TextView mTvEmplyeename;
        public RatingBar mRbRating;
        public TextView mTvDescription,mTvReview,mTvDesignation;
        public RelativeLayout mRlMain;
        public ImageView mIvChat;

        public MyViewHolder(View view) {
            super(view);
            mIvEmployeeImage = view.findViewById(R.id.ivEmployeeImage);
            mTvEmplyeename = view.findViewById(R.id.tvEmplyeename);
            mRbRating = view.findViewById(R.id.rbRating);
            mTvDescription = view.findViewById(R.id.tvDescription);
            mTvDesignation = view.findViewById(R.id.tvDesignation);
            mTvReview = view.findViewById(R.id.tvReview);
            mRlMain = view.findViewById(R.id.rlMain);
            mIvChat = view.findViewById(R.id.ivChat);
        }

    }
}
