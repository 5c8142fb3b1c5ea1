/*
 * Builds a two-item dialog whose choice is sent to the server together with the job and user ids
 * from the fragment arguments. On success it asks the host JobDetailActivity to reload; otherwise
 * it shows the server's message or a generic error.
 */
package com.dradetro.monkeyjobs.fragment.DialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.ServerConnection;

import org.json.JSONObject;

/**
 * Lets a company accept or reject one applicant of its job, then reloads the job detail.
 */
public class JobStatusFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Index-aligned with the item labels: item 0 (accept) sends "accepted", item 1 (reject)
        // sends "rejected".
        final String[] statuses = {"accepted", "rejected"};
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.change_status)
                .setItems(new String[]{getString(R.string.accept), getString(R.string.reject)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeStatus(statuses[which]);
                    }
                }).setNegativeButton(R.string.cancel, null).create();
    }

    private void changeStatus(String status) {
        // The host must be JobDetailActivity; any other activity fails this cast.
        final JobDetailActivity activity = (JobDetailActivity) getActivity();
        JsonObject jsonObject = new JsonObject();
        // Arguments must hold job_id and user_id as strings; with no arguments bundle,
        // getArguments returns null and this line throws.
        jsonObject.addProperty("job_id", getArguments().getString("job_id"));
        jsonObject.addProperty("user_id", getArguments().getString("user_id"));
        jsonObject.addProperty("status", status);
        activity.showDialog();
        ServerConnection.SendHTTPRequet(activity, ServerConnection.acceptJobApplication, jsonObject, new OnComplete() {
            @Override
            public void onRequestComplete(Exception e, String result) {
                // The loader is closed before parsing, so it goes away on every outcome.
                activity.dismissDialog();
                try {
                    // The passed exception is not consulted; a null or non-JSON result, or a reply
                    // lacking success or message, falls to the catch and shows the generic
                    // message.
                    JSONObject object = new JSONObject(result);
                    if (object.getString("success").equals("yes")) {
                        activity.getJobDetail();
                    } else {
                        DialogAlert.show_alert_dialog(activity, object.getString("message"));
                    }
                } catch (Exception ex) {
                    DialogAlert.show_alert_dialog(activity, activity.getString(R.string.result_null_msg));
                }
            }
        });
    }
}
