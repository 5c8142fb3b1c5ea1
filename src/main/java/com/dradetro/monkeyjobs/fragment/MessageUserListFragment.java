/*
 * Shows the logged-in user's chat partners in a ListView, filled from the getUserChatList request
 * keyed by the stored user id. The fragment first sets up MainActivity's shared header, then binds
 * one list that both the adapter and the click handler read, so the response replaces its contents
 * in place.
 */
package com.dradetro.monkeyjobs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dradetro.monkeyjobs.BaseFragment;
import com.dradetro.monkeyjobs.MainActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.activity.ChatActivity;
import com.dradetro.monkeyjobs.adapter.MessageUserListAdapter;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.pojo.MessageUserListPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The logged-in user's conversations; a row opens the chat with that user.
 */
public class MessageUserListFragment extends BaseFragment {

    /**
     * The adapter is given this same list, so it must be cleared and refilled, never reassigned,
     * for the adapter to see new rows.
     */
    private final ArrayList<MessageUserListPojo> messageUserListPojos = new ArrayList<>();
    private MessageUserListAdapter messageUserListAdapter;
    private TextView mTvNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_user_list, container, false);
        // MainActivity.getInstance must return a live activity here; for this screen the header
        // shows the menu and hides back, edit and save.
        MainActivity.getInstance().mRlHeader.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlMenu.setVisibility(View.VISIBLE);
        MainActivity.getInstance().mRlBack.setVisibility(View.GONE);
        MainActivity.getInstance().mRlEdit.setVisibility(View.GONE);
        MainActivity.getInstance().mRlSave.setVisibility(View.GONE);
        MainActivity.getInstance().mTvHeaderName.setText(getResources().getString(R.string.message));
        // Resets the shared Constants.chat flag each time the view is created.
        Constants.chat = false;

        mTvNotFound = v.findViewById(R.id.tvNotFound);
        ListView lvMessageUser = v.findViewById(R.id.lvMessageUser);
        messageUserListAdapter = new MessageUserListAdapter(getActivity(), R.layout.row_message_user_list, messageUserListPojos);
        lvMessageUser.setAdapter(messageUserListAdapter);
        lvMessageUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the shared list, which matches the adapter's rows because both
                // use the same instance.
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("id", messageUserListPojos.get(position).getUser_id()));
            }
        });
        // Called after the adapter and empty-state view are set, since the callback writes to
        // both.
        getUserChatList();
        return v;
    }

    private void getUserChatList() {
        showDialog();
        JsonObject object = new JsonObject();
        // With no stored user id an empty string is sent.
        object.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
        ServerConnection.SendHTTPRequet(getContext(), ServerConnection.getUserChatList, object, new OnComplete() {
            @Override
            public void onRequestComplete(Exception e, String result) {
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Starts empty, so a reply without success "yes" clears the list and shows
                    // tvNotFound instead of keeping old rows.
                    List<MessageUserListPojo> list = new ArrayList<>();
                    if (jsonObject.getString("success").equals("yes")) {
                        list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<MessageUserListPojo>>() {
                        }.getType());
                    }
                    messageUserListPojos.clear();
                    messageUserListPojos.addAll(list);
                    messageUserListAdapter.notifyDataSetChanged();
                    // For example, a data array of 0 entries shows tvNotFound, while 3 entries
                    // hide it.
                    mTvNotFound.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
