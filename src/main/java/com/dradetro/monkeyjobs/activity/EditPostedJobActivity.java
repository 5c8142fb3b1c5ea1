/*
 * Presents a job form that either creates a posting or, when the intent carries an "id" extra,
 * loads an existing job and saves changes to it. onCreate wires the views and starts the category
 * request. The category handler fills the spinner and, in edit mode only, then requests the job
 * detail, so the form is filled only after the category names it must match against exist. Saving
 * runs checkValidation, which copies view values into the string fields, and then postJob sends
 * them as a multipart POST. A photo picked through the camera or gallery reaches postJob through
 * mPicturepath, and myCalendar is shared by both date pickers.
 */
package com.dradetro.monkeyjobs.activity;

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
import android.view.MotionEvent;
import android.view.View;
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
import com.dradetro.monkeyjobs.BaseActivity;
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
 * Activity behind the job form; it is its own View.OnClickListener, so both save controls and both
 * image views are routed into the single onClick switch at the end of the class.
 */
public class EditPostedJobActivity extends BaseActivity implements View.OnClickListener {

    /**
     * datePickerDialog serves the start-date field and datePickerDialog1 the end-date field; each
     * is built anew on every click of its field, so a dialog always opens with the current
     * myCalendar date and limits.
     */
    DatePickerDialog datePickerDialog, datePickerDialog1;
    /**
     * arrCategoryId and arrCategoryName are parallel lists that share indices, with index 0
     * holding the placeholder label and an empty id; arrShiftNeeded holds the shift placeholder at
     * 0 and the three shift labels at 1 to 3.
     */
    public ArrayList<String> arrCategoryId, arrCategoryName, arrShiftNeeded;
    /**
     * Each flag is set to true when its picker is opened, and its date-set listener writes into
     * the text field only while the flag is true.
     */
    public boolean isStartDate = false, isEndDate = false;
    /**
     * Empty in add mode; in edit mode it holds the "id" extra and is sent both as job_id in the
     * detail request and as job_id in the edit post.
     */
    private String mJobId = "";
    /**
     * One calendar shared by both pickers: whichever date was picked last becomes the initial date
     * of the next picker opened. For example, after choosing a start date, the end picker opens on
     * that same day.
     */
    Calendar myCalendar;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.tvPickImage)
    TextView mTvPickImage;
    @BindView(R.id.ivJobImage)
    CircleImageView mIvJobImage;
    @BindView(R.id.tilRolename)
    TextInputLayout mTilRolename;
    @BindView(R.id.etRolename)
    EditText mEtRolename;
    @BindView(R.id.tilCategory)
    TextInputLayout mTilCategory;
    @BindView(R.id.spCategory)
    Spinner mSpCategory;
    @BindView(R.id.tvCategoryError)
    TextView mTvCategoryError;
    @BindView(R.id.tilDescription)
    TextInputLayout mTilDescription;
    @BindView(R.id.etDescription)
    EditText mEtDescription;
    @BindView(R.id.tilNumberofposition)
    TextInputLayout mTilNumberofposition;
    @BindView(R.id.etNumberofposition)
    EditText mEtNumberofposition;
    @BindView(R.id.tilShiftsneeded)
    TextInputLayout mTilShiftsneeded;
    @BindView(R.id.spShift)
    Spinner mSpShift;
    @BindView(R.id.tvShiftError)
    TextView mTvShiftError;
    @BindView(R.id.tilStartdate)
    TextInputLayout mTilStartdate;
    @BindView(R.id.etStartdate)
    EditText mEtStartdate;
    @BindView(R.id.tilEnddate)
    TextInputLayout mTilEnddate;
    @BindView(R.id.etEnddate)
    EditText mEtEnddate;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.rlImage)
    RelativeLayout mRlImage;
    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result (5) from a gallery result (6).
     */
    final int Camera_code = 5, Gallary_code = 6;
    /**
     * These fields are filled from the views by checkValidation and read by postJob. mPicturepath
     * is the local path of a newly chosen image and stays empty when none was picked, which
     * selects the post branch without a file part. mShiftNeedeId holds "1", "2" or "3" once a
     * shift is chosen, and mCategoryId holds the id of the chosen category.
     */
    public String mPicturepath = "", mRolename = "", mCategory = "", mDescription = "", mNumberofposition = "", mShiftsneeded = "", mStartdate = "", mEnddate = "", mShiftNeedeId = "", mCategoryId = "";
    @BindView(R.id.mSvMain)
    ScrollView mSvMain;
    @BindView(R.id.rlHeader)
    RelativeLayout mRlHeader;
    @BindView(R.id.rlSave)
    RelativeLayout mRlSave;
    public static final int CAPTURE_REQUEST = 3;
    public static final int SELECT_IMAGE = 4;
    /**
     * Static reference to the most recently constructed activity, assigned in the constructor.
     */
    public static EditPostedJobActivity instance;
    /**
     * mCurrent_image holds the last two path segments of the job's existing server image and is
     * sent as current_image; mode is "add" or "edit", decided by the intent in onCreate.
     */
    public String mCurrent_image = "", mode = "";
    /**
     * Request codes handed to ActivityCompat.requestPermissions by the two permission checks
     * below.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;

    /**
     * Records this object in the static field, so getInstance returns the activity that was
     * created last.
     */
    public EditPostedJobActivity() {
        instance = this;
    }

    /**
     * Returns the recorded instance and creates a new one only when none has been recorded; the
     * method is synchronized so that two concurrent first calls cannot both construct one.
     */
    public static synchronized EditPostedJobActivity getInstance() {
        if (instance == null) {
            instance = new EditPostedJobActivity();
        }
        return instance;
    }

    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it to release the bound view
     * fields.
     */
    Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // @BindView id in the content view; reversing these two lines would leave the fields
        // unbound.
        setContentView(R.layout.activity_edit_posted_job);
        mUnbinder = ButterKnife.bind(this);
        Utils.setStatusBarColor(this);
        myCalendar = Calendar.getInstance();

        Constants.chat = false;

        // The RelativeLayout save control is hidden, which leaves btnSave as the visible trigger;
        // both still share the same case logic in onClick.
        mRlSave.setVisibility(View.GONE);
        mTvHeaderName.setText(getResources().getString(R.string.post_a_job));

        // Touching the scroll area or the header hides the soft keyboard; returning false leaves
        // the event unconsumed, so scrolling and clicks still work normally.
        mSvMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(EditPostedJobActivity.this);
                return false;
            }
        });
        mRlHeader.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(EditPostedJobActivity.this);
                return false;
            }
        });

        arrCategoryId = new ArrayList<>();
        arrCategoryName = new ArrayList<>();
        arrShiftNeeded = new ArrayList<>();
        // The order of these four entries matters: index 0 is the placeholder that checkValidation
        // rejects, and the spinner listener maps the labels at 1 to 3 onto ids "1" to "3".
        arrShiftNeeded.add(0, getString(R.string.select_shift));
        arrShiftNeeded.add(1, getString(R.string.morning));
        arrShiftNeeded.add(2, getString(R.string.evening));
        arrShiftNeeded.add(3, getString(R.string.night));


        // Stores the picked day in the shared calendar and then, only if the start picker was the
        // one opened, formats it into the start field through updateStartDate.
        final DatePickerDialog.OnDateSetListener dateStart = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (isStartDate) {
                    updateStartDate();
                }

            }

        };

        // Same as the start listener, but it writes into the end field through updateEndDate and
        // only while isEndDate is set.
        final DatePickerDialog.OnDateSetListener dateEnd = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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

                // The picker opens on myCalendar's current date. Its minimum is the current time
                // less 1000 ms, so earlier days cannot be chosen.
                datePickerDialog = new DatePickerDialog(EditPostedJobActivity.this, dateStart, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                // The flag can be set after show() because the date-set listener only runs later,
                // when the user confirms a date.
                isStartDate = true;
                Utils.hideKeyboard(EditPostedJobActivity.this);
            }
        });

        mEtEnddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The end date depends on the start date: with an empty start field an alert is
                // shown and no picker opens.
                if (mEtStartdate.getText().toString().equals("")) {
                    DialogAlert.show_alert_dialog(EditPostedJobActivity.this, getResources().getString(R.string.startdate_blank_msg));
                } else {

                    Date date3 = null;
                    long milliseconds = 0;

                    // the end date cannot be before the chosen start date
                    try {
                        // Parses the start field with the same yyyy-MM-dd pattern that
                        // updateStartDate writes, and uses it as the end picker's minimum. If
                        // parsing fails, milliseconds stays 0 and the minimum becomes the epoch,
                        // which gives no practical lower limit.
                        date3 = new SimpleDateFormat("yyyy-MM-dd").parse(mEtStartdate.getText().toString());
                        milliseconds = date3.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    datePickerDialog1 = new DatePickerDialog(EditPostedJobActivity.this, dateEnd, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog1.getDatePicker().setMinDate(milliseconds);
                    datePickerDialog1.show();
                    isEndDate = true;
                }
                Utils.hideKeyboard(EditPostedJobActivity.this);
            }
        });
        // Both save controls go through this.onClick, which checks the network, validates and then
        // posts.
        mRlSave.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        // Each field's watcher clears that field's TextInputLayout error as soon as its text
        // changes, so an error set by checkValidation disappears on the first edit.
        mEtRolename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilRolename.setError(null);
            }
        });
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

                // In add mode only: when a change starts at offset 0 and the text contains a line
                // break, every "\n" is removed and the cursor is moved to the end. setText calls
                // this watcher again, but the new text has no "\n", so the recursion stops after
                // one pass. For example, pasting "a\nb" into an empty field leaves "ab" with the
                // cursor at 2.
                if (mode.equals("add")) {
                    String str = mEtDescription.getText().toString();
                    if (start == 0 && str.contains("\n")) {
                        mEtDescription.setText(mEtDescription.getText().toString().replaceAll("\n", ""));
                        mEtDescription.setSelection(mEtDescription.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilDescription.setError(null);
            }
        });
        mEtNumberofposition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilNumberofposition.setError(null);
            }
        });
        mEtStartdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilStartdate.setError(null);
            }
        });
        mEtEnddate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTilEnddate.setError(null);
            }
        });

        //get Category
        getCategory();
        // The shift spinner gets its adapter here, at once, because its entries are fixed strings;
        // the category spinner only gets one when the server response arrives.
        AdapterSpinner adapter_categorylist = new AdapterSpinner(this, R.layout.row_spinner, arrShiftNeeded);
        adapter_categorylist.setDropDownViewResource(R.layout.row_spinner);
        mSpShift.setAdapter(adapter_categorylist);
        // Turns the selected label into the id that is posted: morning gives "1", evening "2" and
        // night "3". For the placeholder at index 0 no branch matches, so mShiftNeedeId keeps the
        // placeholder label itself; checkValidation rejects that case by testing the label.
        mSpShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Utils.hideKeyboard(EditPostedJobActivity.this);
                mShiftNeedeId = arrShiftNeeded.get(i).toString();
                if (mShiftNeedeId.equals(getString(R.string.morning))) {
                    mShiftNeedeId = "1";
                } else if (mShiftNeedeId.equals(getString(R.string.evening))) {
                    mShiftNeedeId = "2";
                } else if (mShiftNeedeId.equals(getString(R.string.night))) {
                    mShiftNeedeId = "3";
                }
                mTvShiftError.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // An "id" extra switches to edit mode: the menu is hidden, and the back control is shown
        // and finishes the activity. mode must be set before the category response is handled,
        // because that handler reads it to decide whether to load the job detail.
        if (getIntent().hasExtra("id")) {
            mJobId = getIntent().getStringExtra("id").toString();
            mRlMenu.setVisibility(View.GONE);
            mRlBack.setVisibility(View.VISIBLE);
            mode = "edit";
            mRlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mRlMenu.setVisibility(View.VISIBLE);
            mRlBack.setVisibility(View.GONE);
            mode = "add";
        }
        // Both the round image and its surrounding layout open the same photo source sheet.
        mIvJobImage.setOnClickListener(this);
        mRlImage.setOnClickListener(this);

    }

    //update startDate
    private void updateStartDate() {
        // Uses Locale.US so the digits are always ASCII whatever the device locale; the end-date
        // click parses this exact yyyy-MM-dd form back to set its minimum.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        mEtStartdate.setText(sdf.format(myCalendar.getTime()));
    }

    //update EndDate
    private void updateEndDate() {
        // Same pattern and locale as updateStartDate, so both fields hold text in one format that
        // is posted unchanged as start_date and end_date.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        mEtEnddate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Sends an empty JSON body to the category endpoint and passes the raw response string on to
     * handleCategoryResponse. The error argument is ignored, so a failed request shows up only as
     * a null response. Exceptions raised while building the request are logged.
     */
    private void getCategory() {
        try {
            JsonObject obj = new JsonObject();

            ServerConnection.SendHTTPRequetWithoutLoader(this, ServerConnection.getAllJobCategory, obj, new OnComplete() {

                public void onRequestComplete(Exception Error, String response) {
                    handleCategoryResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds both parallel lists from scratch with the placeholder first. For example, data
     * [{id:"7", category_name:"X"}] gives ids ["", "7"] and names [placeholder, "X"]. The spinner
     * receives an adapter only when success is "yes". A JSON error is caught after the entries
     * parsed so far have been added.
     */
    private void handleCategoryResponse(String response) {
        arrCategoryId.clear();
        arrCategoryName.clear();

        arrCategoryId.add("");
        arrCategoryName.add(getResources().getString(R.string.select_category));
        if (response != null) {
            try {
                JSONObject resObj = new JSONObject(response);
                String success = resObj.getString("success");
                if (success.equals("yes")) {
                    JSONArray arrData = resObj.getJSONArray("data");

                    for (int i = 0; i < arrData.length(); i++) {
                        JSONObject jsonObject = arrData.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String strCatName = jsonObject.getString("category_name");
                        arrCategoryId.add(id);
                        arrCategoryName.add(strCatName);
                    }

                    AdapterSpinner adapter_categorylist = new AdapterSpinner(this, R.layout.row_spinner, arrCategoryName);
                    adapter_categorylist.setDropDownViewResource(R.layout.row_spinner);
                    mSpCategory.setAdapter(adapter_categorylist);
                    // Finds the spinner's current item by name and copies the id at the same
                    // index; names are compared, so with duplicate names the first match wins.
                    for (int i = 0; i < arrCategoryName.size(); i++) {
                        if (arrCategoryName.get(i).equals(mSpCategory.getSelectedItem().toString())) {
                            mCategoryId = arrCategoryId.get(i);
                            mSpCategory.setSelection(i);
                            break;
                        }
                    }
                    // The detail request starts only after the category list is loaded, so that
                    // handleJobDetailResponse can match the job's category name against
                    // arrCategoryName.
                    if (mode.equals("edit")) {
                        getJobDetail();
                    }

                    mSpCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Keeps mCategoryId in step with the spinner, using the shared index
                            // into arrCategoryId; choosing the placeholder sets it to "".
                            mCategoryId = arrCategoryId.get(i);
                            mTvCategoryError.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress dialog and posts job_id together with the stored user type and user id.
     * The dialog is dismissed in handleJobDetailResponse, which runs whether the response is null
     * or not.
     */
    private void getJobDetail() {
        showDialog();
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty("job_id", mJobId);
            obj.addProperty("user_type", Prefs.getString(Constants.USER_TYPE, ""));
            obj.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
            ServerConnection.SendHTTPRequetWithoutLoader(this, ServerConnection.jobDetail, obj, new OnComplete() {

                public void onRequestComplete(Exception Error, String response) {
                    handleJobDetailResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The handler posts its work to the UI thread because it touches views. The dialog is
     * dismissed before parsing begins, so if any expected key is missing, getString throws, the
     * exception is caught, and the form is left as it was.
     */
    private void handleJobDetailResponse(final String res) {
        Log.v("Res", ":" + res);

        runOnUiThread(new Runnable() {
            public void run() {
                if (res != null) {
                    dismissDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String msg = jsonObject.getString("message");
                        String status = jsonObject.getString("success");

                        if (status.equals("yes")) {

                            JSONObject obj = jsonObject.getJSONObject("data");
                            String id = obj.getString("id");
                            String name = obj.getString("job_title");
                            String image = obj.getString("job_image");
                            String desc = obj.getString("job_description");
                            String startdate = obj.getString("start_date");
                            String enddate = obj.getString("end_date");
                            String shift = obj.getString("shifts_needed");
                            String noofposition = obj.getString("number_of_positions");
                            String categoryname = obj.getString("category_name");

                            // keep the last two path segments of the image URL as the current image
                            if (!image.equals("")) {
                                String[] items = image.split("/");

                                for (int i = items.length - 2; i < items.length; i++) {
                                    if (mCurrent_image.equals("")) {
                                        mCurrent_image = items[i];
                                    } else {
                                        mCurrent_image = mCurrent_image + "/" + items[i];
                                    }
                                }
                            }

                            mTvPickImage.setVisibility(View.GONE);

                            // With an image URL, Glide loads it into the round view with no_image
                            // as both placeholder and error image; without one, it loads no_image
                            // directly. An OutOfMemoryError thrown during the call is caught and
                            // logged.
                            if (image != null && !image.equals("")) {

                                try {
                                    RequestOptions options = new RequestOptions()
                                            .fitCenter()
                                            .centerCrop()
                                            .placeholder(R.drawable.no_image)
                                            .error(R.drawable.no_image);
                                    Glide.with(EditPostedJobActivity.this)
                                            .load(image)
                                            .apply(options)
                                            .into(mIvJobImage);

                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    RequestOptions options = new RequestOptions()
                                            .fitCenter()
                                            .centerCrop()
                                            .placeholder(R.drawable.no_image)
                                            .error(R.drawable.no_image);
                                    Glide.with(EditPostedJobActivity.this)
                                            .load(R.drawable.no_image)
                                            .apply(options)
                                            .into(mIvJobImage);

                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                            // Setting text here fires the field watchers, which clears any errors.
                            // The description watcher's newline stripping does not run because
                            // mode is "edit".
                            mEtRolename.setText(name);
                            mEtDescription.setText(desc);
                            mEtNumberofposition.setText(noofposition);
                            mEtStartdate.setText(startdate);
                            mEtEnddate.setText(enddate);

                            //set shift
                            for (int i = 0; i < arrShiftNeeded.size(); i++) {
                                if (arrShiftNeeded.get(i).equals(shift)) {
                                    mSpShift.setSelection(i);
                                    break;
                                }
                            }

                            //set category
                            for (int i = 0; i < arrCategoryName.size(); i++) {
                                if (arrCategoryName.get(i).equals(categoryname)) {
                                    mSpCategory.setSelection(i);
                                    break;
                                }
                            }

                        } else {

                            DialogAlert.show_alert_dialog(EditPostedJobActivity.this, msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response means the request produced no body; the dialog is still
                    // dismissed and a generic message is shown.
                    dismissDialog();
                    DialogAlert.show_alert_dialog(EditPostedJobActivity.this, getResources().getString(R.string.result_null_msg));

                }
            }
        });


    }

    //post Job
    private void postJob() {
        // Shows the progress dialog; every one of the four callbacks below dismisses it. The
        // branches cover edit or add mode, each with or without an image. Edit sends job_id and
        // mode "edit", while add omits job_id and sends mode "add". The job_image file part is
        // attached only when mPicturepath is non-empty, and current_image is always sent.
        showDialog();

        try {
            if (mode.equals("edit")) {
                if (!mPicturepath.equals("")) {
                    // Edit with a new image: the same fields as the no-image edit branch, plus the
                    // picked file as job_image, with its MIME type taken from Utils.getMimeType.
                    // compensation and availability are sent as fixed strings.
                    Ion.with(this)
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
                                @Override
                                public void onCompleted(Exception e, String response) {
                                    // Dismissing can throw IllegalArgumentException; it is
                                    // swallowed so the response is still handled. The Ion error
                                    // argument is not read: a failure reaches
                                    // handlePostJobResponse as a null response.
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException e1) {
                                    }
                                    try {
                                        handlePostJobResponse(response);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                } else {
                    // Edit without a new image: no file part is attached, and current_image
                    // carries the existing image segments taken from the detail response.
                    Ion.with(this)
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
                                public void onCompleted(Exception e, String response) {
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException e1) {
                                    }
                                    try {
                                        handlePostJobResponse(response);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                if (!mPicturepath.equals("")) {

                    // Add with an image: the same fields as the edit branch but without job_id,
                    // with compensation "1000" and mode "add".
                    Ion.with(this)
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
                            .setMultipartFile("job_image", Utils.getMimeType(mPicturepath), new File(mPicturepath))
                            .setMultipartParameter("current_image", mCurrent_image)
                            .setMultipartParameter("mode", "add")
                            .asString()
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String response) {
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException e1) {
                                    }
                                    try {
                                        handlePostJobResponse(response);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                } else {
                    // Add without an image: only text parts are sent, and current_image is
                    // whatever mCurrent_image holds, which stays empty unless a detail response
                    // has filled it.
                    Ion.with(this)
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
                                public void onCompleted(Exception e, String response) {
                                    try {
                                        dismissDialog();
                                    } catch (IllegalArgumentException e1) {
                                    }
                                    try {
                                        handlePostJobResponse(response);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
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
     * On success the "data" object must be present, or getJSONObject throws and the exception is
     * caught. In edit mode success sets isEditJob on the instance returned by
     * JobDetailActivity.getInstance() and shows the server message through show_alert_back. A
     * non-"yes" status shows the server message; a null response shows the generic result message.
     */
    private void handlePostJobResponse(String res) {
        Log.v("REs", ":" + res);
        if (res != null) {
            try {
                JSONObject jsonObject = new JSONObject(res);
                String status = jsonObject.getString("success");
                String msg = jsonObject.getString("message");
                if (status.equals("yes")) {
                    JSONObject obj = jsonObject.getJSONObject("data");
                    if (mode.equals("edit")) {
                        JobDetailActivity.getInstance().isEditJob = true;
                        DialogAlert.show_alert_back(this, msg);
                    }
                } else {
                    DialogAlert.show_alert_dialog(this, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogAlert.show_alert_dialog(this, getResources().getString(R.string.result_null_msg));
        }
    }


    //check validation
    private boolean checkValidation() {
        // Copies every view value into its field first, then runs all checks without stopping at
        // the first failure, so every empty field shows its error at the same time. mCategory
        // holds the id at the selected position; the placeholder's id is "", and a position below
        // 0 also gives "". Both fail the check.
        boolean valid = true;
        mRolename = mEtRolename.getText().toString();
        mCategory = mSpCategory.getSelectedItemPosition() < 0 ? "" : arrCategoryId.get(mSpCategory.getSelectedItemPosition());
        mDescription = mEtDescription.getText().toString();
        mNumberofposition = mEtNumberofposition.getText().toString();
        // Stores the shift label rather than its id, so the placeholder check below compares
        // against the same select_shift string that sits at index 0.
        mShiftsneeded = arrShiftNeeded.get(mSpShift.getSelectedItemPosition());
        mStartdate = mEtStartdate.getText().toString();
        mEnddate = mEtEnddate.getText().toString();
        //////-------- validation for Rolename..............///////
        if (mRolename.equals("")) {
            mTilRolename.setError(getResources().getString(R.string.rolename_blank_msg));
            valid = false;
        }
        if (mCategory.equals("")) {
            mTvCategoryError.setVisibility(View.VISIBLE);
            mTvCategoryError.setText(getResources().getString(R.string.category_blank_msg));
            valid = false;
        }
        //////-------- validation for Description...........////////
        if (mDescription.equals("")) {
            mTilDescription.setError(getResources().getString(R.string.description_blank_msg));
            valid = false;
        }
        //////-------- validation for NumberOfPosition..........///////
        if (mNumberofposition.equals("")) {
            mTilNumberofposition.setError(getResources().getString(R.string.numberofposition_blank_msg));
            valid = false;
        }
        //////-------- validation for Shiftneeded..............//////
        if (mShiftsneeded.equals(getString(R.string.select_shift))) {
            mTvShiftError.setVisibility(View.VISIBLE);
            mTvShiftError.setText(getResources().getString(R.string.shiftneeded_blank_msg));
            valid = false;
        }
        //////-------- validation for StartDate..............///////
        if (mStartdate.equals("")) {
            mTilStartdate.setError(getResources().getString(R.string.startdate_blank_msg));
            valid = false;
        }
        //////-------- validation for EndDate..............///////
        if (mEnddate.equals("")) {
            mTilEnddate.setError(getResources().getString(R.string.enddate_blank_msg));
            valid = false;
        }
        return valid;
    }

    /**
     * Releases the ButterKnife bindings after the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    //for capture image
    public void captureImage() {
        // Creates the output file through Utils and passes its file Uri as EXTRA_OUTPUT, so the
        // camera writes the photo there. fileUri is kept in a field because onActivityResult needs
        // it to find the photo.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = Utils.getOutputMediaFile();
        fileUri = Uri.fromFile(photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(takePictureIntent, Camera_code);

    }

    //choose picture from gallery
    public void UserProfileImageFromGallery() {
        // Opens a picker over external image media; the chosen content Uri comes back in
        // onActivityResult under Gallary_code.
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, Gallary_code);

    }

    /**
     * Written by captureImage and read on the camera result; while null, a camera result is
     * ignored.
     */
    private Uri fileUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The result is processed only when Utils.checkValidResult accepts resultCode.
        if (Utils.checkValidResult(this, resultCode)) {

            if (requestCode == Camera_code) {
                if (fileUri != null) {
                    mTvPickImage.setVisibility(View.GONE);
                    // Converts the file Uri back into an absolute path and keeps it in
                    // mPicturepath, so postJob later attaches this file, and previews it in the
                    // round view.
                    mPicturepath = new File(fileUri.getPath()).getAbsolutePath();

                    try {
                        RequestOptions options = new RequestOptions()
                                .fitCenter()
                                .centerCrop()
                                .placeholder(R.drawable.no_image)
                                .error(R.drawable.no_image);
                        Glide.with(this)
                                .load(new File(mPicturepath))
                                .apply(options)
                                .into(mIvJobImage);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == Gallary_code) {
                mTvPickImage.setVisibility(View.GONE);
                // Queries the MediaStore DATA column for the picked Uri to get a file path.
                // Utils.hasPickedPath decides whether the cursor can be used; if not, the method
                // returns and mPicturepath keeps its previous value.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                if (!Utils.hasPickedPath(cursor, filePathColumn[0])) {
                    return;
                }

                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                Log.v("picturePath", ":" + mPicturepath);
                // The path read from the cursor replaces mPicturepath, and that file is loaded as
                // the preview; the cursor is closed after the preview request.
                mPicturepath = cursor.getString(columnIndex);
                try {
                    RequestOptions options = new RequestOptions()
                            .fitCenter()
                            .centerCrop()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image);
                    Glide.with(this)
                            .load(new File(mPicturepath))
                            .apply(options)
                            .into(mIvJobImage);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                cursor.close();

            }
        }
    }

    //Check permission
    public boolean checkStoragePermission() {

        // Returns true when storage write permission is already granted. Otherwise it requests the
        // permission and returns false, so a caller has to try again after the permission result.
        // Both rationale branches make the same request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            return false;
        } else {
            return true;
        }


    }

    public boolean checkCameraPermission() {

        // Same pattern as checkStoragePermission for the camera: it returns true only when already
        // granted, and otherwise requests the permission and returns false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onClick(View view) {
        // The two save cases behave the same: nothing happens unless Utils.isConnectingToInternet
        // passes, and postJob runs only after checkValidation succeeds. The two image cases open a
        // new SelectPhotoBottomSheetFragment with "from" set to "postedJob".
        switch (view.getId()) {
            case R.id.rlSave:
                if (Utils.isConnectingToInternet(this)) {
                    Utils.hideKeyboard(this);
                    if (checkValidation()) {
                        postJob();
                    }

                }
                break;
            case R.id.btnSave:
                if (Utils.isConnectingToInternet(this)) {
                    Utils.hideKeyboard(this);
                    if (checkValidation()) {
                        postJob();
                    }

                }
                break;
            case R.id.ivJobImage:

                Utils.hideKeyboard(this);
                SelectPhotoBottomSheetFragment bottomSheetFragment = new SelectPhotoBottomSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", "postedJob");
                bottomSheetFragment.setArguments(bundle);
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                break;
            case R.id.rlImage:

                Utils.hideKeyboard(this);
                SelectPhotoBottomSheetFragment bottomSheetFragment2 = new SelectPhotoBottomSheetFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("from", "postedJob");
                bottomSheetFragment2.setArguments(bundle2);
                bottomSheetFragment2.show(getSupportFragmentManager(), bottomSheetFragment2.getTag());
                break;
        }
    }
}
