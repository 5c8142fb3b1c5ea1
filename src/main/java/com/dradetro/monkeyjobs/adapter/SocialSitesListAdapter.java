/*
 * Shows social links as list rows, each with the link text beside its icon, and opens the link
 * when the text is tapped. Each icon loads its image URL through Picasso. The target address is
 * the R.string.http resource joined to the stored link.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.pojo.LinksPojo;

import java.util.ArrayList;

public class SocialSitesListAdapter extends RecyclerView.Adapter<SocialSitesListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<LinksPojo> arrLinks;
    private LayoutInflater inflater;

    public SocialSitesListAdapter(Context context, ArrayList<LinksPojo> arrLinks) {
        this.context = context;
        this.arrLinks = arrLinks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dynamic_social_sites, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder myViewHolder, int i) {

        final LinksPojo link = arrLinks.get(i);
        // The raw stored link is shown, without the prefix added on tap.
        myViewHolder.mTvLinkName.setText(link.getLink());
        Picasso.get().load(link.getImg()).placeholder(R.drawable.profile_placeholder).into(myViewHolder.mIvLink);

        // Only the text view takes taps, so tapping the icon does nothing; a new listener on each
        // bind keeps a recycled row tied to its current link.
        myViewHolder.mTvLinkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same prefix joins every link, as in the grid adapter, for example prefix +
                // "site/user"; if no app handles the intent, startActivity throws
                // ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.http) + link.getLink()));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrLinks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvLinkName;
        public ImageView mIvLink;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvLinkName = itemView.findViewById(R.id.tvLinkName);
            mIvLink = itemView.findViewById(R.id.ivLink);
        }
    }
}
