/*
 * Shows a job's applicants as rows of name and photo, taken by position from the list passed in.
 * Photos load through Picasso into a rounded image view at a fixed 50 by 70 size. When an
 * applicant has no picture URL, the bundled no_image drawable is shown.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.SelectableRoundedImageView;
import com.dradetro.monkeyjobs.pojo.JobSelectionListPojo;

import java.util.ArrayList;

public class JobSelectionAdapter extends RecyclerView.Adapter<JobSelectionAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<JobSelectionListPojo> arrJobSelection;
    private LayoutInflater inflater;

    public JobSelectionAdapter(Context context, ArrayList<JobSelectionListPojo> jobSelectionListPojocases) {
        this.context = context;
        this.arrJobSelection = jobSelectionListPojocases;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_job_selection, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder myViewHolder, int i) {

        JobSelectionListPojo applicant = arrJobSelection.get(i);
        myViewHolder.mTvEmployeName.setText(applicant.getUsername());
        // An empty image string loads the bundled no_image drawable, and any other value is
        // treated as a URL that shows profile_placeholder while it loads; a null value throws here
        // because equals is called on it.
        if (applicant.getUserimage().equals("")) {
            Picasso.get().load(R.drawable.no_image).resize(50, 70).into(myViewHolder.mIvEmploye);
            // The radii are set in both branches, so every bound row, recycled or not, gets the
            // same 5 dp rounding on all four corners.
            myViewHolder.mIvEmploye.setCornerRadiiDP(5, 5, 5, 5);
        } else {
            Picasso.get().load(applicant.getUserimage()).placeholder(R.drawable.profile_placeholder).resize(50, 70).into(myViewHolder.mIvEmploye);
            myViewHolder.mIvEmploye.setCornerRadiiDP(5, 5, 5, 5);
        }

    }

    @Override
    public int getItemCount() {
        return arrJobSelection.size();
    }

    /**
     * Finds the row's views once per inflated row, so binding only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvEmployeName;
        public Button mBtnAccept, mBtnReject;
        public SelectableRoundedImageView mIvEmploye;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvEmploye = itemView.findViewById(R.id.ivEmployeeImage);
            mTvEmployeName = itemView.findViewById(R.id.tvEmplyename);
            mBtnAccept = itemView.findViewById(R.id.btnAccept);
            mBtnReject = itemView.findViewById(R.id.btnReject);
        }
    }
}
