/*
 * Shows the user's applied jobs in a RecyclerView and sets up MainActivity's shared header for
 * this screen. onCreateView inflates and binds the views and creates an empty list, which it hands
 * to the adapter. It then calls getAppliedJobList, which posts the stored user id to the server.
 * The callback passes the raw response to handleAppliedJobListResponse. On success the parsed jobs
 * are appended to the list and the adapter is notified; on any other reply the list is hidden and
 * a not-found text is shown. Clicks on the header's back view and on the search row both come to
 * onClick, which tells them apart by view id.
 */
package com.dradetro.monkeyjobs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.dradetro.monkeyjobs.activity.SearchJobActivity;
import com.dradetro.monkeyjobs.adapter.AppliedJobListingAdapter;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.pojo.AppliedJobListingPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * show the applied job listing.,
 */

public class AppliedJobListingFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * These three views are valid only from ButterKnife.bind in onCreateView until unbind in
     * onDestroyView.
     */
    @BindView(R.id.lvAppliedJobList)
    RecyclerView mLvAppliedJobList;
    Unbinder mUnbinder;
    @BindView(R.id.tvNotFound)
    TextView mTvNotFound;

    @BindView(R.id.rlSearch)
    RelativeLayout mRlSearch;

    private AppliedJobListingAdapter appliedJobListingAdapter;
    /**
     * Passed to the adapter when it is built. The response handler appends to this list and then
     * calls notifyDataSetChanged.
     */
    public ArrayList<AppliedJobListingPojo> appliedJobListingPojos;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_applied_job_listing, container, false);
        mUnbinder = ButterKnife.bind(this,v);
        // The header views belong to MainActivity and are shared across screens, so each view
        // creation sets them again: menu shown, and back, edit and save hidden.
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
        MainActivity.getInstance().mRlEdit.setVisibility(View.GONE);
        MainActivity.getInstance().mRlSave.setVisibility(View.GONE);
        MainActivity.getInstance().mTvHeaderName.setText(getResources().getString(R.string.applied_jobs));
        Constants.chat = false;

        // Made fresh on every view creation, so coming back to this screen refetches into an empty
        // list and does not append duplicates.
        appliedJobListingPojos = new ArrayList<>();
        // The header back view now calls this fragment's onClick, which matches it on R.id.rlBack.
        MainActivity.getInstance().mRlBack.setOnClickListener(this);
        appliedJobListingAdapter = new AppliedJobListingAdapter(getActivity(),appliedJobListingPojos);
        linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mLvAppliedJobList.setLayoutManager(linearLayoutManager);
        mLvAppliedJobList.setItemAnimator(new DefaultItemAnimator());
        mLvAppliedJobList.setAdapter(appliedJobListingAdapter);

        //click to search the applied job list.
        mRlSearch.setOnClickListener(this);

        //to call the applied job list method.
        getAppliedJobList();
        return v;
    }

    /**
     * this method requests the applied job listing.
     *
     */
    public void getAppliedJobList() {

        // The progress dialog opened here is closed in the response handler, whether the response
        // is null or not.
        showDialog();
        try{

            JsonObject mJsonObject = new JsonObject();
            // Uses an empty user id when none is stored in Prefs.
            mJsonObject.addProperty("user_id",Prefs.getString(Constants.USER_ID,""));

            ServerConnection.SendHTTPRequet(getContext(), ServerConnection.appliedJobListing, mJsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception error, String responseData) {
                    // Only the response text is passed on. A null text is the case the handler
                    // treats as having no result.
                    handleAppliedJobListResponse(responseData);
                }
            });

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * this method handle applied job list response.
     *
     * @param responseData
     */
    private void handleAppliedJobListResponse(final String responseData)
    {
        // A null response only closes the dialog and leaves every view as it was.
        if(responseData != null)
        {
            dismissDialog();
            try {

                JSONObject object = new JSONObject(responseData);
                // getString throws if either key is missing. The catch below then leaves the list
                // and views unchanged, though the dialog is already closed.
                String success = object.getString("success");
                String msg = object.getString("message");
                // Only the exact string "yes" counts as success. Any other value takes the
                // not-found branch.
                if(success.equals("yes"))
                {
                    String jsonObject = object.getJSONArray("data").toString();
                    // The TypeToken gives Gson the generic List type. For example, a data array of
                    // three job objects becomes three entries, which are added after any existing
                    // ones.
                    List<AppliedJobListingPojo> appliedJobListingPojoList = new Gson().fromJson(jsonObject, new TypeToken<List<AppliedJobListingPojo>>() {}.getType());
                    appliedJobListingPojos.addAll(appliedJobListingPojoList);
                    mLvAppliedJobList.setVisibility(View.VISIBLE);
                    appliedJobListingAdapter.notifyDataSetChanged();
                    // The search row is hidden in both outcomes.
                    mRlSearch.setVisibility(View.GONE);

                }else
                {
                    mRlSearch.setVisibility(View.GONE);
                    mLvAppliedJobList.setVisibility(View.GONE);
                    mTvNotFound.setVisibility(View.VISIBLE);
                    mTvNotFound.setText(getResources().getString(R.string.result_not_found));
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }else
        {
            dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, so they cannot be used against a
        // destroyed layout.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The back id belongs to MainActivity's header and the search id to this fragment's
        // layout. Both are handled here because this fragment registered itself as the listener
        // for each.
        switch (v.getId()) {

            case R.id.rlBack:
                MainActivity.getInstance().onBackPressed();
                break;
            case R.id.rlSearch:

                Intent mSearchIntent = new Intent(getActivity(), SearchJobActivity.class);
                startActivity(mSearchIntent);
                break;
            default:
                break;
        }
    }
}
