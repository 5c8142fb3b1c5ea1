/*
 * Binds a list of applied-job records into RecyclerView rows that show company name, job title,
 * applied date, current status and company logo, and opens the job detail screen when a row is
 * tapped. Rows are inflated from row_applied_joblisting. MyViewHolder looks up their views once,
 * and onBindViewHolder refills them for each position. Logos load through Glide, and the no_image
 * drawable stands in when a record has no image URL.
 */
package com.dradetro.monkeyjobs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.AppliedJobListingPojo;

import java.util.ArrayList;

public class AppliedJobListingAdapter extends RecyclerView.Adapter<AppliedJobListingAdapter.MyViewHolder> {

    public boolean isDetail = false;
    /**
     * Backing list read by position in onBindViewHolder; it may be null, which getItemCount
     * reports as zero rows.
     */
    private final ArrayList<AppliedJobListingPojo> appliedJobListingPojos;
    private final Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvCompanyname, mTvStatus, mTvJobtitle, mTvAppliedDate;
        public ImageView mIvCompanyImage;

        /**
         * Each row's child views are found once here, so later binds only set values and do not
         * search the layout again.
         */
        public MyViewHolder(View view) {
            super(view);

            mIvCompanyImage = view.findViewById(R.id.ivCompanyImage);
            mTvCompanyname = view.findViewById(R.id.tvCompanyname);
            mTvStatus = view.findViewById(R.id.tvStatus);
            mTvJobtitle = view.findViewById(R.id.tvJobtitle);
            mTvAppliedDate = view.findViewById(R.id.tvAppliedDate);
        }
    }

    public AppliedJobListingAdapter(Context context, ArrayList<AppliedJobListingPojo> appliedJobListingPojos) {
        this.context = context;
        this.appliedJobListingPojos = appliedJobListingPojos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_applied_joblisting, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The applied date and status are shown exactly as the record holds them, with no parsing
        // or formatting.
        final AppliedJobListingPojo appliedJob = appliedJobListingPojos.get(position);
        holder.mTvCompanyname.setText(appliedJob.getCompany_name());
        holder.mTvJobtitle.setText(appliedJob.getJob_title());
        holder.mTvAppliedDate.setText(appliedJob.getApplied_at());
        holder.mTvStatus.setText(appliedJob.getCurrent_status());
        RequestOptions options;

        // A null or empty image string takes the else branch, which loads the no_image drawable
        // into the view so a recycled row gets a fresh request rather than keeping the logo of the
        // record it showed before.
        if (appliedJob.getCompany_image() != null && !appliedJob.getCompany_image().equals("")) {
            try {
                // Placeholder and error both use no_image, so a slow or failed download looks the
                // same as a record with no URL.
                options = new RequestOptions().fitCenter().centerCrop().
                        placeholder(R.drawable.no_image).
                        error(R.drawable.no_image);
                Glide.with(context).
                        load(appliedJob.getCompany_image()).
                        apply(options).
                        into(holder.mIvCompanyImage);
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError raised while starting the load is caught and printed so
                // binding continues and the list does not crash on one image.
                e.printStackTrace();
            }
        } else {
            try {
                options = new RequestOptions().fitCenter().centerCrop().
                        placeholder(R.drawable.no_image).
                        error(R.drawable.no_image);
                Glide.with(context).
                        load(R.drawable.no_image).
                        apply(options).
                        into(holder.mIvCompanyImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // The listener captures this position's record, so it is replaced on every bind; the
        // keyboard is hidden first, then the job id goes to JobDetailActivity under the extra key
        // "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(context);
                context.startActivity(new Intent(context, JobDetailActivity.class)
                        .putExtra("id", appliedJob.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appliedJobListingPojos == null ? 0 : appliedJobListingPojos.size();
    }
}
