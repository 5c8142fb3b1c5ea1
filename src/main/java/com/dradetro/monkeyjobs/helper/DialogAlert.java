/*
 * Builds and shows AlertDialogs for messages, each with an OK button or a Yes/No choice. Each
 * method builds its dialog on the given context, shows it at once and returns nothing. The
 * variants differ in what the positive button does: nothing, go back, run a callback, or start the
 * code-entry screen. The dialogs whose OK button does something are not cancelable, so the user
 * can leave them only through that button.
 */
package com.dradetro.monkeyjobs.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.otp.ActivityOTPConform;

/**
 * The app's message dialogs.
 */
public class DialogAlert {

    /**
     * Callback for the positive button of alertDialogBox and alertDialogBoxYesNo.
     */
    public interface OnOkPressListener {
        void onOkPressed();
    }

    /**
     * Passes straight through to show_alert_dialog.
     */
    public static void show_dialog(Context context, String message) {
        show_alert_dialog(context, message);
    }

    public static void show_alert_dialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /** OK closes the screen that showed the message. */
    public static void show_alert_back(final Context context, String message) {
        // context must be an Activity, because OK casts it and calls onBackPressed; any other
        // Context throws ClassCastException when the button is clicked.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).onBackPressed();
                    }
                }).show();
    }

    public static void alertDialogBox(Context context, String message, final OnOkPressListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener is called without a null check, so a null listener fails on the
                        // click and not when the dialog is built.
                        listener.onOkPressed();
                    }
                }).show();
    }

    public static void alertDialogBoxYesNo(Context context, String message, final OnOkPressListener listener) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes calls the listener; No or dismissing the dialog closes it
                        // without a call.
                        listener.onOkPressed();
                    }
                }).setNegativeButton(R.string.no, null).show();
    }

    /** OK opens the screen where the code sent to phoneNumber is entered. */
    public static void show_dialog_Ok_For_OTP(final Context context, String message, final String phoneNumber) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The number travels under the extra key "phone_number".
                        context.startActivity(new Intent(context, ActivityOTPConform.class).putExtra("phone_number", phoneNumber));
                    }
                }).show();
    }
}
