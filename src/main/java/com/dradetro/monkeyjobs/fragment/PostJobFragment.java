/*
 * Builds the screen where an employer creates a new job post or edits an existing one, then
 * submits it as a multipart POST. When the view is created, the fragment fills the shift spinner
 * from fixed strings and asks the server for job categories; only after categories arrive does
 * edit mode fetch the job's details, so the saved category name can be matched against the filled
 * list. Spinner listeners, date pickers and the photo picker write into shared string fields. On
 * save, checkValidation copies the form into those fields and postJob sends them. The response
 * either leaves the screen or shows an alert.
 */
package com.dradetro.monkeyjobs.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dradetro.monkeyjobs.BaseFragment;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.adapter.AdapterSpinner;
import com.dradetro.monkeyjobs.fragment.DialogFragment.SelectPhotoBottomSheetFragment;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that holds the form state in public string fields, so the photo bottom sheet and the
 * activity can reach it through getInstance(). It listens for clicks on its own save button, the
 * header save button and the two image views.
 */
public class PostJobFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult by captureImage and
     * UserProfileImageFromGallery, and matched again in onActivityResult to tell the camera result
     * from the gallery result.
     */
    final int Camera_code = 5;
    final int Gallary_code = 6;
    public static final int CAPTURE_REQUEST = 3;
    public static final int SELECT_IMAGE = 4;
    /**
     * Request codes handed to ActivityCompat.requestPermissions by checkStoragePermission and
     * checkCameraPermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;

    /**
     * Points at the most recently constructed fragment, because the constructor overwrites it on
     * every creation.
     */
    public static PostJobFragment instance;

    /**
     * Form values shared across the methods. An empty mPicturepath means no new image was picked,
     * and postJob then omits the file part. mCategoryId and mShiftNeedeId are the ids actually
     * posted, and the spinner listeners set them.
     */
    public String mPicturepath = "", mRolename = "", mCategory = "", mDescription = "", mNumberofposition = "",
            mShiftsneeded = "", mStartdate = "", mEnddate = "", mShiftNeedeId = "", mCategoryId = "";
    Unbinder mUnbinder;

    @BindView(R.id.rlImage)
    RelativeLayout mRlImage;
    @BindView(R.id.etRolename)
    EditText mEtRolename;
    @BindView(R.id.etDescription)
    EditText mEtDescription;
    @BindView(R.id.etNumberofposition)
    EditText mEtNumberofposition;
    @BindView(R.id.etStartdate)
    EditText mEtStartdate;
    @BindView(R.id.etEnddate)
    EditText mEtEnddate;
    @BindView(R.id.tvPickImage)
    TextView mTvPickImage;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.tvCategoryError)
    TextView mTvCategoryError;
    @BindView(R.id.tvShiftError)
    TextView mTvShiftError;
    @BindView(R.id.spCategory)
    Spinner mSpCategory;
    @BindView(R.id.spShift)
    Spinner mSpShift;
    @BindView(R.id.ivJobImage)
    CircleImageView mIvJobImage;
    @BindView(R.id.tilStartdate)
    TextInputLayout mTilStartdate;
    @BindView(R.id.tilEnddate)
    TextInputLayout mTilEnddate;
    @BindView(R.id.tilRolename)
    TextInputLayout mTilRolename;
    @BindView(R.id.tilShiftsneeded)
    TextInputLayout mTilShiftsneeded;
    @BindView(R.id.tilCategory)
    TextInputLayout mTilCategory;
    @BindView(R.id.tilDescription)
    TextInputLayout mTilDescription;
    @BindView(R.id.tilNumberofposition)
    TextInputLayout mTilNumberofposition;

    @BindView(R.id.mSvMain)
    ScrollView mSvMain;




    /**
     * arrCategoryId and arrCategoryName are parallel lists: index i of the name list is shown in
     * the category spinner and index i of the id list is sent. Index 0 of every list is a "select"
     * placeholder.
     */
    public ArrayList<String> arrCategoryId, arrCategoryName, arrShiftNeeded;
    /**
     * Each flag is set when its date field is tapped, and its dialog callback only writes the date
     * while the flag is set.
     */
    public boolean isStartDate = false, isEndDate = false;

    /**
     * Returns the live instance, creating one only if none has been constructed yet. Because the
     * constructor also assigns instance, a fragment built with new elsewhere replaces the one this
     * returns.
     */
    public static synchronized PostJobFragment getInstance() {

        if (instance == null) {
            instance = new PostJobFragment();
        }
        return instance;
    }

    /**
     * Registers every new fragment as the shared instance, so getInstance() reaches the one
     * currently shown rather than a stale one.
     */
    public PostJobFragment() {
        instance = this;
    }

    /**
     * Target file URI for the camera intent. captureImage keeps it here so onActivityResult can
     * read the photo path, since the camera writes to this file instead of returning the image
     * data.
     */
    private Uri fileUri;
    /**
     * myCalendar is shared by both date dialogs. Picking a start date moves it, so the end-date
     * dialog opens on the start date.
     */
    DatePickerDialog datePickerDialog, datePickerDialog1;
    Calendar myCalendar;
    private String mJobId = "";
    /**
     * mCurrent_image holds the server-side image path from job details and is sent back on every
     * post. mode is "add" or "edit" and chooses which fields postJob sends and what happens after
     * a successful save.
     */
    public String mCurrent_image = "", mode = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife binding must happen before any @BindView field is used. The Unbinder is
        // released in onDestroy.
        View rootView = inflater.inflate(R.layout.fragment_post_job, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        myCalendar = Calendar.getInstance();
        Constants.chat = false;


        // Configures the shared activity header for this screen. The back and menu buttons are
        // switched again further down once the fragment knows whether it is editing.
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
        MainActivity.getInstance().mRlEdit.setVisibility(View.GONE);
        MainActivity.getInstance().mRlSave.setVisibility(View.GONE);
        MainActivity.getInstance().mTvHeaderName.setText(getResources().getString(R.string.post_a_job));


        // Both touch listeners hide the keyboard and return false, so the touch is not consumed
        // and scrolling and header clicks still work.
        mSvMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(getActivity());
                return false;
            }
        });
        MainActivity.getInstance().mRlHeader.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(getActivity());
                return false;
            }
        });

        // The category lists start empty and are filled by handleCategoryResponse once the server
        // replies.
        arrCategoryId = new ArrayList<>();
        arrCategoryName = new ArrayList<>();

        // Position 0 is the placeholder that checkValidation rejects. Positions 1 to 3 are the
        // labels that the shift listener maps to the ids "1", "2" and "3".
        arrShiftNeeded = new ArrayList<>();
        arrShiftNeeded.add(0, getString(R.string.select_shift));
        arrShiftNeeded.add(1, getString(R.string.morning));
        arrShiftNeeded.add(2, getString(R.string.evening));
        arrShiftNeeded.add(3, getString(R.string.night));

        // Writes the picked day into the shared calendar and then into the start field. Because
        // isStartDate is set when the field is tapped, the flag is already true by the time the
        // user confirms a date.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStartDate) {
                    updateStartDate();
                }
            }

        };

        // Same as the start listener, but fills the end field and is gated by isEndDate.
        final DatePickerDialog.OnDateSetListener dateEnd = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isEndDate) {
                    updateEndDate();
                }
            }


        };


        mEtStartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the calendar's current value, which is today on first use and the last
                // picked date afterwards.
                datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Subtracting one second from the current time keeps today selectable while
                // blocking earlier days.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                // The dialog is already showing, but its callback only runs after the user picks a
                // date, so setting the flag here still takes effect.
                isStartDate = true;
                Utils.hideKeyboard(getActivity());
            }
        });

        mEtEnddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An end date cannot be chosen until a start date exists, because the start date
                // is used as the end dialog's lower bound.
                if (mEtStartdate.getText().toString().equals("")) {
                    DialogAlert.show_alert_dialog(getActivity(), getResources().getString(R.string.startdate_blank_msg));
                } else {
                    // Stays 0 if the start text does not parse as yyyy-MM-dd. A min date of 0
                    // means the end dialog then accepts any date from the epoch on.
                    long date = 0;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date mDate = sdf.parse(mEtStartdate.getText().toString());
                        date = mDate.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Starts the end dialog on the shared calendar, which after a start pick
                    // already sits on that start date.
                    datePickerDialog1 = new DatePickerDialog(getActivity(), dateEnd, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Parsing and formatting both use yyyy-MM-dd, so the end dialog cannot go
                    // before the chosen start day.
                    datePickerDialog1.getDatePicker().setMinDate(date);
                    datePickerDialog1.show();
                    isEndDate = true;
                }
                Utils.hideKeyboard(getActivity());
            }
        });

        // The header save button and the in-form save button both go through onClick, which
        // validates and then posts.
        MainActivity.getInstance().mRlSave.setOnClickListener(PostJobFragment.this);
        mBtnSave.setOnClickListener(this);

        // Each text watcher on the form clears its field's error as soon as the user edits it, so
        // errors shown by checkValidation disappear on correction.
        mEtRolename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilRolename.setError(null);
            }
        });

        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only in add mode, when a change begins at index 0 and the text has a line break,
                // every newline is removed and the cursor moves to the end. For example, pasting
                // "a\nb" into an empty field leaves "ab".
                if (mode.equals("add")) {
                    String string = mEtDescription.getText().toString();
                    if (start == 0) {
                        if (string != null) {
                            if (string.contains("\n")) {
                                // setText triggers this watcher again, but the new text has no
                                // newline, so the second pass changes nothing and the recursion
                                // stops.
                                mEtDescription.setText(mEtDescription.getText().toString().replaceAll("\n", ""));
                                mEtDescription.setSelection(mEtDescription.getText().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilDescription.setError(null);
            }
        });

        mEtNumberofposition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilNumberofposition.setError(null);
            }
        });

        mEtStartdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mTilStartdate.setError(null);
            }
        });

        mEtEnddate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilEnddate.setError(null);
            }
        });


        //----------call getCategory for spinner--------------//
        getCategory();

        // Uses the same row layout for the closed spinner and its dropdown.
        AdapterSpinner dataAdapter = new AdapterSpinner(getActivity(),
                R.layout.row_spinner, arrShiftNeeded);
        dataAdapter.setDropDownViewResource(R.layout.row_spinner);
        mSpShift.setAdapter(dataAdapter);

        mSpShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.hideKeyboard(getActivity());
                // Converts the selected label to the id posted as shifts_needed. For position 0 no
                // branch matches, so the placeholder text itself stays in mShiftNeedeId, and
                // checkValidation then blocks the post.
                mShiftNeedeId = arrShiftNeeded.get(position);
                if (mShiftNeedeId.equals(getString(R.string.morning))) {
                    mShiftNeedeId = "1";
                } else if (mShiftNeedeId.equals(getString(R.string.evening))) {
                    mShiftNeedeId = "2";
                } else if (mShiftNeedeId.equals(getString(R.string.night))) {
                    mShiftNeedeId = "3";
                }

                // Any pick hides the shift error, including the placeholder. checkValidation shows
                // it again on the next save attempt.
                mTvShiftError.setVisibility(View.GONE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A bundle marks edit mode, and its "id" entry is the job to load. With no arguments the
        // screen creates a new job. handleCategoryResponse reads mode, so this must be assigned
        // before the category reply is handled.
        if (getArguments() != null) {
            mJobId = getArguments().getString("id").toString();
            MainActivity.getInstance().mRlMenu.setVisibility(View.GONE);
            MainActivity.getInstance().mRlBack.setVisibility(View.VISIBLE);
            mode = "edit";
            // In edit mode the header back button pops this fragment off the back stack.
            MainActivity.getInstance().mRlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });
        } else {
            MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
            MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
            mode = "add";
        }


        // The image and its surrounding layout both open the same photo source sheet.
        mIvJobImage.setOnClickListener(this);
        mRlImage.setOnClickListener(this);

        return rootView;
    }

    /**
     * Writes the shared calendar into the field in yyyy-MM-dd with US locale, the same pattern the
     * end-date dialog parses back to set its minimum.
     */
    private void updateStartDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mEtStartdate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Writes the shared calendar into the end field in the same yyyy-MM-dd US-locale pattern as
     * the start field.
     */
    private void updateEndDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mEtEnddate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Requests all job categories with an empty JSON body. The reply goes to
     * handleCategoryResponse, which also starts the job-detail load in edit mode.
     */
    private void getCategory() {
        try {
            JsonObject jsonObject = new JsonObject();
            ServerConnection.SendHTTPRequet(getActivity(), ServerConnection.getAllJobCategory, jsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String result) {
                    handleCategoryResponse(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both category lists from the server reply, binds them to the category spinner, and
     * in edit mode chains the job-detail request. Clearing first means a repeated reply replaces
     * the lists instead of appending to them.
     */
    private void handleCategoryResponse(String result) {
        arrCategoryId.clear();
        arrCategoryName.clear();
        // The placeholder has an empty id, so checkValidation reports a missing category while it
        // is selected.
        arrCategoryId.add("");
        arrCategoryName.add(getResources().getString(R.string.select_category));
        // With a null result, or a reply whose "success" is not "yes", the spinner gets no
        // adapter. Its selected position then stays negative, which checkValidation turns into an
        // empty category.
        if (result != null) {
            try {
                JSONObject jObject = new JSONObject(result);
                String success = jObject.getString("success");
                if (success.equals("yes")) {
                    // Each element must have "id" and "category_name". A missing key throws, the
                    // catch below swallows it, and the spinner stays unfilled.
                    JSONArray jArray = jObject.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        String obj_id = obj.getString("id");
                        String category_name = obj.getString("category_name");
                        arrCategoryId.add(obj_id);
                        arrCategoryName.add(category_name);

                    }
                    // The adapter wraps arrCategoryName itself, so list index and spinner position
                    // match, and arrCategoryId can be read by position.
                    AdapterSpinner dataAdapter = new AdapterSpinner(getActivity(),
                            R.layout.row_spinner, arrCategoryName);
                    dataAdapter.setDropDownViewResource(R.layout.row_spinner);
                    mSpCategory.setAdapter(dataAdapter);

                    // Finds the index of the currently selected name and copies the matching id
                    // into mCategoryId, so the id agrees with what the spinner shows before the
                    // listener below is attached.
                    for (int i = 0; i < arrCategoryName.size(); i++) {
                        if (arrCategoryName.get(i).equals(mSpCategory.getSelectedItem().toString())) {
                            mCategoryId = arrCategoryId.get(i);
                            mSpCategory.setSelection(i);
                            break;
                        }
                    }
                    // The job details are requested only after the category list is filled, so
                    // handleJobDetailResponse can find the saved category name in it.
                    if (mode.equals("edit")) {
                        getJobDetail();
                    }

                    // Keeps mCategoryId in step with the spinner. Choosing the placeholder stores
                    // an empty id.
                    mSpCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mCategoryId = arrCategoryId.get(position);

                            mTvCategoryError.setVisibility(View.GONE);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Shows a loader, then posts the job id with the user type and id from Prefs, using the
     * request variant without its own loader. handleJobDetailResponse dismisses this loader.
     */
    private void getJobDetail() {
        showDialog();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("job_id", mJobId);
            jsonObject.addProperty("user_type", Prefs.getString(Constants.USER_TYPE, ""));
            jsonObject.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));

            ServerConnection.SendHTTPRequetWithoutLoader(getActivity(), ServerConnection.jobDetail, jsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String result) {
                    handleJobDetailResponse(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from the job detail reply. The work is posted to the UI thread because it
     * touches views and the reply may arrive on another thread.
     */
    private void handleJobDetailResponse(final String res) {
        Log.v("Res", ":" + res);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (res != null) {
                    // The loader is dismissed on both the null and non-null paths, before parsing,
                    // so a parse error does not leave it showing.
                    dismissDialog();
                    try {
                        JSONObject jObject = new JSONObject(res);
                        String message = jObject.getString("message");
                        String success = jObject.getString("success");
                        if (success.equals("yes")) {
                            JSONObject object = jObject.getJSONObject("data");
                            object.getString("id");
                            String jobtitle = object.getString("job_title");
                            String image = object.getString("job_image");
                            String description = object.getString("job_description");
                            String start_date = object.getString("start_date");
                            String end_date = object.getString("end_date");
                            String shift_needed = object.getString("shifts_needed");
                            String no_of_positions = object.getString("number_of_positions");
                            String cat_name = object.getString("category_name");

                            // Keeps only the last two "/" segments of the image URL as the
                            // server-side path sent back as current_image. For example,
                            // "x/uploads/a.jpg" splits into three parts, i runs over 1 and 2, and
                            // the result is "uploads/a.jpg".
                            if (!image.equals("")) {
                                String path[] = image.split("/");
                                for (int i = path.length - 2; i < path.length; i++) {
                                    if (mCurrent_image.equals("")) {
                                        mCurrent_image = path[i];
                                    } else {
                                        mCurrent_image = mCurrent_image + "/" + path[i];
                                    }

                                }
                            }

                            // The "pick image" hint is hidden whether or not the job has an image,
                            // because the view below always gets either the job image or the
                            // placeholder drawable.
                            mTvPickImage.setVisibility(View.GONE);


                            // OutOfMemoryError is caught around Glide calls so that a failed image
                            // load does not stop the rest of the form from filling.
                            if (image != null && !image.equals("")) {
                                try {
                                    RequestOptions options = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image);

                                    Glide.with(getActivity())
                                            .load(image)
                                            .apply(options)
                                            .into(mIvJobImage);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    RequestOptions options = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image);
                                    Glide.with(getActivity())
                                            .load(R.drawable.no_image)
                                            .apply(options)
                                            .into(mIvJobImage);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                            // Dates come back as stored on the server. The end-date dialog later
                            // parses mEtStartdate with yyyy-MM-dd, so a different format would
                            // make its lower bound fall back to 0.
                            mEtRolename.setText(jobtitle);
                            mEtDescription.setText(description);
                            mEtNumberofposition.setText(no_of_positions);
                            mEtStartdate.setText(start_date);
                            mEtEnddate.setText(end_date);

                            // Selects the shift whose display label equals shifts_needed exactly.
                            // If nothing matches, the spinner keeps its current position.
                            for (int i = 0; i < arrShiftNeeded.size(); i++) {
                                if (arrShiftNeeded.get(i).equals(shift_needed)) {
                                    mSpShift.setSelection(i);
                                    break;
                                }
                            }

                            // Matches by category name against the list filled in
                            // handleCategoryResponse. The spinner's listener then updates
                            // mCategoryId to the id at that index.
                            for (int i = 0; i < arrCategoryName.size(); i++) {
                                if (arrCategoryName.get(i).equals(cat_name)) {
                                    mSpCategory.setSelection(i);
                                    break;
                                }
                            }

                        } else {
                            // The server's "message" is shown whenever "success" is not "yes".
                            DialogAlert.show_alert_dialog(getActivity(), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissDialog();
                    DialogAlert.show_alert_dialog(getActivity(), getResources().getString(R.string.result_null_msg));
                }
            }
        });

    }


    /**
     * Sends the form as a multipart POST. There are four variants: edit or add, each with or
     * without a new image file. The category and shift go from mCategoryId and mShiftNeedeId,
     * which the spinner listeners keep up to date. The loader shown here is dismissed in each
     * callback.
     */
    private void postJob() {
        showDialog();
        try {
            // Edit mode adds job_id and mode "edit" and takes the file's MIME type from
            // Utils.getMimeType. Add mode omits job_id and labels any file "image/jpg".
            if (mode.equals("edit")) {
                // A file part is attached only when a new image was picked. Otherwise only
                // current_image tells the server which stored image to keep.
                if (!mPicturepath.equals("")) {
                    Ion.with(getActivity())
                            .load("POST", ServerConnection.postJob)
                            .setMultipartParameter("job_id", mJobId)
                            .setMultipartParameter("employer_id", Prefs.getString(Constants.USER_ID, ""))
                            .setMultipartParameter("job_title", mRolename)
                            .setMultipartParameter("category_id", mCategoryId)
                            .setMultipartParameter("job_description", mDescription)
                            .setMultipartParameter("compensation", "10000")
                            .setMultipartParameter("shifts_needed", mShiftNeedeId)
                            .setMultipartParameter("availability", "3")
                            .setMultipartParameter("start_date", mStartdate)
                            .setMultipartParameter("end_date", mEnddate)
                            .setMultipartParameter("number_of_positions", mNumberofposition)
                            .setMultipartFile("job_image", Utils.getMimeType(mPicturepath), new File(mPicturepath))
                            .setMultipartParameter("current_image", mCurrent_image)
                            .setMultipartParameter("mode", "edit")
                            .asString()
                            .setCallback(new FutureCallback<String>() {
                                // Dismissing the loader may throw IllegalArgumentException. That
                                // exception is ignored so handlePostJobResponse still runs. The
                                // request's own exception argument is not read, so a failed
                                // request reaches the handler as a null result.
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException ex) {
                                    }
                                    try {

                                        handlePostJobResponse(result);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                } else {
                    Ion.with(getActivity())
                            .load("POST", ServerConnection.postJob)
                            .setMultipartParameter("job_id", mJobId)
                            .setMultipartParameter("employer_id", Prefs.getString(Constants.USER_ID, ""))
                            .setMultipartParameter("job_title", mRolename)
                            .setMultipartParameter("category_id", mCategoryId)
                            .setMultipartParameter("job_description", mDescription)
                            .setMultipartParameter("compensation", "10000")
                            .setMultipartParameter("shifts_needed", mShiftNeedeId)
                            .setMultipartParameter("availability", "3")
                            .setMultipartParameter("start_date", mStartdate)
                            .setMultipartParameter("end_date", mEnddate)
                            .setMultipartParameter("number_of_positions", mNumberofposition)
                            .setMultipartParameter("current_image", mCurrent_image)
                            .setMultipartParameter("mode", "edit")
                            .asString()
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException ex) {

                                    }
                                    try {

                                        handlePostJobResponse(result);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                // Add-mode requests differ from the edit requests in the fixed compensation value,
                // the mode string and the missing job_id.
                if (!mPicturepath.equals("")) {
                    Ion.with(getActivity())
                            .load("POST", ServerConnection.postJob)
                            .setMultipartParameter("employer_id", Prefs.getString(Constants.USER_ID, ""))
                            .setMultipartParameter("job_title", mRolename)
                            .setMultipartParameter("category_id", mCategoryId)
                            .setMultipartParameter("job_description", mDescription)
                            .setMultipartParameter("compensation", "1000")
                            .setMultipartParameter("shifts_needed", mShiftNeedeId)
                            .setMultipartParameter("availability", "3")
                            .setMultipartParameter("start_date", mStartdate)
                            .setMultipartParameter("end_date", mEnddate)
                            .setMultipartParameter("number_of_positions", mNumberofposition)
                            .setMultipartFile("job_image", "image/jpg", new File(mPicturepath))
                            .setMultipartParameter("current_image", mCurrent_image)
                            .setMultipartParameter("mode", "add")
                            .asString()
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException ex) {

                                    }
                                    try {

                                        handlePostJobResponse(result);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                } else {
                    Ion.with(getActivity())
                            .load("POST", ServerConnection.postJob)
                            .setMultipartParameter("employer_id", Prefs.getString(Constants.USER_ID, ""))
                            .setMultipartParameter("job_title", mRolename)
                            .setMultipartParameter("category_id", mCategoryId)
                            .setMultipartParameter("job_description", mDescription)
                            .setMultipartParameter("compensation", "1000")
                            .setMultipartParameter("shifts_needed", mShiftNeedeId)
                            .setMultipartParameter("availability", "3")
                            .setMultipartParameter("start_date", mStartdate)
                            .setMultipartParameter("end_date", mEnddate)
                            .setMultipartParameter("number_of_positions", mNumberofposition)
                            .setMultipartParameter("current_image", mCurrent_image)
                            .setMultipartParameter("mode", "add")
                            .asString()
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String result) {
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException ex) {

                                    }
                                    try {

                                        handlePostJobResponse(result);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the post reply. On success, edit mode shows the message through show_alert_back, and
     * add mode replaces this screen with the job list. Otherwise it shows the server message, or a
     * generic message for a null reply.
     */
    private void handlePostJobResponse(String result) {
        Log.v("REs", ":" + result);
        if (result != null) {
            try {
                JSONObject jObject = new JSONObject(result);
                String success = jObject.getString("success");
                String message = jObject.getString("message");
                if (success.equals("yes")) {
                    // Requires a "data" object in a successful reply. If it is missing, the
                    // exception is caught and printed, and no navigation happens.
                    jObject.getJSONObject("data");
                    if (mode.equals("edit")) {
                        DialogAlert.show_alert_back(getActivity(), message);
                    } else {
                        ((MainActivity) getActivity()).replaceFrag(new JobListingFragment(), false);
                    }
                } else {
                    DialogAlert.show_alert_dialog(getActivity(), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogAlert.show_alert_dialog(getActivity(), getResources().getString(R.string.result_null_msg));
        }
    }

    /**
     * Copies every field into the shared strings and flags every empty one in the same pass,
     * rather than stopping at the first, so the user sees all errors at once. Returns true only
     * when none is empty. It checks for empty values only, not formats or date order.
     */
    private boolean checkValidation() {
        mRolename = mEtRolename.getText().toString();
        // A negative position means the category spinner never received an adapter, for example
        // after a failed category request. That case counts as an empty category.
        mCategory = mSpCategory.getSelectedItemPosition() < 0 ? "" : arrCategoryId.get(mSpCategory.getSelectedItemPosition());
        mDescription = mEtDescription.getText().toString();
        mNumberofposition = mEtNumberofposition.getText().toString();
        // Takes the shift label, not the id, so the placeholder at position 0 can be detected by
        // text.
        mShiftsneeded = arrShiftNeeded.get(mSpShift.getSelectedItemPosition());
        mStartdate = mEtStartdate.getText().toString();
        mEnddate = mEtEnddate.getText().toString();

        boolean ret = true;

        if (mRolename.equals("")) {
            ret = false;
            mTilRolename.setError(getResources().getString(R.string.rolename_blank_msg));
        }

        if (mCategory.equals("")) {
            ret = false;
            mTvCategoryError.setVisibility(View.VISIBLE);
            mTvCategoryError.setText(getResources().getString(R.string.category_blank_msg));

        }
        if (mDescription.equals("")) {
            ret = false;
            mTilDescription.setError(getResources().getString(R.string.description_blank_msg));
        }
        if (mNumberofposition.equals("")) {
            ret = false;
            mTilNumberofposition.setError(getResources().getString(R.string.numberofposition_blank_msg));
        }
        // Compares against the placeholder label. Any of the three real shifts passes.
        if (mShiftsneeded.equals(getString(R.string.select_shift))) {
            ret = false;
            mTvShiftError.setVisibility(View.VISIBLE);
            mTvShiftError.setText(getResources().getString(R.string.shiftneeded_blank_msg));
        }

        if (mStartdate.equals("")) {
            ret = false;
            mTilStartdate.setError(getResources().getString(R.string.startdate_blank_msg));
        }

        if (mEnddate.equals("")) {
            ret = false;
            mTilEnddate.setError(getResources().getString(R.string.enddate_blank_msg));
        }
        return ret;
    }

    /**
     * Releases the ButterKnife view bindings made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Starts the camera with an output file from Utils.getOutputMediaFile. The URI is kept in
     * fileUri because the camera writes the photo there, and onActivityResult reads the path from
     * it.
     */
    public void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        fileUri = Uri.fromFile(Utils.getOutputMediaFile());

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
        startActivityForResult(intent, Camera_code);
    }

    /**
     * Opens the gallery picker for external images. onActivityResult matches the result on
     * Gallary_code and looks up the file path of the chosen image.
     */
    public void UserProfileImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(intent,
                Gallary_code);

    }

    /**
     * Handles both photo sources. The camera case takes the path from fileUri, and the gallery
     * case looks up the file path through the media DATA column. Either way mPicturepath is set,
     * which makes postJob attach the file, and the image is previewed with Glide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Utils.checkValidResult decides from the result code whether to handle the result at all.
        if (Utils.checkValidResult(getActivity(), resultCode)) {
            if (requestCode == Camera_code) {
                // fileUri is set only by captureImage. If it is null, for example because this
                // fragment did not start the capture, the camera result is ignored.
                if (fileUri != null) {
                    mTvPickImage.setVisibility(View.GONE);
                    mPicturepath = new File(fileUri.getPath()).getAbsolutePath();

                    try {
                        RequestOptions options = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image);
                        Glide.with(getActivity())
                                .load(new File(mPicturepath))
                                .apply(options)
                                .into(mIvJobImage);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == Gallary_code) {
                mTvPickImage.setVisibility(View.GONE);
                // The returned content URI is resolved to a file path because Glide and the
                // multipart upload both read a File.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // If Utils.hasPickedPath does not confirm that the cursor has the path column, the
                // method returns and mPicturepath keeps its old value.
                if (!Utils.hasPickedPath(cursor, filePathColumn[0])) {
                    return;
                }
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                Log.v("picturePath", ":" + mPicturepath);
                // The path read here replaces any earlier pick, so only the latest image is
                // uploaded.
                mPicturepath = cursor.getString(columnIndex);
                mPicturepath.equals("");

                try {
                    RequestOptions options = new RequestOptions().fitCenter().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image);
                    Glide.with(getActivity())
                            .load(new File(mPicturepath))
                            .apply(options)
                            .into(mIvJobImage);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // The cursor is closed only after its path string has been read.
                cursor.close();
            }
        }
    }


    /**
     * Returns true when storage write permission is already granted. Otherwise it asks for it,
     * with the same request on both rationale branches, and returns false right away. The grant
     * arrives later through the permission callback under
     * MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, so the caller must try again then.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Works like checkStoragePermission, but for the camera permission and
     * MY_PERMISSIONS_REQUEST_CAMERA. A false return means a request is pending, not that it was
     * refused.
     */
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Dispatches all click listeners registered by this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Without a connection nothing happens here. With one, the form is validated and
            // posted only if every field passes.
            case R.id.btnSave:
                if (Utils.isConnectingToInternet(getActivity())) {
                    Utils.hideKeyboard(getActivity());
                    if (checkValidation()) {
                        postJob();
                    }
                }
                break;

            // Opens the photo source sheet, tagged with "from" = "postJob" so the sheet can tell
            // which screen opened it.
            case R.id.rlImage:
                Utils.hideKeyboard(getActivity());
                SelectPhotoBottomSheetFragment selectPhotoBottomSheetFragment = new SelectPhotoBottomSheetFragment();
                Bundle args = new Bundle();
                args.putString("from", "postJob");
                selectPhotoBottomSheetFragment.setArguments(args);

                selectPhotoBottomSheetFragment.show(getChildFragmentManager(), selectPhotoBottomSheetFragment.getTag());
                break;

            // Same as the layout click: opens the photo source sheet tagged "postJob".
            case R.id.ivJobImage:
                Utils.hideKeyboard(getActivity());
                SelectPhotoBottomSheetFragment selectPhotoBottomSheetFragment1 = new SelectPhotoBottomSheetFragment();
                Bundle args1 = new Bundle();
                args1.putString("from", "postJob");
                selectPhotoBottomSheetFragment1.setArguments(args1);

                selectPhotoBottomSheetFragment1.show(getChildFragmentManager(), selectPhotoBottomSheetFragment1.getTag());
                break;

            // The header save button follows the same path as the form's save button.
            case R.id.rlSave:
                if (Utils.isConnectingToInternet(getActivity())) {
                    Utils.hideKeyboard(getActivity());
                    if (checkValidation()) {
                        postJob();
                    }
                }
                break;

        }
    }

}
