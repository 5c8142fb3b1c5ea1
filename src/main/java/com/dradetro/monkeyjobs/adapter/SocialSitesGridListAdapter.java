/*
 * Shows a grid of social link icons, and tapping one opens that link through an ACTION_VIEW
 * intent. Each icon loads its image URL through Picasso. The target address is the R.string.http
 * resource joined to the stored link.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.pojo.LinksPojo;

import java.util.ArrayList;

public class SocialSitesGridListAdapter extends RecyclerView.Adapter<SocialSitesGridListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<LinksPojo> arrLinks;
    private LayoutInflater inflater;

    public SocialSitesGridListAdapter(Context context, ArrayList<LinksPojo> arrLinks) {
        this.context = context;
        this.arrLinks = arrLinks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dynamic_grid_social_sites, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder myViewHolder, int i) {

        final LinksPojo link = arrLinks.get(i);
        // profile_placeholder shows while the icon URL loads.
        Picasso.get().load(link.getImg()).placeholder(R.drawable.profile_placeholder).into(myViewHolder.mIvLink);

        // A new listener on each bind captures this row's link, so a recycled view opens the link
        // it now shows.
        myViewHolder.mIvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prefix is added to every link, so stored links are used without a scheme of
                // their own, for example prefix + "site/user"; if no app handles the intent,
                // startActivity throws ActivityNotFoundException.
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

        public ImageView mIvLink;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLink = itemView.findViewById(R.id.ivLink);
        }
    }
}
