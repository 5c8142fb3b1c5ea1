/*
 * Static helpers for an Android app: phone-number formatting, checks for input strings, emails and
 * passwords, hashing, network/GPS/device queries, date and time conversion, phrases like "ago" and
 * "left", media file paths, keyboard and status-bar handling, and one shared progress dialog. The
 * static dialog field is shared state: showDialog creates and shows it, dismissDialog hides it,
 * and resetLoginData wraps a logout request between the two. isConnectingToInternet and
 * isValidResponse also show alerts through DialogAlert when they return false. Most date helpers
 * build a new SimpleDateFormat on each call, catch parse failures and return a default value in
 * their place.
 */
package com.dradetro.monkeyjobs.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.dradetro.monkeyjobs.R;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * The one progress dialog shared by showDialog and dismissDialog; it keeps the Context it was
     * built with until the next showDialog replaces it.
     */
    public static Dialog dialog;
   /**
    * Strips every non-digit and then groups the digits: "555.123.4567" becomes "(555) 123-4567", 4
    * to 6 digits give "(123) 45", and 1 to 3 digits come back bare; digits past the tenth stay in
    * the last group.
    */
   public static String setPhone(String str) {
        str = str.replaceAll("[\\D]", "");
        if (!str.equals("")) {
            if (str.length() > 6) {
                str = "(" + str.substring(0, 3) + ") " + str.substring(3, 6) + "-"
                        + str.substring(6, str.length());
            } else if (str.length() > 3) {
                str = "(" + str.substring(0, 3) + ") " + str.substring(3, str.length());
            }
        } else {
            str = "";
        }

        return str;
    }

    /**
     * Keeps only the digits, reversing setPhone's grouping, e.g. "(555) 123-4567" becomes
     * "5551234567".
     */
    public static String getPhone(String str) {
        str = str.replaceAll("[\\D]", "");
        return str;
    }

    /**
     * Returns true for null and for an exact match with any listed placeholder, including "0" and
     * "0.0", so a real zero counts as empty; text with other spacing, such as two blanks, returns
     * false.
     */
    public static Boolean isStringNull(String value) {

        boolean ret = true;

        if (value == null || value.equals("null") || value.equals("N/A")
                || value.equals("0") || value.equals("0.0") || value.equals("") || value.equals(" ") || value.equals("[ ]")
                || value.equals("[]") || value.equals("{}") || value == null) {
            return ret;
        }
        ret = false;
        return ret;

    }

    public static boolean isPasswordValid(String pass) {
        // The lookaheads require at least one digit and one ASCII letter anywhere; then the first
        // character must be a letter or digit, followed by six or more of any character, so the
        // minimum length is seven: "abc1234" passes and "abc123" fails.
        String expression = "(?=.*[0-9]+.*)(?=.*[a-zA-Z]+.*)[0-9a-zA-Z].{6,}";
        Pattern pattern = Pattern.compile(expression);
        // matches() must cover the whole string, and pass must be non-null or the matcher call
        // throws.
        Matcher matcher = pattern.matcher(pass);
        return matcher.matches();
    }

    public static boolean isValidEmail(String target) {
        String expression = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Counts any active network as connected, with no check that it reaches the internet; when
     * there is none it also shows the internet_msg alert as a side effect.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork == null) {
            String message = context.getResources().getString(R.string.internet_msg);
            DialogAlert.show_dialog(context, message);
            return false;
        } else
            return true;

    }

    public static String get_SHA_512_SecurePassword(String passwordToHash, String salt) {
        String generatedPassword = null;
        try {
            // The salt is fed to the digest first, so the hash covers the salt bytes followed by
            // the password bytes, both in the platform default charset.
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(salt.getBytes());
            byte[] bytes = md.digest(passwordToHash.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 always gives three hex digits, and the leading '1' is cut off to
                // leave exactly two per byte: byte 0x0a gives 266, "10a" and then "0a"; the result
                // is 128 lowercase hex characters.
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            generatedPassword = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Stays null when the SHA-512 algorithm is unavailable.
        return generatedPassword;
    }

    public static String hashPassword(String originalString) {
        String hashedPassword = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(originalString.getBytes());
            // Signum 1 makes the digest read as a positive number, but toString(16) drops its
            // leading zero digits, so a digest whose first byte is 0x00 gives 30 characters before
            // pad restores 32.
            BigInteger bi = new BigInteger(1, md.digest());
            hashedPassword = bi.toString(16);

        } catch (NoSuchAlgorithmException e) {
        }
        return pad(hashedPassword, 32, '0');
    }

    /**
     * Prepends the pad character until the length is reached and never truncates: ("7", 3, '0')
     * gives "007", and a string already long enough comes back unchanged.
     */
    public static String pad(String s, int length, char pad) {
        StringBuffer buffer = new StringBuffer(s);
        while (buffer.length() < length) {
            buffer.insert(0, pad);
        }
        return buffer.toString();
    }

    /**
     * A user counts as logged in when the stored USER_ID is non-empty; a null context gives false
     * without reading preferences.
     */
    public static boolean isUserLogin(Context context) {
        if (context != null) {
            String res = Prefs.getString(Constants.USER_ID, "");
            if (!res.equals("")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the input as UTC "yyyy-MM-dd HH:mm:ss" and writes it in the device zone as "dd MMM
     * yyyy,HH:mm", so 12:00:00 UTC shows as 17:30 on a device at UTC+05:30; unparsable input
     * returns the placeholder "00-00-0000 00:00".
     */
    public static String displayddmmmyyyy(String chat_date) {
        String datetime = "00-00-0000 00:00";
        try {
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            spf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dt = spf.parse(chat_date);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy,HH:mm");
            sdf.setTimeZone(TimeZone.getDefault());
            datetime = sdf.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * null or the literal text "null" counts as a timed-out request and shows request_timeout;
     * otherwise the JSON must hold "success" and "message", and getString throws JSONException to
     * the caller if either is missing.
     */
    public static boolean isValidResponse(Context context, String result) throws JSONException {
        if (result != null && !result.equals("null")) {
            JSONObject jsonObject = new JSONObject(result);

            String success = jsonObject.getString("success");
            String msg = jsonObject.getString("message");
            // Only the exact value "yes" counts as success; on any other value a non-empty message
            // is shown as an alert and an empty one is not.
            if (success.equals("yes")) {
                return true;
            } else {
                if (!msg.equals(""))
                    DialogAlert.show_alert_dialog(context, msg);
                return false;
            }
        } else {
            String msg = context.getString(R.string.request_timeout);
            DialogAlert.show_alert_dialog(context, msg);
            return false;
        }
    }
    public static void showDialog(Context context) {
        // A new dialog is built only when none is showing, so repeated calls while one is visible
        // do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.progress_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The user cannot cancel it with back, so every showDialog needs a matching
            // dismissDialog.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.show();
        }
    }

    /**
     * The field keeps its reference after dismissal, and the next showDialog builds a fresh dialog
     * over it.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
    /**
     * The user_id is read into the request before the preferences are cleared further down, and
     * that clear runs right away without waiting for the logout reply.
     */
    public static void resetLoginData(Context context) {
        Utils.showDialog(context);

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
            ServerConnection.SendHTTPRequet(context, ServerConnection.logout, jsonObject, new OnComplete() {
                // Runs whether or not the request failed, since e is never checked, so the stored
                // user fields and device_token are emptied in both cases.
                @Override
                public void onRequestComplete(Exception e, String s) {
                    Utils.dismissDialog();
                    Prefs.putString(Constants.USER_ID, "");
                    Prefs.putString(Constants.FULLNAME, "");
                    Prefs.putString(Constants.IMAGE, "");
                    Prefs.putString("device_token", "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        // commit() writes the emptied default preferences synchronously before the method returns.
        editor.commit();
    }

    /**
     * mContext must be an Activity with a focused view; a failed cast or a null focus throws
     * inside the try and is only printed, and nothing happens when the input method is not
     * accepting text.
     */
    public static void hideKeyboard(Context mContext) {
        try {
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(((Activity) mContext)
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

/**
 * No guard here, so the activity must have a focused view or getCurrentFocus() returns null and
 * the call throws.
 */
public static void hideSoftKeyboard(Activity activity) {
    InputMethodManager inputMethodManager =
            (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(
            activity.getCurrentFocus().getWindowToken(), 0);
}

    /**
     * Splits on bare commas without trimming: "a, b" gives ["a", " b"], and trailing empty pieces
     * are dropped, so "a,b,," gives ["a", "b"].
     */
    public static ArrayList<String> getListFromString(String stringList) {
        ArrayList<String> items = new ArrayList<>();
        String[] arrOfStr = stringList.split(",");
        items.addAll(Arrays.asList(arrOfStr));
        return items;
    }


    /**
     * Both patterns come from the caller; a parse failure returns "", and an invalid pattern
     * string throws IllegalArgumentException, which is not caught.
     */
    public static String parseDateToddMMyyyy(String time,String inputParse,String outputParse) {
        SimpleDateFormat inputPattern = new SimpleDateFormat(inputParse);
        SimpleDateFormat outputPattern = new SimpleDateFormat(outputParse);
        String str = "";
        try {
            Date date = inputPattern.parse(time);
            str = outputPattern.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns a path in a "caches" folder under the app's external files directory, or null if the
     * folder cannot be made; only the folder is created, not the file.
     */
    public static File getOutputMediaFile11(Context mycontext) {
        File file = new File(mycontext.getExternalFilesDir(""), "caches");

        // Create the storage directory if it does not exist
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        // The name has second resolution, so two calls in the same second return the same path.
        File mediaFile = new File(file.getPath() + File.separator + "IMG_" + timeStamp
                + ".jpg");

        return mediaFile;
    }

    /**
     * Same naming as getOutputMediaFile11, but in a "caches" folder under the shared public
     * Pictures directory.
     */
    public static File getOutputMediaFile() {
        File file = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "caches");

        // Create the storage directory if it does not exist
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        File mediaFile = new File(file.getPath() + File.separator + "IMG_" + timeStamp
                + ".jpg");

        return mediaFile;
    }


    /**
     * True only for Activity.RESULT_OK; canceled and custom result codes both give false.
     */
    public static boolean checkValidResult(Context context, int resultCode) {
        boolean isResult = false;

        if (resultCode == Activity.RESULT_OK) {
            isResult = true;
        }
        return isResult;
    }

    /**
     * Joins with ", " and no trailing separator: ["a", "b", "c"] gives "a, b, c", and an empty
     * list gives "".
     */
    public static String getStringFromList(ArrayList<String> stringArrayList) {
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < stringArrayList.size(); i++) {
            builder.append(stringArrayList.get(i));
            if (i != stringArrayList.size() - 1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    @SuppressWarnings("deprecation")
    public static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // On API 23 and up the context is cast to Activity, so a non-Activity context throws
        // ClassCastException there; older versions read the color through Resources.
        if (version >= Build.VERSION_CODES.M) {
            return ((Activity) context).getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Moves a picked image's cursor to its first row and tells whether the column holds a path
     * there; when it does not, or the query gave no cursor, the cursor is closed.
     */
    public static boolean hasPickedPath(Cursor cursor, String column) {
        // Evaluation stops at the first false term, so isNull is reached only once the column
        // index is known to be non-negative, since getColumnIndex returns -1 for a missing column;
        // on true the cursor stays open on its first row and the caller must close it.
        if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column) >= 0 && !cursor.isNull(cursor.getColumnIndex(column))) {
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    public static String getMimeType(String url) {
        // When the platform helper returns no extension, the text after the last '.' in the whole
        // string is used, which can include path text such as "tar/x" from "file.tar/x".
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (ext == null || ext.isEmpty()) {
            if (url.lastIndexOf(".") != -1) {
                ext = url.substring(url.lastIndexOf(".") + 1);
            }
        }
        String type = null;
        if (ext != null) {
            // A null result means no MIME type is known for that extension.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type;
    }

    /**
     * Same lookup as getMimeType without the fallback for a missing extension.
     */
    public static String getMimeType1(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = null;
        if (ext != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type;
    }


    public static Long calculateTime(long time) {

        long minutes;
        // Gives the minutes within the current hour: 3725 seconds is 62 total minutes, minus 1
        // hour times 60, giving 2.
        minutes = TimeUnit.SECONDS.toMinutes(time)
                - (TimeUnit.SECONDS.toHours(time)* 60);

        return minutes;
    }

    /**
     * Get String in minutes and seconds
     */
    public static String secondsToString(int totalSeconds) {
        final int MINUTES_IN_AN_HOUR = 60;
        final int SECONDS_IN_A_MINUTE = 60;
        // Minutes are not wrapped at the hour, so 3725 gives "62 min 05 sec"; seconds are the
        // remainder after whole minutes.
        int minutes = totalSeconds / MINUTES_IN_AN_HOUR;
        int seconds = totalSeconds % SECONDS_IN_A_MINUTE;
        return String.format("%02d min %02d sec", minutes, seconds);
    }

    /**
     * Same split as secondsToString in clock form, so 3725 gives "62:05".
     */
    public static String secondsToMinite(int totalSeconds) {
        final int MINUTES_IN_AN_HOUR = 60;
        final int SECONDS_IN_A_MINUTE = 60;
        int minutes = totalSeconds / MINUTES_IN_AN_HOUR;
        int seconds = totalSeconds % SECONDS_IN_A_MINUTE;
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static boolean isGpsEnable(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider counts; network-based location being on does not make this true.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }

        return true;
    }

    public static boolean isTablet(Context context) {
        // True for the LARGE and XLARGE screen-size buckets, since the masked size values rise
        // with screen size.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }



    /**
     * Formats in the device's default zone and locale; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    public static String getDateDifference(Date date1, Date date2, Context context) {
        // Whole days, truncated toward zero: 36 hours gives "1", and a date2 36 hours before date1
        // gives "-1".
        return String.valueOf(TimeUnit.MILLISECONDS.toDays(date2.getTime() - date1.getTime()));
    }
    public static String getTimeDifference(String time1, String time2) {
        String diff = "";
        // Both times parse onto the same base day in the device zone, so only the time of day
        // matters.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = format.parse(time1);
            d2 = format.parse(time2);
            long diffInMillis = d2.getTime() - d1.getTime();
            Log.v("Data1", "" + (d1.getTime()));
            Log.v("Data2", "" + (d2.getTime()));
            // Integer division truncates toward zero: "09:00" to "17:45" gives "8", and "17:45" to
            // "09:00" gives "-8"; unparsable input leaves "".
            int hours = (int) (diffInMillis / (1000 * 60 * 60));
            diff = String.valueOf(hours);
        } catch (ParseException e) {
        }
        return (diff);
    }

    public static boolean compareTime(String time1, String time2) {
        try {
            // Twelve-hour times with an English AM/PM marker; true only when time1 is strictly
            // earlier: ("11:30 AM", "12:15 PM") gives true, equal times give false, and unparsable
            // input gives true.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);

            if (date1.after(date2)) {
                return false;
            } else if (date1.equals(date2)) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike compareTime, equal times return true, since only a time2 earlier than time1 returns
     * false; unparsable input also returns true.
     */
    public static boolean compareBeforeTime(String time1, String time2) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);

            if (date2.before(date1)) {
                return false;
            } else  {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * False only when date1 falls on a later day than date2; the same day or unparsable input
     * gives true.
     */
    public static boolean compareDate(String date1, String date2) {
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date d1 = sf.parse(date1);
            Date d2 = sf.parse(date2);
            if (d1.after(d2)) { // If start date is after the end date
               return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Opens on today's date, with the latest selectable day set to today minus ten years; on
     * selection it writes the date into mEtDate and then calls onDateSelect.
     */
    public static void dateDailogForBirthDate(final Context context, final EditText mEtDate,String initialDate ,final OnDateSelect onDateSelect) {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DATE);
        int currentMonth = calendar.get(Calendar.MONTH);
        int mCurrentYear = calendar.get(Calendar.YEAR);
        // Latest selectable date is ten years before today
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR,mCurrentYear-10);
        DatePickerDialog datepickerdialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                DecimalFormat formatter = new DecimalFormat("00");
                // DatePicker months count from zero, hence month + 1; the month is padded to two
                // digits but the day is not, so month index 2 and day 5 give "-03-5".
                String birthDay = String.valueOf(year) + "-"
                        + formatter.format(month + 1) + "-" + String.valueOf(dayOfMonth);
                mEtDate.setText(birthDay);
                mEtDate.setClickable(true);
                onDateSelect.OnDateSelect();
            }
        }, mCurrentYear, currentMonth, currentDay);
        datepickerdialog.getDatePicker().setMaxDate(minCalendar.getTimeInMillis());
        datepickerdialog.setTitle("");
        // Dismissing without picking still makes the field clickable again.
        datepickerdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mEtDate.setClickable(true);
            }
        });
        datepickerdialog.show();
    }

    /**
     * Expects "yyyy-MM-dd" input; on any failure the input string is returned unchanged.
     */
    public static String changeDateFormat(String time, String outputPattern) {
        String newDateString = time;
        try {
            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat appDateFormat = new SimpleDateFormat(outputPattern);
            Date d;
            d = serverDateFormat.parse(time);
            newDateString = appDateFormat.format(d);
        }
         catch (Exception e) {
            e.printStackTrace();
        }
        return newDateString;
    }
/**
 * The translucent flag must be cleared and the draw-system-bar-backgrounds flag set, or
 * setStatusBarColor has no visible effect; the color call runs only on API 21 and up.
 */
public static void setStatusBarColor(Activity activity){
    Window window = activity.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.statusbar));
    }


}

    /**
     * TelephonyManager.getDeviceId needs the phone-state permission and can return null, for
     * instance on devices without telephony.
     */
    public static String getDeviceToken(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager.getDeviceId();
    }

    public static String getMessageTime(long timestamp) {
        String date = "";
        // The input is in seconds and is scaled to milliseconds; a future timestamp gives diff <=
        // 0 and returns "".
        timestamp *= 1000L;
        try {
            Date time = new Date();
            Date time1 = new Date();

            time.setTime(timestamp);
            time1.setTime(System.currentTimeMillis());
            long diff = time1.getTime() - time.getTime();

            if (diff > 0) {
                // Divisors are fixed blocks of 372 and 31 days in milliseconds; a 40-day gap of
                // 3,456,000,000 ms gives 0 years, 1 month and 9 days, and shows as "1 month ago".
                long diffYears = diff / (32140800000L);
                long diffMonths = (diff % (32140800000L)) / (2678400000L);

                long diffDays = ((diff % (32140800000L) % (2678400000L)) / (24 * 60 * 60 * 1000));
                long diffHours = ((diff % (32140800000L) % (2678400000L)) % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long diffMinutes = (((diff % (32140800000L) % (2678400000L)) % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
                // Weeks come from the days left over after whole 31-day months, so they stay at 4
                // or below; a 10-day gap gives 1 week and "1 week ago".
                int weeks = (int) (diffDays / 7);


                if (diffYears != 0) {
                    if (diffYears > 1) {
                        date = diffYears + " years ago";
                    } else {
                        date = diffYears + " year ago";
                    }
                } else if (diffMonths != 0) {
                    if (diffMonths > 1) {
                        date = diffMonths + " months ago";
                    } else {
                        date = diffMonths + " month ago";
                    }
                } else if (weeks != 0 && weeks <= 4) {
                    if (weeks > 1) {
                        date = weeks + " weeks ago";
                    } else {
                        date = weeks + " week ago";
                    }
                } else if (diffDays != 0) {
                    if (diffDays > 1) {
                        date = diffDays + " days ago";
                    } else {
                        date = diffDays + " day ago";
                    }
                } else if (diffHours == 0 && diffMinutes == 0) {
                    date = "Just now";
                } else if (diffHours == 0 && diffMinutes == 1) {
                    date = diffMinutes + " min";
                } else if (diffHours == 0) {
                    date = diffMinutes + " mins";
                } else {
                    // Reached for gaps of one or more hours within the same day; shows the
                    // message's clock time, such as "3:05pm", with the marker lowercased.
                    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                    cal.setTimeInMillis(timestamp);
                    date = android.text.format.DateFormat.format("h:mma", cal).toString();
                    date = date.replace("AM", "am").replace("PM", "pm");
                }

            }
        } catch (Exception j) {
            j.printStackTrace();
        }
        return date;
    }

    // Returns how long ago the given timestamp was, e.g. "5 minute ago"
    public static String getRecentChatDatee(long tStamp) {
        String myDate;

        // A value with 11 or fewer decimal digits is taken as seconds and scaled to milliseconds;
        // a 13-digit millisecond value is left as is.
        if(String.valueOf(tStamp).length()<=11){
            tStamp = tStamp * 1000L;
        }
        Calendar today = Calendar.getInstance();
        today.getTime();
        today.add(Calendar.DAY_OF_YEAR, -1);
        today.getTime();

        SimpleDateFormat sdfToday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        long currentTime;
        // When the device zone differs from UTC at that instant, the current UTC clock text is
        // parsed back as device-zone time, moving currentTime by the zone offset; at UTC+02:00 it
        // ends up two hours behind System.currentTimeMillis(). A parse failure sets it to 0.
        if (TimeZone.getDefault().getOffset(tStamp) != TimeZone.getTimeZone("UTC").getOffset(tStamp)) {
            // Not in UTC timezone
                SimpleDateFormat sdfToday1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdfToday1.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                currentTime = sdfToday.parse(sdfToday1.format(new Date())).getTime();
            } catch (ParseException e) {
                currentTime = 0;
                e.printStackTrace();
            }
        } else {
            currentTime = System.currentTimeMillis();
        }

        // Get msec from each, and subtract.
        int diff = Math.abs((int) ((currentTime - tStamp) / 1000));
        // Buckets are seconds, minutes, hours, days under a week, weeks under 30 days, months
        // under 360 days, then total days; a 90,000-second gap gives "1 days ago".
        if (diff < 60) {
            myDate = diff + " seconds ago";
        } else if (diff / (60 * 60) < 1) {
            myDate = (diff / 60) + " minute ago";
        } else if (diff / (24 * 60 * 60) < 1) {
            myDate = (diff / (60 * 60)) + " hour ago";
        } else if (diff / (7 * 24 * 60 * 60) < 1) {
            myDate = (diff / (24 * 60 * 60)) + " days ago";
        } else if (diff / (30 * 24 * 60 * 60) < 1) {
            myDate = (diff / (7 * 24 * 60 * 60)) + " week ago";
        } else if (diff / (12 * 30 * 24 * 60 * 60) < 1) {
            myDate = (diff / (30 * 24 * 60 * 60)) + " month ago";
        } else {
            myDate = (diff / (24 * 60 * 60)) + " days ago";
        }

        return myDate;
    }


    /**
     * Always formats the current instant in UTC with US locale, whatever the device zone.
     */
    public static String getCurrentTime(String format){
        SimpleDateFormat formatter = new SimpleDateFormat(format,Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentDate = new Date();
        String stringTime = formatter.format(currentDate);
        return stringTime;
    }





    // Returns how long ago the given timestamp was, e.g. "5 min ago"
    public static String getRecentChatDate(long tStamp) {
        String myDate;
        if(String.valueOf(tStamp).length()<=11){
            tStamp = tStamp * 1000L;
        }

        // Reads the current UTC clock as text so that it can be parsed back in the device zone
        // below, the same shift getRecentChatDatee applies.
        String stringTime = getCurrentTime("hh:mm:ss a MM/dd/yyyy");

        SimpleDateFormat sdfToday = new SimpleDateFormat("hh:mm:ss a MM/dd/yyyy", Locale.US);

        long currentTime;
        if (TimeZone.getDefault().getOffset(tStamp) != TimeZone.getTimeZone("UTC").getOffset(tStamp)) {
            // Not in UTC timezone
            try {
                currentTime = sdfToday.parse(stringTime).getTime();
            } catch (ParseException e) {
                currentTime = 0;
                e.printStackTrace();
            }
        } else {
            currentTime = System.currentTimeMillis();
        }

        // Get msec from each, and subtract.
        int diff = Math.abs((int) ((currentTime - tStamp) / 1000));
        if (diff < 60) {
            if(diff<1)
            myDate = diff + " sec ago";
            else
            myDate = diff + " secs ago";
        }
        else if (diff/(60*60)<1) {
            myDate = (diff / 60) + " min ago";
        }
        else if (diff/(24*60*60)<1) {
            myDate = (diff/(60*60)) + " hour ago";
        }
        else if (diff/(7*24*60*60)==1) {
            myDate = "1 week ago";
        }
        else if (diff/(7*24*60*60)<1) {
            // Under a week, whole days are shown with "day ago", so a 3-day gap reads "3 day ago".
            if(diff/(7*24*60*60)<1)
            myDate = ((diff / (24 * 60 * 60)) + " day ago");
            else
            myDate = ((diff / (24 * 60 * 60)) + " days ago");
        }
        else if (diff/(30*24*60*60)<1) {
            myDate = (diff/(7*24*60*60)) + " week ago";
        }
        else if (diff/(12*30*24*60*60)<1) {
            myDate = (diff/(30*24*60*60)) + " month ago";
        }
        else if((diff /= 24 * 60 * 60) ==1) {
            myDate = (diff) + " day ago";
        }
        else {
            myDate = (diff) + " days ago";
        }

        return myDate;
    }
    /**
     * Counts from the current moment; the DAY_OF_YEAR add of 0 leaves the time unchanged, and
     * seconds-based input is scaled as in getRecentChatDatee.
     */
    public static String getDateDiff(long tStamp) {

        String myDate;
        if(String.valueOf(tStamp).length()<=11){
            tStamp = tStamp * 1000L;
        }

        Calendar today = Calendar.getInstance();
        today.getTime();
        today.add(Calendar.DAY_OF_YEAR, 0);
        today.getTime();
        long nextDayTime = today.getTimeInMillis();


        // Get msec from each, and subtract.
        int diff = Math.abs((int) ((nextDayTime - tStamp) / 1000));
        if (diff < 60) {
            // Each branch replaces diff with its unit count and uses the singular word for counts
            // of 1 or less: 0 seconds gives "0 second left", and 5400 seconds reaches the hour
            // branch as 1, giving "1 hour left".
            if(diff>1)
            myDate = diff + " seconds left";
            else
                myDate = diff + " second left";
        }
        else if (diff/(60*60)<1) {
            diff= diff/ 60;
            if(diff>1)
            myDate =  diff + " minutes left";
            else
                myDate =  diff + " minute left";
        }
        else if (diff/(24*60*60)<1) {
            diff= diff/(60*60);
            if(diff>1)
            myDate =  diff + " hours left";
            else
                myDate =  diff + " hour left";
        }

        else if (diff/(7*24*60*60)<1) {
            diff= diff/(24*60*60);
            if(diff>1)
            myDate = diff + " days left";
            else
                myDate = diff + " day left";
        }
        else if (diff/(30*24*60*60)<1) {
            diff= diff/(7*24*60*60);
            if(diff>1)
            myDate = diff + " weeks left";
            else
            myDate = diff + " week left";
        }
        else if (diff/(12*30*24*60*60)<1) {
            diff= diff/(30*24*60*60);
            if(diff>1)
            myDate =  diff + " months left";
            else
                myDate =  diff + " month left";
        }

        else if((diff /= 24 * 60 * 60) ==1) {
            myDate = (diff) + " day left";
        }
        else {
            if(diff>1)
            myDate = (diff) + " days left";
                else
                myDate = (diff) + " day left";
        }
        return myDate;
    }

}
