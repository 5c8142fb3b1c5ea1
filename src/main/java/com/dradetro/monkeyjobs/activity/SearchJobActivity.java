/*
 * Lets the user enter a search keyword and pick a job category, then opens the job list on
 * MainActivity and closes itself. onCreate binds the views, sets the header and starts a server
 * request for categories. The request's callback fills two parallel lists and feeds the names to
 * the spinner. The keyword field, the spinner and both lists are public and reachable through the
 * static instance, which the constructor sets on each construction.
 */
package com.dradetro.monkeyjobs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.adapter.AdapterSpinner;
import com.dradetro.monkeyjobs.fragment.JobListingFragment;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchJobActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by the constructor, so it points at the most recently constructed SearchJobActivity.
     */
    public static SearchJobActivity instance;
    @BindView(R.id.etKeyword)
    public EditText mEtKeyword;
    @BindView(R.id.spCategory)
    public Spinner mSpCategory;
    @BindView(R.id.rlCategory)
    RelativeLayout mRlCategory;
    @BindView(R.id.btnSearch)
    Button mBtnSearch;
    @BindView(R.id.btnBack)
    Button mBtnBack;
    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    Unbinder mUnbinder;
    /**
     * These are parallel lists: the name at a given index belongs to the id at the same index, and
     * index 0 is the placeholder row.
     */
    public ArrayList<String> arrCategoryName;
    public ArrayList<String> arrCategoryId;

    public SearchJobActivity() {
        instance = this;
    }

    public static synchronized SearchJobActivity getInstance() {
        if (instance == null) {
            instance = new SearchJobActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_job);
        mUnbinder = ButterKnife.bind(this);
        Utils.setStatusBarColor(this);

        Constants.chat=false;

        mRlMenu.setVisibility(View.GONE);

        mRlBack.setVisibility(View.VISIBLE);
        mTvHeaderName.setText(getResources().getString(R.string.search));

        arrCategoryId = new ArrayList<>();
        arrCategoryName = new ArrayList<>();

        mRlBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        getCategory();
    }

    /**
     * Sends an empty JSON body to the category endpoint. The reply is handled in the OnComplete
     * callback, and the spinner has no adapter from this screen until then.
     */
    private void getCategory() {

        try {

            JsonObject jsonObject = new JsonObject();
            ServerConnection.SendHTTPRequet(SearchJobActivity.this, ServerConnection.getAllJobCategory, jsonObject, new OnComplete() {
                @Override
                public void onRequestComplete(Exception e, String response) {
                    handleCategoryResponse(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCategoryResponse(String response) {
        // Both lists are cleared and reseeded with a placeholder (an empty id paired with the
        // select-category text), so a repeated response does not stack up entries.
        arrCategoryId.clear();
        arrCategoryName.clear();
        arrCategoryId.add("");
        arrCategoryName.add(getResources().getString(R.string.select_category));
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                // Only a success value of exactly yes fills the spinner. Any other value, a null
                // response or malformed JSON leaves just the placeholder in the lists and sets no
                // adapter. For example, data with two categories gives lists of size three: the
                // placeholder, then the two categories in server order.
                if (obj.getString("success").equals("yes")) {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonArrCategory = jsonArray.getJSONObject(i);
                        String category_id = jsonArrCategory.getString("id");
                        String category_name = jsonArrCategory.getString("category_name");
                        arrCategoryId.add(category_id);
                        arrCategoryName.add(category_name);
                    }

                    // The same row layout serves both the closed spinner and its drop-down items.
                    AdapterSpinner adapterSpinner = new AdapterSpinner(SearchJobActivity.this, R.layout.row_spinner, arrCategoryName);
                    adapterSpinner.setDropDownViewResource(R.layout.row_spinner);
                    mSpCategory.setAdapter(adapterSpinner);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings once the activity is destroyed, after which the bound fields
        // are null.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Search shows the job list, which reads the keyword and category from this screen
            // while it still exists; back and the header back area just close the screen.
            case R.id.btnSearch:
                MainActivity.getInstance().replaceFrag(new JobListingFragment(), false);
            case R.id.btnBack:
            case R.id.rlBack:
                finish();
                break;
        }
    }
}
