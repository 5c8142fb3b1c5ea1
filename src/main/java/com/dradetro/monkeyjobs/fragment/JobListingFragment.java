/*
 * Shows a paged list of jobs fetched from the server in a RecyclerView, narrowed on the device by
 * a case-insensitive job-title match against the search box, with a button that opens a separate
 * search screen. onCreateView sets up the header, adapter and scroll listener, then starts either
 * a keyword search using the SearchJobActivity instance's fields or a plain listing request. Each
 * response handler parses the JSON, appends rows to jobListingPojos, advances intCurrentPage and
 * re-enables the loading flag, and the scroll listener checks that flag before asking for the next
 * page. Because a handler clears the list only when intCurrentPage is 1, any reload must set the
 * page back to 1.
 */
package com.dradetro.monkeyjobs.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dradetro.monkeyjobs.BaseFragment;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.SearchJobActivity;
import com.dradetro.monkeyjobs.adapter.JobListingAdapter;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.JobListingPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JobListingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The constructor overwrites this on every construction, so getInstance returns the most
     * recently created fragment.
     */
    public static JobListingFragment instance;
    Unbinder mUnbinder;
    @BindView(R.id.lvJobList)
    RecyclerView mLvJobList;
    @BindView(R.id.tvNotFound)
    TextView mTvNotFound;
    @BindView(R.id.TvPleaseWait)
    TextView mTvPleaseWait;
    @BindView(R.id.rlSearch)
    RelativeLayout mRlSearch;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;

    private JobListingAdapter jobListingAdapter;

    /**
     * Caches the filter text. handleJobListResponse reads the box again on each response, so this
     * only holds the last value read.
     */
    String mSearch = "";

    /**
     * Holds all rows fetched so far across pages and is cleared when a page-1 response arrives.
     * Adapters built over this list pick up appended rows through notifyDataSetChanged.
     */
    public ArrayList<JobListingPojo> jobListingPojos;
    /**
     * The page to request next. The handlers increment it after each page until it equals
     * intTotalPage.
     */
    public int intCurrentPage = 1;
    private int intTotalPage;

    /**
     * When another class sets this to true, the next onResume reloads the list from page 1.
     */
    public boolean isEditJob = false;
    /**
     * Gates infinite scroll. It is cleared when a next-page request starts or the last page
     * arrives, and set again only after a non-final page is handled, so one scroll burst triggers
     * at most one request.
     */
    private boolean loading = true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private LinearLayoutManager linearLayoutManager;

    public JobListingFragment() {
        instance = this;
    }

    public static synchronized JobListingFragment getInstance() {
        if (instance == null) {
            instance = new JobListingFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_listing, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        Constants.chat = false;

        // The shared header is reset every time this view is created, because other screens change
        // the same header views.
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
        MainActivity.getInstance().mRlEdit.setVisibility(View.GONE);
        MainActivity.getInstance().mRlSave.setVisibility(View.GONE);

        // User type "2" gets the posted-jobs title. getJobList makes the same check to choose its
        // request fields.
        if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
            MainActivity.getInstance().mTvHeaderName.setText(getResources().getString(R.string.my_posted_jobs));
        } else {
            MainActivity.getInstance().mTvHeaderName.setText(getResources().getString(R.string.job_list));
        }

        jobListingPojos = new ArrayList<>();

        mRlSearch.setOnClickListener(this);

        mSearch = mEtSearch.getText().toString();

        // Starts with the empty list, which is filled once the first response arrives.
        jobListingAdapter = new JobListingAdapter(getActivity(), jobListingPojos);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLvJobList.setLayoutManager(linearLayoutManager);
        mLvJobList.setItemAnimator(new DefaultItemAnimator());
        mLvJobList.setAdapter(jobListingAdapter);
        mLvJobList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can load more.
                if (dy > 0) {

                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: with 5 rows on screen, first visible position 15 and 20 items
                        // in total, 5 + 15 >= 20, so the next page is requested with a loader and
                        // loading stays false until the response is handled.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            getJobList(true);
                        }
                    }
                }
            }
        });

        // Chooses between the keyword search built from the SearchJobActivity instance's keyword
        // and category fields and a plain listing request.
        if (SearchJobActivity.getInstance().mEtKeyword != null && !SearchJobActivity.getInstance().mEtKeyword.equals(""))
            getSearchJobList();
        else
            getJobList(false);

        mLvJobList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(getActivity());
                // Returning false lets the RecyclerView still receive the touch and scroll after
                // the keyboard is hidden.
                return false;
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(getActivity());

                    // A blank query shows a dialog and sends no request.
                    if (mEtSearch.getText().toString().equals("") || mEtSearch.getText().toString().isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setMessage(getString(R.string.search_blank))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        mTvPleaseWait.setVisibility(View.VISIBLE);
                        // Requests intCurrentPage as it stands. The typed text is applied as a
                        // filter in handleJobListResponse, not sent to the server.
                        getJobList(false);
                    }
                    return true;
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Every edit, including clearing the box, resets to page 1 and reloads, so the
                // handler clears the list and filters again with the new text.
                mTvPleaseWait.setVisibility(View.VISIBLE);

                if (jobListingAdapter != null)
                    jobListingAdapter.setSearchText(s.toString());

                intCurrentPage = 1;
                getJobList(false);
            }
        });

        mTvCancel.setOnClickListener(this);

        return rootView;
    }

    /**
     * Builds the listing request for intCurrentPage and hands the response to
     * handleJobListResponse. showLoader only decides whether a dialog is shown here; the handler
     * dismisses it.
     */
    public void getJobList(boolean showLoader) {
        if (showLoader) {
            showDialog();
        }

        try {
            JsonObject jsonObject = new JsonObject();

            // Type "2" users send their own id as user_id. Other users send it as login_id with an
            // empty user_id.
            if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
                jsonObject.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
            } else {
                jsonObject.addProperty("login_id", Prefs.getString(Constants.USER_ID, ""));
                jsonObject.addProperty("user_id", "");
            }
            jsonObject.addProperty("page", intCurrentPage);
            jsonObject.addProperty("category_id", "");
            // Category and search text are always sent empty. Title filtering happens locally in
            // the response handler.
            jsonObject.addProperty("search_text", "");

            ServerConnection.SendHTTPRequetWithoutLoader(getContext(), ServerConnection.jobListing, jsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String response) {
                    // The callback's exception argument is ignored. A null response is handled
                    // inside handleJobListResponse.
                    mTvPleaseWait.setVisibility(View.GONE);
                    handleJobListResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, adds the page to jobListingPojos, shows either the filtered rows or the full
     * list, then advances paging. On failure, it shows the not-found text or an alert.
     */
    private void handleJobListResponse(String response) {
        if (response != null) {
            dismissDialog();
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("success");
                // getString throws JSONException when "message" is absent, so a response without
                // it skips to the catch block.
                object.getString("message");
                if (status.equals("yes")) {
                    // A page-1 response replaces the list instead of adding to it.
                    if (intCurrentPage == 1) {
                        jobListingPojos.clear();
                        intTotalPage = object.getInt("total_page");
                    }
                    String data = object.getJSONArray("data").toString();
                    Gson gson = new Gson();

                    List<JobListingPojo> jobListingList = gson.fromJson(data, new TypeToken<List<JobListingPojo>>() {
                    }.getType());
                    jobListingPojos.addAll(jobListingList);
                    intTotalPage = object.getInt("total_page");

                    // Filter record
                    mSearch = mEtSearch.getText().toString();
                    // A non-empty filter keeps the rows from all pages loaded so far whose title
                    // contains the text, ignoring case. For example, "dev" keeps "Android
                    // Developer" but not "Designer". From then on, the adapter shows this copy,
                    // not jobListingPojos.
                    if (mSearch != null && !mSearch.equals("")) {
                        ArrayList<JobListingPojo> arrayList = new ArrayList();

                        for (JobListingPojo virtualityDetailsModal : jobListingPojos) {
                            if (virtualityDetailsModal.getJob_title().toLowerCase().contains(mSearch.toString().toLowerCase())) {
                                arrayList.add(virtualityDetailsModal);
                            }
                        }
                        mLvJobList.setVisibility(View.VISIBLE);
                        Log.v("ArrayList", ":" + arrayList);
                        // With no matches the list is hidden and the not-found text shown. The
                        // paging update below still runs.
                        if (arrayList.size() == 0) {
                            mLvJobList.setVisibility(View.GONE);
                            mTvNotFound.setVisibility(View.VISIBLE);
                            mTvNotFound.setText(getResources().getString(R.string.result_not_found));
                        } else {
                            jobListingAdapter = new JobListingAdapter(getActivity(), arrayList);
                            mLvJobList.setAdapter(jobListingAdapter);
                            jobListingAdapter.setSearchText(mEtSearch.getText().toString());
                        }
                    } else {
                        mLvJobList.setVisibility(View.VISIBLE);
                        // Page 1 gets a fresh adapter over jobListingPojos. Later pages only call
                        // notify, since their rows were appended to the list the current adapter
                        // holds.
                        if (intCurrentPage == 1) {
                            jobListingAdapter = new JobListingAdapter(getActivity(), jobListingPojos);
                            mLvJobList.setAdapter(jobListingAdapter);
                        } else {
                            jobListingAdapter.notifyDataSetChanged();
                        }
                        jobListingAdapter.setSearchText(mEtSearch.getText().toString());
                    }

                    // Example: with total_page 3, handling pages 1 and 2 moves the counter to 2
                    // and then 3 and re-enables loading. When page 3 arrives the counter equals
                    // the total, so loading stays false and scrolling asks for nothing more.
                    if (intCurrentPage == intTotalPage) {
                        loading = false;
                    } else {
                        intCurrentPage++;
                        loading = true;
                    }
                } else {
                    // Any success value other than "yes" hides the list and shows the not-found
                    // text.
                    mLvJobList.setVisibility(View.GONE);
                    mTvNotFound.setVisibility(View.VISIBLE);
                    mTvNotFound.setText(getResources().getString(R.string.result_not_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null response means the request produced no body, so the loader is dismissed and
            // an alert shown.
            dismissDialog();
            DialogAlert.show_alert_dialog(getActivity(), getResources().getString(R.string.result_null_msg));
        }
    }

    /**
     * When onCreateView calls this, the TextWatcher is not yet attached, so filling the box here
     * does not trigger a second reload.
     */
    public void getSearchJobList() {
        mEtSearch.setText(SearchJobActivity.getInstance().mEtKeyword.getText().toString());
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("page", intCurrentPage);
            // The request fields differ from getJobList: type "2" sends the id in both fields, and
            // other users send both empty.
            if (Prefs.getString(Constants.USER_TYPE, "").equals("2")) {
                jsonObject.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
                jsonObject.addProperty("login_id", Prefs.getString(Constants.USER_ID, ""));
            } else {
                jsonObject.addProperty("user_id", "");
                jsonObject.addProperty("login_id", "");
            }
            jsonObject.addProperty("search_text", SearchJobActivity.getInstance().mEtKeyword.getText().toString());
            // Takes the category id from arrCategoryId at the spinner's selected index, so the two
            // must list categories in the same order. An index outside the list throws, and the
            // catch below prints the error.
            jsonObject.addProperty("category_id", SearchJobActivity.getInstance().arrCategoryId.get(SearchJobActivity.getInstance().mSpCategory.getSelectedItemPosition()));

            mTvPleaseWait.setVisibility(View.VISIBLE);

            // Uses SendHTTPRequet, not the WithoutLoader variant used by getJobList.
            ServerConnection.SendHTTPRequet(getContext(), ServerConnection.jobListing, jsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String response) {
                    mTvPleaseWait.setVisibility(View.GONE);
                    handleSearchJobListResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows handleJobListResponse but skips the local title filter and always refreshes the
     * current adapter in place.
     */
    private void handleSearchJobListResponse(String response) {
        if (response != null) {
            dismissDialog();
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("success");
                object.getString("message");
                if (status.equals("yes")) {
                    if (intCurrentPage == 1) {
                        jobListingPojos.clear();
                    }
                    String data = object.getJSONArray("data").toString();
                    Gson gson = new Gson();

                    List<JobListingPojo> jobListingList = gson.fromJson(data, new TypeToken<List<JobListingPojo>>() {
                    }.getType());
                    jobListingPojos.addAll(jobListingList);
                    // total_page is read on every page here, not only on page 1.
                    intTotalPage = object.getInt("total_page");

                    mLvJobList.setVisibility(View.VISIBLE);
                    jobListingAdapter.notifyDataSetChanged();
                    if (intCurrentPage == intTotalPage) {
                        loading = false;
                    } else {
                        intCurrentPage++;
                        loading = true;
                    }
                } else {
                    mLvJobList.setVisibility(View.GONE);
                    mTvNotFound.setVisibility(View.VISIBLE);
                    mTvNotFound.setText(getResources().getString(R.string.result_not_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dismissDialog();
            DialogAlert.show_alert_dialog(getActivity(), getResources().getString(R.string.result_null_msg));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null through the generated binding.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        Constants.jobDetail = false;

        // Reloads from page 1 with a loader after a job edit, then clears the flag so later
        // resumes do not reload again.
        if (isEditJob) {
            isEditJob = false;
            intCurrentPage = 1;
            jobListingPojos.clear();
            getJobList(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search icon opens the full search screen.
            case R.id.rlSearch:
                startActivity(new Intent(getActivity(), SearchJobActivity.class));
                break;
            case R.id.tvCancel:
                // Only acts when the box has text. Clearing it also fires the TextWatcher, which
                // resets to page 1 and requests the list again.
                if (!mEtSearch.getText().toString().isEmpty()) {
                    getJobList(true);
                    intCurrentPage = 1;
                    jobListingPojos.clear();
                    mSearch = "";
                    mEtSearch.setText("");
                }
                break;
        }
    }
}
