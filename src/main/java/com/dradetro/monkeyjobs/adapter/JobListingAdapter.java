/*
 * Binds job listings into RecyclerView rows, each showing company name, job title, category, a
 * company image and a remaining-time label, and opens the job's detail screen when tapped. The
 * owner passes the list at construction and may call setSearchText, after which onBindViewHolder
 * highlights each case-insensitive occurrence of that text in the title. Images load through Glide
 * with the bundled no_image drawable as placeholder and error image. The time label is built from
 * the job's end_date parsed as yyyy-MM-dd.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.JobListingPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobListingAdapter extends RecyclerView.Adapter<JobListingAdapter.MyViewHolder> {

    public boolean isDetail = false;
    private Context context;
    /**
     * Held by reference, so changes the owner makes to this list appear once the owner notifies
     * the adapter.
     */
    private ArrayList<JobListingPojo> jobListingPojos;



    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView mIvCompanyImage,mIvArrow;
        public TextView mTvCompanyname,mTvJobtitle,mTvCategory,mTvDaysLeft;

        public MyViewHolder(View itemView) {
            super(itemView);

            mIvCompanyImage=itemView.findViewById(R.id.ivCompanyImage);
            mIvArrow=itemView.findViewById(R.id.ivArrow);
            mTvCompanyname=itemView.findViewById(R.id.tvCompanyname);
            mTvJobtitle=itemView.findViewById(R.id.tvJobtitle);
            mTvCategory=itemView.findViewById(R.id.tvCategory);
            mTvDaysLeft=itemView.findViewById(R.id.tvDaysLeft);
        }

    }

    public JobListingAdapter(Context context, ArrayList<JobListingPojo> jobListingPojos) {
        this.context = context;
        this.jobListingPojos = jobListingPojos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_joblisting, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Read on every bind, and null or empty turns highlighting off; nothing here clears it, so it
     * stays in effect until setSearchText replaces it.
     */
    String searchDetails;
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {

        final JobListingPojo job = jobListingPojos.get(i);
        // A null or empty company name shows "-" so the field is never blank or stale on a
        // recycled row.
        if (job.getCompany_name() != null && !job.getCompany_name().equals("")) {
            myViewHolder.mTvCompanyname.setText(job.getCompany_name());
        } else {
            myViewHolder.mTvCompanyname.setText("-");
        }

        if (searchDetails != null && searchDetails.length() > 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder(job.getJob_title());
            //match all occurrences of keyword
            Pattern WORD = Pattern.compile(Pattern.quote(searchDetails.toLowerCase()));
            Matcher matcher = WORD.matcher(job.getJob_title().toLowerCase());
            while (matcher.find()) {
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)),
                        matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            myViewHolder.mTvJobtitle.setText(sb);
            System.out.println("First api");

        } else {
            myViewHolder.mTvJobtitle.setText(job.getJob_title());
            System.out.println("Second api");
        }

        myViewHolder.mTvCategory.setText(job.getCategory_name());
        // Both branches start a new Glide request for this row, so a recycled view never keeps the
        // previous job's picture; an empty or null URL loads the no_image drawable directly.
        if (job.getJob_image() != null && !job.getJob_image().equals("")) {

            try {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .centerCrop()

                        .placeholder(R.drawable.no_image)   //1. 设置占位图
                        .error(R.drawable.no_image);//3. 设置错误图
                Glide.with(context).load(job.getJob_image()).apply(options).into(myViewHolder.mIvCompanyImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        } else {
            try {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .centerCrop()

                        .placeholder(R.drawable.no_image)   //1. 设置占位图
                        .error(R.drawable.no_image);//3. 设置错误图
                Glide.with(context).load(R.drawable.no_image).apply(options).into(myViewHolder.mIvCompanyImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }


        Date c;
        Calendar calendar = Calendar.getInstance();
        c = calendar.getTime();
        // The reference date is tomorrow, not today, and the format-then-parse round trip below
        // drops the time of day; for example, a bind at 15:40 on day D gives date1 as day D+1 at
        // 00:00 local time.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        c = calendar.getTime();
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c);
        Date date1 = null, date2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date1 = sdf.parse(formattedDate);
            System.out.println(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When end_date is not yyyy-MM-dd, date2 stays null and the days-left text is cleared.
        try {
            date2 = sdf.parse(job.getEnd_date());
            System.out.println(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date2 != null) {
            Integer day = Integer.valueOf(Utils.getDateDifference(date1, date2, context));
            if (day < 7) {
                context.getString(R.string.days_left);
            } else {
                context.getString(R.string.weeks_left);
                day = day / 7;
            }
            // The label shown comes from Utils.getDateDiff applied to the end date's epoch
            // milliseconds.
            myViewHolder.mTvDaysLeft.setText(Utils.getDateDiff(date2.getTime()));
        } else {
            myViewHolder.mTvDaysLeft.setText("");
        }

        // A new listener on each bind captures this row's job, so a recycled view opens the job it
        // now shows; the keyboard is hidden first, and the detail screen gets the job id under the
        // "id" extra.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(context);
                context.startActivity(new Intent(context, JobDetailActivity.class).putExtra("id", job.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return jobListingPojos == null ? 0 : jobListingPojos.size();
    }


    /**
     * Only stores the text; rows already on screen keep their old highlighting until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setSearchText(String searchDetails) {
        this.searchDetails=searchDetails;
    }
}
