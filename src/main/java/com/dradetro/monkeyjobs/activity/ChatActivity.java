/*
 * Shows one chat thread between the logged-in user (the Prefs USER_ID) and the user whose id
 * arrives in the "id" intent extra, and lets the user send text or an image. onCreate binds the
 * views, wires the back, attachment and send clicks, then calls getChatList; handle_list_response
 * parses the reply into ChatListPojo rows and shows them through a new ChatListAdapter.
 * doPostMessage sends each message as an Ion multipart POST, and handle_post_message_response
 * clears the input and reloads the whole thread when the reply says "yes". Image messages come
 * from the camera or the gallery through selectOption and onActivityResult. The isSend flag holds
 * back a second text send until the current post's reply arrives.
 */
package com.dradetro.monkeyjobs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.dradetro.monkeyjobs.BaseActivity;
import com.dradetro.monkeyjobs.R;
import com.dradetro.monkeyjobs.adapter.ChatListAdapter;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.DialogAlert;
import com.dradetro.monkeyjobs.helper.OnComplete;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.pojo.ChatListPojo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Every constructor call overwrites this, so it points at the most recently constructed
     * ChatActivity.
     */
    public static ChatActivity instance;
    @BindView(R.id.lvChatList)
    ListView mLvChatList;
    @BindView(R.id.ivAttachment)
    ImageView mIvAttachment;
    @BindView(R.id.ivSend)
    ImageView mIvSend;
    @BindView(R.id.etMessage)
    EditText mEtMessage;
    @BindView(R.id.rlMenu)
    RelativeLayout mRlMenu;
    @BindView(R.id.rlBack)
    RelativeLayout mRlBack;
    @BindView(R.id.tvHeaderName)
    TextView mTvHeaderName;
    Unbinder mUnbinder;

    /**
     * Creates an instance only when none has been constructed yet; otherwise it returns the last
     * one the constructor stored.
     */
    public static synchronized ChatActivity getInstance() {
        if (instance == null) {
            instance = new ChatActivity();
        }
        return instance;
    }

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int CAPTURE_REQUEST = 1;
    private static final int SELECT_IMAGE = 2;

    public ChatActivity() {
        instance = this;
    }

    /**
     * The other party's id. It is sent as sender_id when loading the thread and as receiver_id
     * when posting. getStringExtra returns null when the extra is absent, so this can become null.
     */
    public String strReceiverId = "";
    /**
     * The camera's output file; onActivityResult reads it back for CAPTURE_REQUEST instead of
     * using the result intent.
     */
    private Uri fileUri;


    /**
     * "0" marks a text message and "1" an image. selectOption sets it to "1", but the
     * doPostMessage calls pass their type as a literal.
     */
    public String StrMediaType = "0";
    public String mPicturepath = "";


    ArrayList<ChatListPojo> arrChatList;
    ChatListAdapter chatListAdapter;

    /**
     * True while a text post is in flight. onClick sets it, and handle_post_message_response
     * clears it on every reply, including null or unparsable ones.
     */
    private boolean isSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chating);
        mUnbinder = ButterKnife.bind(this);
        Utils.setStatusBarColor(this);

        arrChatList = new ArrayList<>();
        mRlMenu.setVisibility(View.GONE);
        mRlBack.setVisibility(View.VISIBLE);

        mTvHeaderName.setText(getResources().getString(R.string.message));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mIvSend.setOnClickListener(this);
        mIvAttachment.setOnClickListener(this);
        mRlBack.setOnClickListener(this);

        Constants.chat = true;

        if (getIntent() != null) {
            strReceiverId = getIntent().getStringExtra("id");
        }

        mEtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send button disabled and at half opacity while the field is empty.
                if (mEtMessage.getText().toString().equals("")) {
                    mIvSend.setEnabled(false);
                    mIvSend.setAlpha(0.5f);
                } else {
                    mIvSend.setEnabled(true);
                    mIvSend.setAlpha(1.0f);
                }
                String str = mEtMessage.getText().toString();
                // Strips leading spaces when an edit touches position 0, so typing " hi" leaves
                // "hi", and moves the cursor to the end. The setText call fires this watcher
                // again, but the second pass finds no leading space, so it does not loop.
                if (start == 0 && str.startsWith(" ")) {
                    mEtMessage.setText(mEtMessage.getText().toString().replaceAll("^ +", ""));
                    mEtMessage.setSelection(mEtMessage.getText().length());
                }
            }
        });
        getChatList();
    }

    /**
     * Shows the progress dialog first; handle_list_response dismisses it whether or not a response
     * arrives. The callback ignores the exception argument, so a failed request only counts as a
     * null response.
     */
    public void getChatList() {
        showDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject params = new JsonObject();
                params.addProperty("user_id", Prefs.getString(Constants.USER_ID, ""));
                params.addProperty("sender_id", strReceiverId);
                ServerConnection.SendHTTPRequet(ChatActivity.this, ServerConnection.get_post_messages, params, new OnComplete() {
                    @Override
                    public void onRequestComplete(Exception e, String response) {
                        handle_list_response(response);
                    }
                });
            }
        });
    }

    /**
     * Expects {"success", "message", "data": [...]}. The list and the input are cleared before
     * parsing, so a JSON error leaves an empty list behind the old adapter.
     */
    public void handle_list_response(final String response) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (null != response) {
                    dismissDialog();
                    try {
                        arrChatList.clear();
                        mEtMessage.setText("");
                        JSONObject jobj = new JSONObject(response);
                        // getString throws JSONException when a key is missing, and the catch
                        // below logs it. Any success value other than "yes" shows the server's
                        // message instead.
                        String success = jobj.getString("success");
                        String message = jobj.getString("message");

                        if (success.equals("yes")) {
                            JSONArray dataValue = jobj.getJSONArray("data");
                            String strArrayDataList = dataValue.toString();

                            List<ChatListPojo> list = new Gson().fromJson(strArrayDataList, new TypeToken<List<ChatListPojo>>() {
                            }.getType());

                            arrChatList.addAll(list);
                            // A new adapter is built on every load rather than notifying the old
                            // one.
                            chatListAdapter = new ChatListAdapter(ChatActivity.this, R.layout.row_chatlist, arrChatList);
                            mLvChatList.setAdapter(chatListAdapter);
                            // Scrolls to the end of the list 500 ms later, toward the newest
                            // message.
                            mLvChatList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLvChatList.setSelection(mLvChatList.getCount());
                                }
                            }, 500);
                        } else {
                            DialogAlert.show_dialog(ChatActivity.this, message);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * With mediaType "1" the file at mediaPath is attached as the "image" part, with a MIME type
     * from Utils.getMimeType. Any other type sends text only. Both branches send the field's
     * current text, so an image post also carries whatever is typed.
     */
    public void doPostMessage(String toUserId, String mediaType, String mediaPath) {

        Builders.Any.M builder;
        if (mediaType.equals("1")) {
            builder = Ion.with(this)
                    .load("POST", ServerConnection.post_message)
                    .setMultipartParameter("sender_id", Prefs.getString(Constants.USER_ID, ""))
                    .setMultipartParameter("receiver_id", toUserId)
                    .setMultipartParameter("message_type", mediaType)
                    .setMultipartParameter("message", mEtMessage.getText().toString())
                    .setMultipartFile("image", Utils.getMimeType(mediaPath), new File(mediaPath));

        } else {
            builder = Ion.with(this)
                    .load("POST", ServerConnection.post_message)
                    .setMultipartParameter("sender_id", Prefs.getString(Constants.USER_ID, ""))
                    .setMultipartParameter("receiver_id", toUserId)
                    .setMultipartParameter("message_type", mediaType)
                    .setMultipartParameter("message", mEtMessage.getText().toString());

        }

        // result is null when the request fails, and the exception is not passed on.
        builder.asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                handle_post_message_response(result);

            }
        });

    }

    /**
     * isSend is reset before anything else, so the send button works again whatever the outcome.
     */
    private void handle_post_message_response(String result) {
        Log.v("Res", ":" + result);
        isSend = false;
        if (result != null) {
            try {
                JSONObject jobj = new JSONObject(result);
                String strSuccess = jobj.getString("success");
                String message = jobj.getString("message");
                if (strSuccess.equals("yes")) {

                    mEtMessage.setText("");
                    // The thread is reloaded from the server, not appended locally.
                    arrChatList.clear();
                    Utils.hideKeyboard(ChatActivity.this);
                    getChatList();
                } else {
                    DialogAlert.show_alert_dialog(ChatActivity.this, message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null result shows the generic R.string.result_null_msg text.
            DialogAlert.show_alert_dialog(ChatActivity.this, getResources().getString(R.string.result_null_msg));
        }
    }

    /**
     * Choices are matched by their label text, so renaming an item in the array also requires
     * changing the comparison.
     */
    public void selectOption() {
        final CharSequence[] items = {"Select Image", "Capture Image",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
        builder.setTitle("Add Media!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Select Image")) {
                    StrMediaType = "1";
                    SelectGalleryIntent();
                } else if (items[item].equals("Capture Image")) {
                    StrMediaType = "1";
                    captureImage();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * The camera writes the full image to fileUri, and onActivityResult later turns that URI back
     * into a file path.
     */
    public void captureImage() {
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = Uri.fromFile(Utils.getOutputMediaFile());
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cameraintent, CAPTURE_REQUEST);
    }

    public void SelectGalleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Select Image"), SELECT_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless Utils.checkValidResult accepts the result code.
        if (!(Utils.checkValidResult(ChatActivity.this, resultCode))) {
            return;
        }

        if (requestCode == CAPTURE_REQUEST) {
            if (fileUri != null) {
                mPicturepath = new File(fileUri.getPath()).getAbsolutePath();
                doPostMessage(strReceiverId, "1", mPicturepath);
            }

        } else if (requestCode == SELECT_IMAGE) {
            // The picked content URI is resolved to a file path through the MediaStore DATA
            // column. Utils.hasPickedPath decides whether the cursor yielded a usable path.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (!Utils.hasPickedPath(cursor, filePathColumn[0])) {
                return;
            }

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            mPicturepath = cursor.getString(columnIndex);
            Log.v("picturePath", ":" + mPicturepath);
            doPostMessage(strReceiverId, "1", mPicturepath);
            // The cursor is closed only after the post has been started.
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; ChatActivity_ViewBinding.unbind throws if it is called a
        // second time.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ivAttachment:
                selectOption();
                break;
            case R.id.ivSend:
                // Sends only non-empty text while no other text post is pending. The attachment
                // path does not check isSend.
                if (!mEtMessage.getText().toString().equals("") && isSend == false) {
                    isSend = true;
                    doPostMessage(strReceiverId, "0", "");
                }
                break;
        }
    }
}
