/*
 * Inflates a three-button sheet and, on a tap, routes camera or gallery to the screen named in the
 * arguments, calling that screen's permission check before its capture or pick method. Every tap,
 * cancel included, closes the sheet.
 */
package com.dradetro.monkeyjobs.fragment.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.EditPostedJobActivity;
import com.dradetro.monkeyjobs.activity.EditProfileActivity;
import com.dradetro.monkeyjobs.fragment.PostJobFragment;

/**
 * Offers camera, gallery and cancel for a picture, and hands the choice to the screen named by
 * the "from" argument ("postJob", "postedJob", or else the profile editor).
 */
public class SelectPhotoBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_select_photo, container, false);
        view.findViewById(R.id.take_photo).setOnClickListener(this);
        view.findViewById(R.id.camera_roll).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A missing "from" defaults to "editProfile", and any value other than "postJob" or
        // "postedJob" also reaches the profile editor.
        String from = getArguments().getString("from", "editProfile");
        // Any non-cancel button that is not take_photo counts as gallery, so camera_roll takes the
        // gallery branch.
        boolean camera = v.getId() == R.id.take_photo;
        if (v.getId() != R.id.cancel) {
            if (from.equals("postJob")) {
                // For "postJob" the sheet must have been shown from a PostJobFragment's child
                // fragment manager, since the parent fragment is cast to it.
                PostJobFragment fragment = (PostJobFragment) getParentFragment();
                // If the permission check returns false nothing more happens here; the sheet still
                // dismisses.
                if (camera && fragment.checkCameraPermission()) {
                    fragment.captureImage();
                } else if (!camera && fragment.checkStoragePermission()) {
                    fragment.UserProfileImageFromGallery();
                }
            } else if (from.equals("postedJob")) {
                // The edit screens are reached through their static getInstance rather than the
                // host, so that instance must be set when the sheet is tapped.
                EditPostedJobActivity activity = EditPostedJobActivity.getInstance();
                if (camera && activity.checkCameraPermission()) {
                    activity.captureImage();
                } else if (!camera && activity.checkStoragePermission()) {
                    activity.UserProfileImageFromGallery();
                }
            } else {
                EditProfileActivity activity = EditProfileActivity.getInstance();
                if (camera && activity.checkCameraPermission()) {
                    activity.captureImage();
                } else if (!camera && activity.checkStoragePermission()) {
                    activity.UserProfileImageFromGallery();
                }
            }
        }
        dismiss();
    }
}
