/*
 * Shows a paged list of employers inside the main activity. On view creation it sets up the
 * activity's shared header, attaches a RecyclerView to an adapter over employerListPojos, and
 * requests page 1. Each request sends an empty search text and the current page number to the
 * server. The response handler appends the parsed entries, refreshes the adapter and decides
 * whether another page exists. A scroll listener asks for the next page once the user scrolls down
 * to the last item, but only while the loading flag is set, and the handler sets that flag only
 * when pages remain.
 */
package com.dradetro.monkeyjobs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.dradetro.monkeyjobs.adapter.EmployerListAdapter;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.pojo.EmployerListPojo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EmployerListFragment extends BaseFragment {

    /**
     * The adapter is built around this same list object, so entries added here appear once
     * notifyDataSetChanged is called.
     */
    public ArrayList<EmployerListPojo> employerListPojos;

    @BindView(R.id.lvEmployer)
    RecyclerView mLvEmployer;

    @BindView(R.id.tvNotFound)
    TextView mTvNotFound;

    private LinearLayoutManager linearLayoutManager;

    //Variable for Lazy Loading
    private int intCurrentPage = 1; //for pagination
    private int intTotalPage;
    /**
     * True only while a further page exists and no request for it is pending. The scroll listener
     * clears it before fetching, and the response handler sets it again if pages remain.
     */
    private boolean loading = false;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;

    private EmployerListAdapter employerListAdapter;

    Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employer_list, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        Constants.chat = false;
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
        MainActivity.getInstance().mRlEdit.setVisibility(View.GONE);
        MainActivity.getInstance().mRlSave.setVisibility(View.GONE);

        MainActivity.getInstance().mTvHeaderName.setText(getResources().getString(R.string.employer_list));

        employerListPojos = new ArrayList<>();
        employerListAdapter = new EmployerListAdapter(getActivity(), employerListPojos);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // Set LayoutManager
        mLvEmployer.setLayoutManager(linearLayoutManager);
        mLvEmployer.setItemAnimator(new DefaultItemAnimator());
        mLvEmployer.setAdapter(employerListAdapter);

        // load the next page when scrolled to the end of the list
        mLvEmployer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach a new end of the list, so upward moves and
                // layout passes with dy of zero are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: with 20 items, 5 children on screen and the first visible item
                        // at position 15, 5 + 15 = 20 meets the total, so the next page is
                        // requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so that further scroll events do not
                            // start duplicate fetches while this one is in flight.
                            loading = false;
                            getEmployerList();
                        }
                    }
                }
            }
        });

        //to initialize the value for current page and clear list
        intCurrentPage = 1;
        // Resets paging so that each newly created view starts again from page 1 with an empty
        // list.
        employerListPojos.clear();

        getEmployerList();

        return view;
    }

    /**
     * Shows the progress dialog, then sends the request. The callback passes only the response
     * string on to the handler and does not examine its exception argument.
     */
    public void getEmployerList() {

        showDialog();

        try {
            JsonObject object = new JsonObject();
            object.addProperty("searchText", "");
            object.addProperty("page", intCurrentPage);
            ServerConnection.SendHTTPRequet(getContext(), ServerConnection.getEmployerlist, object, new OnComplete() {
                @Override
                public void onRequestComplete(Exception ex, String response) {
                    handleEmployerListResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleEmployerListResponse(String response) {
        // The reply can arrive after the fragment has left its activity, when its views and
        // resources can no longer be used, so such replies are dropped.
        if (!isAdded())
            return;
        if (response != null) {
            dismissDialog();

            try {
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.getString("success");
                // The value is unused, but getString throws if "message" is absent. That sends the
                // reply to the catch block, and nothing is shown.
                jsonObject.getString("message");

                if (status.equals("yes")) {

                    //to clear the list and get total page
                    if (intCurrentPage==1) {
                        employerListPojos.clear();
                        intTotalPage = jsonObject.getInt("total_page");
                    }

                    String datastring = jsonObject.getJSONArray("data").toString();
                    Type listType = new TypeToken<List<EmployerListPojo>>() {
                    }.getType();
                    List<EmployerListPojo> employerListTempPojos = new Gson().fromJson(datastring, listType);
                    employerListPojos.addAll(employerListTempPojos);

                    intTotalPage = jsonObject.getInt("total_page");

                    mLvEmployer.setVisibility(View.VISIBLE);
                    mTvNotFound.setVisibility(View.GONE);

                    employerListAdapter.notifyDataSetChanged();

                    // Example: with total_page 3, the replies for pages 1 and 2 advance
                    // intCurrentPage to 2 and 3 and keep loading true. The reply for page 3
                    // matches the total and turns loading off, so no further requests are made.
                    if (intCurrentPage == intTotalPage) {
                        loading = false;
                    } else {
                        intCurrentPage++;
                        loading = true;
                    }
                } else {
                    // Any status other than "yes", on any page, hides the whole list and shows the
                    // not-found text.
                    mLvEmployer.setVisibility(View.GONE);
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
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is assigned in onCreateView, so this relies on the view having been created.
        mUnbinder.unbind();
    }
}
