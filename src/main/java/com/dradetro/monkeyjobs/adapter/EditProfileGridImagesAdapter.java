/*
 * Shows gallery images in a grid on the profile edit screen, and supports adding and deleting
 * them. Every cell uses the same small size, and whether the item has an attachment URL decides
 * between a placeholder and the remote image. A tap on the last cell asks the EditProfileActivity
 * singleton to pick new media with mediatype "1". The close button posts the item's id to the
 * deleteAttachment endpoint, and handleJobResponse removes the item from the shared list when the
 * server answers "yes".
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

public class EditProfileGridImagesAdapter extends RecyclerView.Adapter<EditProfileGridImagesAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's own list object, so deletions made here are visible to the caller. An
     * empty attachment string marks a slot with no uploaded image.
     */
    private ArrayList<UploadImages> arrImages;
    private LayoutInflater inflater;
    /**
     * When true the grid only displays images: no close buttons, no add slot and the no_image
     * placeholder.
     */
    private boolean isFromProfile;

    public EditProfileGridImagesAdapter(Context context, ArrayList<UploadImages> arrImages, boolean isFromProfile) {
        this.context = context;
        this.arrImages = arrImages;
        inflater = LayoutInflater.from(context);
        this.isFromProfile = isFromProfile;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_multiple_images, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final UploadImages images = arrImages.get(position);

        // One pixel size, truncated from the small-image dimen, is used for every cell whatever
        // its position.
        int imageDimen = (int) context.getResources().getDimension(R.dimen.image_with_smallsize);

        if (!isFromProfile)
        {
            // A close button appears only on cells that hold an uploaded image.
            holder.mRlClose.setVisibility(images.getAttachment().equals("") ? View.GONE : View.VISIBLE);

            // Empty slots show the add-new placeholder drawable. Uploaded images load from their
            // URL, with no_image shown while loading and on failure.
            if (images.getAttachment().equals(""))
                Picasso.get().load(R.drawable.addnew_image_placeholder1).resize(imageDimen, imageDimen).into(holder.mIvImage);
            else
                Picasso.get().load(images.getAttachment()).placeholder(R.drawable.no_image)
                        .resize(imageDimen, imageDimen)
                        .error(R.drawable.no_image)
                        .into(holder.mIvImage);
        }
        else {

            holder.mRlClose.setVisibility(View.GONE);


            if (images.getAttachment().equals(""))
                Picasso.get().load(R.drawable.no_image).resize(imageDimen, imageDimen).into(holder.mIvImage);
            else
                Picasso.get().load(images.getAttachment()).placeholder(R.drawable.no_image)
                        .resize(imageDimen, imageDimen)
                        .error(R.drawable.no_image)
                        .into(holder.mIvImage);
        }

        // Set again on every bind, so a recycled holder does not keep its old listener or
        // position.
        holder.mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the last cell acts as the "add new" slot
                if (!isFromProfile) {
                    // Only the last position reacts; with 4 items that is index 3. mediatype is
                    // assigned before selectOption is called.
                    if (position == arrImages.size() - 1) {
                        EditProfileActivity.getInstance().mediatype = "1";
                        EditProfileActivity.getInstance().selectOption();
                    }
                }
            }
        });

        holder.mRlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time to find both the id to delete and the
                // index to remove.
                deleteMedia(arrImages.get(position).getId(), position);

            }
        });

    }

    /**
     * Shows the activity's dialog, then sends the id to the deleteAttachment endpoint. The
     * callback ignores its error argument and passes the response and position on.
     */
    private void deleteMedia(String id, final int position) {

        EditProfileActivity.getInstance().showDialog();

        try {

            JsonObject mJson = new JsonObject();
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
     * Each branch dismisses the dialog. A parse failure, including a missing "message" or
     * "success" key, is only printed and leaves the list unchanged.
     */
    private void handleJobResponse(String res, int position) {

        Log.v("Res", ":" + res);

        if (res != null) {

            EditProfileActivity.getInstance().dismissDialog();

            try {
                JSONObject jsonObject = new JSONObject(res);

                String message = jsonObject.getString("message");
                String success = jsonObject.getString("success");

                // An exact "yes" removes the item and rebinds all cells so their listeners capture
                // updated positions. Any other value shows the server's message.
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

            // A null response means no usable reply, so the generic result_null_msg string is
            // shown.
            DialogAlert.show_alert_dialog(context, context.getResources().getString(R.string.result_null_msg));

        }
    }


    @Override
    public int getItemCount() {
        return arrImages.size();
    }

    /**
     * Caches the image and close views found in row_add_multiple_images.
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
