/*
 * Shows gallery images in a list, with a larger first cell and smaller cells after it.
 * onBindViewHolder sets each cell's width and corner radii from its position, and picks the image
 * from isFromProfile and whether the item has an attachment URL. A tap on the last cell while
 * editing asks the EditProfileActivity singleton to pick new media with mediatype "1". Nothing
 * here deletes images; the list is only read.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.EditProfileActivity;
import com.dradetro.monkeyjobs.helper.SquareImageView;
import com.dradetro.monkeyjobs.pojo.UploadImages;

import java.util.ArrayList;

public class GalleryListAdapter extends RecyclerView.Adapter<GalleryListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * An empty attachment string marks a slot with no uploaded image, which is drawn as a
     * placeholder.
     */
    private ArrayList<UploadImages> arrImages;
    /**
     * When true, empty slots show the profile placeholder and taps do nothing.
     */
    private boolean isFromProfile;

    public GalleryListAdapter(Context context, ArrayList<UploadImages> arrImages, boolean isFromProfile) {
        mContext = context;
        this.arrImages = arrImages;
        this.isFromProfile = isFromProfile;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gallery_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final UploadImages images = arrImages.get(position);

        // For a null entry nothing is set, so the holder keeps the image, size and listener from
        // its previous use.
        if (images != null) {

            if (!isFromProfile)
            {
                // Position 0 is 220 px wide with 12 dp corners, and every other position is 180 px
                // wide with 8 dp corners.
                if (position == 0) {

                    // The cast requires the image view's parent in list_gallery_image to be a
                    // FrameLayout. The width is changed on the existing params object, and
                    // setLayoutParams then applies it.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mIvImage.getLayoutParams();
                    layoutParams.width = 220;

                    // In edit mode an empty slot shows the add-new placeholder. An uploaded image
                    // loads from its URL, with single_placeholder shown while loading and on
                    // failure.
                    if (images.getAttachment().equals(""))
                    {
                        Picasso.get().load(R.drawable.addnew_image_placeholder1).into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(12, 12, 12, 12);
                    }
                    else {
                        Picasso.get().load(images.getAttachment()).
                                placeholder(R.drawable.single_placeholder)
                                .error(R.drawable.single_placeholder).into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(12, 12, 12, 12);
                    }
                }
                else {

                    // The width and radii are set again on every bind because holders are
                    // recycled. A holder first used at position 0 and reused at position 3 goes
                    // back from 220 to 180 px.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mIvImage.getLayoutParams();
                    layoutParams.width = 180;

                    if (images.getAttachment().equals(""))
                    {
                        Picasso.get().load(R.drawable.addnew_image_placeholder1).into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(8, 8, 8, 8);


                    }
                    else {
                        Picasso.get().load(images.getAttachment())
                                .placeholder(R.drawable.single_placeholder)
                                .error(R.drawable.single_placeholder)
                                .into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(8, 8, 8, 8);

                    }

                }
            }
            else {

                // Profile mode uses the same sizes but shows profile_placeholder for empty slots.
                if (position == 0) {

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mIvImage.getLayoutParams();
                    layoutParams.width = 220;

                    if (images.getAttachment().equals(""))
                    {
                        Picasso.get().load(R.drawable.profile_placeholder).into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(12, 12, 12, 12);
                    }
                    else {
                        Picasso.get().load(images.getAttachment())
                                .placeholder(R.drawable.single_placeholder)
                                .error(R.drawable.single_placeholder).into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(12, 12, 12, 12);
                    }
                }
                else {

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mIvImage.getLayoutParams();
                    layoutParams.width = 180;

                    if (images.getAttachment().equals(""))
                    {
                        Picasso.get().load(R.drawable.profile_placeholder).into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(8, 8, 8, 8);


                    }
                    else {
                        Picasso.get().load(images.getAttachment()).placeholder(R.drawable.single_placeholder)
                                .error(R.drawable.single_placeholder).into(holder.mIvImage);

                        holder.mIvImage.setLayoutParams(layoutParams);
                        holder.mIvImage.setCornerRadiiDP(8, 8, 8, 8);
                    }
                }


            }

            // Only bound for non-null items, and replaced on each bind so that the captured
            // position stays current.
            holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // the last cell acts as the "add new" slot
                    if (!isFromProfile) {

                        // Only the last index, for example index 4 of 5 items, opens the picker.
                        // mediatype is assigned before selectOption is called.
                        if (position == arrImages.size() - 1) {
                            EditProfileActivity.getInstance().mediatype = "1";
                            EditProfileActivity.getInstance().selectOption();
                        }
                    }

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The count includes placeholder slots and any null entries.
        return arrImages.size();
    }

    /**
     * Holds the single SquareImageView found in list_gallery_image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView mIvImage;

        public ViewHolder(View view) {
            super(view);

            mIvImage = view.findViewById(R.id.imgGalleryPic);

        }
    }
}
