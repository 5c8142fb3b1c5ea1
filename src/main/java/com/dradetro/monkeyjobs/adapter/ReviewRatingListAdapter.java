/*
 * Lists reviews as rows of reviewer name, review text, star rating and relative posting time.
 * onBindViewHolder reads the item by position and parses the rating string to a float for the
 * RatingBar. It then turns posted_at into epoch milliseconds, which Utils.getRecentChatDate
 * converts to display text.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.helper.SelectableRoundedImageView;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.ReviewRatingListPojo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReviewRatingListAdapter extends RecyclerView.Adapter<ReviewRatingListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ReviewRatingListPojo> arrList;
    private LayoutInflater inflater;

    public ReviewRatingListAdapter(Context context, ArrayList<ReviewRatingListPojo> arrList) {
        this.context = context;
        this.arrList = arrList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_review_rating_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder myViewHolder, int i) {

        ReviewRatingListPojo review = arrList.get(i);
        myViewHolder.mTvEmployeName.setText(review.getFull_name());
        myViewHolder.mTvReview.setText(review.getReview());
        // The rating arrives as text, so "3.5" sets the bar to 3.5; a non-numeric string makes
        // Float.parseFloat throw NumberFormatException, which the catch below does not handle.
        Float rating = Float.parseFloat(review.getRating());
        myViewHolder.mRating.setRating(rating);

        // posted_at must be "yyyy-MM-dd HH:mm:ss" in the device time zone; on a parse failure the
        // time view is cleared.
        try {
            String str_date = review.getPosted_at();
            DateFormat formatter;
                 // Built without a locale, so the device's default locale applies to parsing.
                 formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(str_date);
            // The date becomes milliseconds since the epoch, the form Utils.getRecentChatDate
            // takes.
            long epoch = date.getTime();
            myViewHolder.mTvTime.setText(Utils.getRecentChatDate(epoch));
        } catch (ParseException e) {
            myViewHolder.mTvTime.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Finds the row's views once per inflated row, so binding only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvEmployeName, mTvReview, mTvTime;
        public RatingBar mRating;
        public SelectableRoundedImageView mIvEmploye;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvEmploye = itemView.findViewById(R.id.ivEmployeeImage);
            mTvEmployeName = itemView.findViewById(R.id.tvEmplyename);
            mRating = itemView.findViewById(R.id.rbRating);
            mTvReview = itemView.findViewById(R.id.tvReview);
            mTvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
