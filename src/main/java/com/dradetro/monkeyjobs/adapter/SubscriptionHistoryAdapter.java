/*
 * Fills a ListView with subscription history rows of title, description and time, each copied
 * as-is from the item at that position. Each getView call inflates the layout resource given to
 * the constructor and finds its three text views.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.pojo.SubscriptionHistoryPojo;

import java.util.ArrayList;

public class SubscriptionHistoryAdapter extends ArrayAdapter<SubscriptionHistoryPojo> {

    public boolean isDetail = false;
    private final Context context;
    private final int resource;
    /**
     * This is the same list handed to ArrayAdapter, so the count ArrayAdapter reports matches the
     * items read in getView.
     */
    private final ArrayList<SubscriptionHistoryPojo> subscriptionHistoryPojos;

    public SubscriptionHistoryAdapter(Context context, int resource, ArrayList<SubscriptionHistoryPojo> subscriptionHistoryPojos) {
        super(context, resource, subscriptionHistoryPojos);
        this.context = context;
        this.resource = resource;
        this.subscriptionHistoryPojos = subscriptionHistoryPojos;
    }

    static class ViewHolder {
        public TextView mTvTitle, mTvDescription, mTvTime;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is made fresh on each call and is not attached to the row; it only groups the
        // views found below.
        SubscriptionHistoryAdapter.ViewHolder holder = new SubscriptionHistoryAdapter.ViewHolder();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(resource, parent, false);

        holder.mTvTitle = rowView.findViewById(R.id.tvTitle);
        holder.mTvDescription = rowView.findViewById(R.id.tvDescription);
        holder.mTvTime = rowView.findViewById(R.id.tvTime);

        SubscriptionHistoryPojo Contact = subscriptionHistoryPojos.get(position);
        holder.mTvTitle.setText(Contact.getTitle());
        holder.mTvDescription.setText(Contact.getDescription());
        // The time string is shown exactly as stored, with no parsing or formatting through Utils
        // as the other adapters do.
        holder.mTvTime.setText(Contact.getTime());


        return rowView;
    }
}
