/*
 * Shows identity-card images in a grid on the profile edit screen, and lets the user add or delete
 * them while editing. onBindViewHolder picks the image from isFromProfile, the cell's position and
 * whether the item has an attachment URL. The first cell is drawn large and the rest small. A tap
 * on the last cell hands control to the EditProfileActivity singleton to pick new media. The close
 * button runs deleteMedia, which posts the item id to the server. handleJobResponse then removes
 * the item from the shared list or shows an alert.
 */
package com.dradetro.monkeyjobs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.EditProfileActivity;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.pojo.UploadImages;

import java.util.ArrayList;

import org.json.JSONObject;

public class EditProfileGridIdentityCardAdapter extends RecyclerView.Adapter<EditProfileGridIdentityCardAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's own list object, so a removal in handleJobResponse also shrinks the
     * caller's list. An empty attachment string marks a slot with no uploaded image.
     */
    private ArrayList<UploadImages> arrImages;
    private LayoutInflater inflater;
    /**
     * When true the grid is display-only: close buttons stay hidden, empty slots show the profile
     * placeholder, and taps do nothing.
     */
    private boolean isFromProfile;

    public EditProfileGridIdentityCardAdapter(Context context, ArrayList<UploadImages> arrImages, boolean isFromProfile) {
        this.context = context;
        this.arrImages = arrImages;
        inflater = LayoutInflater.from(context);
        this.isFromProfile = isFromProfile;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_identitycard, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final UploadImages images = arrImages.get(position);

        // getDimension returns pixels for the dimen resource, and the int cast truncates them. The
        // large size is used only for position 0 and the small size for every other cell.
        int largeImage = (int) context.getResources().getDimension(R.dimen.image_with_largesize);
        int smallImage = (int) context.getResources().getDimension(R.dimen.image_with_smallsize);

        if (!isFromProfile)
        {
            // Only cells with an uploaded image can be deleted, so an empty slot gets no close
            // button.
            holder.mRlClose.setVisibility(images.getAttachment().equals("") ? View.GONE : View.VISIBLE);

            if (position == 0)
            {
                // An empty attachment loads the bundled back-side drawable. Otherwise the URL is
                // loaded, with single_placeholder shown while loading and again if loading fails.
                if (images.getAttachment().equals(""))
                    Picasso.get().load(R.drawable.identitycard_backside)
                            .resize(largeImage, largeImage)
                            .into(holder.mIvImage);
                else
                    Picasso.get().load(images.getAttachment())
                            .placeholder(R.drawable.single_placeholder)
                            .resize(largeImage, largeImage)
                            .error(R.drawable.single_placeholder)
                            .into(holder.mIvImage);
            }
            else
            {
                if (images.getAttachment().equals(""))
                    Picasso.get().load(R.drawable.identitycard_backside)
                            .resize(smallImage, smallImage)
                            .into(holder.mIvImage);
                else
                    Picasso.get().load(images.getAttachment())
                            .placeholder(R.drawable.single_placeholder)
                            .resize(smallImage, smallImage)
                            .error(R.drawable.single_placeholder)
                            .into(holder.mIvImage);
            }

        }
        else {

            // In profile mode nothing can be deleted, so the close button is always hidden.
            holder.mRlClose.setVisibility(View.GONE);

            if (position == 0)
            {
                if (images.getAttachment().equals(""))
                    Picasso.get().load(R.drawable.profile_placeholder)
                            .resize(largeImage, largeImage).into(holder.mIvImage);
                else
                    Picasso.get().load(images.getAttachment())
                            .placeholder(R.drawable.single_placeholder)
                            .resize(largeImage, largeImage)
                            .error(R.drawable.single_placeholder)
                            .into(holder.mIvImage);
            }
            else
            {
                if (images.getAttachment().equals(""))
                    Picasso.get().load(R.drawable.profile_placeholder)
                            .resize(smallImage, smallImage)
                            .into(holder.mIvImage);
                else
                    Picasso.get().load(images.getAttachment())
                            .placeholder(R.drawable.single_placeholder)
                            .resize(smallImage, smallImage)
                            .error(R.drawable.single_placeholder)
                            .into(holder.mIvImage);
            }
        }

        // The listener is set again on every bind, which replaces the one a recycled holder still
        // carries from an earlier position.
        holder.mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the last cell acts as the "add new" slot
                if (!isFromProfile) {
                    // Only the last index opens the picker; with 3 items only position 2 reacts.
                    // The activity's mediatype is set to "2" before selectOption is called, while
                    // the images adapter uses "1" for the same step.
                    if (position == arrImages.size() - 1) {
                        EditProfileActivity.getInstance().mediatype = "2";
                        EditProfileActivity.getInstance().selectOption();
                    }
                }
            }
        });

        holder.mRlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletes the item at the position captured when this cell was last bound.
                deleteMedia(arrImages.get(position).getId(), position);

            }
        });

    }

    /**
     * Shows the activity's progress dialog, then sends the request. The callback passes only the
     * response string and the same position to handleJobResponse; its error argument is not used.
     */
    private void deleteMedia(String id, final int position) {

        EditProfileActivity.getInstance().showDialog();

        try {

            JsonObject mJson = new JsonObject();
            // The request body is a JSON object with a single "id" property.
            mJson.addProperty("id", id);

            String      mAPI = ServerConnection.deleteAttachment;

            ServerConnection.SendHTTPRequet(context, mAPI, mJson, new OnComplete() {
                @Override
                public void onRequestComplete(Exception error, String res) {
                    handleJobResponse(res, position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog on both branches, then either applies the server result or reports a
     * null response.
     */
    private void handleJobResponse(String res, int position) {

        Log.v("Res", ":" + res);

        if (res != null) {

            EditProfileActivity.getInstance().dismissDialog();

            try {
                // The reply must contain "message" and "success". If either is missing, getString
                // throws, the catch below prints it, and the list stays unchanged.
                JSONObject jsonObject = new JSONObject(res);

                String message = jsonObject.getString("message");
                String success = jsonObject.getString("success");

                // Only the exact string "yes" removes the item. notifyDataSetChanged rebinds every
                // cell, so listeners capture the new positions. For example, removing index 1 of 4
                // turns old index 3 into index 2, and it is again treated as the last slot.
                if (success.equals("yes"))
                {
                    arrImages.remove(position);
                    notifyDataSetChanged();
                } else {
                    DialogAlert.show_alert_dialog(context, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            EditProfileActivity.getInstance().dismissDialog();

            // A null response shows the generic result_null_msg text instead of a server message.
            DialogAlert.show_alert_dialog(context, context.getResources().getString(R.string.result_null_msg));

        }
    }


    @Override
    public int getItemCount() {
        // The count includes any empty slot in the list.
        return arrImages.size();
    }

    /**
     * Caches the image and close-button views found in row_identitycard once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mIvImage;
        private RelativeLayout mRlClose;

        private ViewHolder(View itemView) {
            super(itemView);

            mIvImage = itemView.findViewById(R.id.ivImage);
            mRlClose = itemView.findViewById(R.id.rlClose);
        }
    }

}
