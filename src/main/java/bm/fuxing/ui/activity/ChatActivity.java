/*
 * Runs one conversation with the chat account passed as hx_name. Messages are read from the
 * EMChatManager conversation into a ListView. Each text or picture is sent through that manager
 * and also posted as a record to the server with HttpUtils.AddChatRecord. The two sends are
 * independent, so a failed record does not stop the chat message, and the other way round. A
 * listener added in processLogic and removed in onDestroy redraws the list when messages arrive.
 * The history button opens HistoryActivity for the same peer by senduid.
 */
package bm.fuxing.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.AddChatRecordRequest;
import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天: the conversation with hx_name. Every message sent is also recorded on the server
 * (HttpUtils.AddChatRecord), where HistoryActivity reads it back.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Passed to GalleryFinal, which hands it back to the result callback as its request code.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;

    private ImageView back;
    private TextView tv_head_title;
    private TextView chat_history;
    private ListView chat_listview;
    private EditText chat_edittext;
    private TextView chat_send;
    private TextView chat_picture;
    /**
     * Serves both as the conversation key and as the recipient of every outgoing message.
     */
    private String hx_name;//对方的环信账号
    /**
     * Goes into each server record as to_userid and into the HistoryActivity intent; chat sends
     * use hx_name instead.
     */
    private String senduid;//对方的id
    /**
     * The conversation's list as returned by getAllMessages. The adapter reads it directly on
     * every call, so it must be assigned before the adapter is attached.
     */
    private List<EMMessage> messages;
    private ChatAdapter adapter;

    // 收到新消息时刷新列表
    private EMChatManager.MessageListener chatListener = new EMChatManager.MessageListener() {
        @Override
        public void onMessageReceived(EMMessage message) {
            // runOnUiThread makes sure the adapter is notified on the main thread, where ListView
            // changes must be made.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        back = (ImageView) findViewById(R.id.back);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // The title is the peer's name, taken from the caller's "beneficiary_name" extra.
        tv_head_title.setText(getIntent().getStringExtra("beneficiary_name"));
        back.setVisibility(View.VISIBLE);
        tv_head_title.setVisibility(View.VISIBLE);
        chat_history = (TextView) findViewById(R.id.chat_history);
        chat_listview = (ListView) findViewById(R.id.chat_listview);
        chat_edittext = (EditText) findViewById(R.id.chat_edittext);
        chat_send = (TextView) findViewById(R.id.chat_send);
        chat_picture = (TextView) findViewById(R.id.chat_picture);
        hx_name = getIntent().getStringExtra("hx_name");
        senduid = getIntent().getStringExtra("senduid");
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        chat_history.setOnClickListener(this);
        chat_send.setOnClickListener(this);
        chat_picture.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Assigned before the adapter is created and the listener registered, because getCount and
        // the listener both depend on messages and adapter being set.
        messages = EMChatManager.getInstance().getConversation(hx_name).getAllMessages();
        adapter = new ChatAdapter();
        chat_listview.setAdapter(adapter);
        // Registered last, so no arriving message can reach a null adapter; onDestroy removes it
        // again.
        EMChatManager.getInstance().addMessageListener(chatListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;
            case R.id.chat_history:
                Intent intent = new Intent(this, HistoryActivity.class);
                intent.putExtra("senduid", senduid);
                startActivity(intent);
                overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                break;
            case R.id.chat_send:
                // The text is trimmed, so a message of only spaces counts as empty and nothing is
                // sent or cleared.
                String text = chat_edittext.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The chat message goes out first. The server record built below is posted
                // straight after, without waiting for the send result.
                send(EMMessage.createTxtSendMessage(text, hx_name));
                AddChatRecordRequest bean = newRecord();
                bean.content = text;
                record(bean);
                // The box is cleared at once, whatever either send later reports.
                chat_edittext.setText("");
                break;
            case R.id.chat_picture:
                // Allows one picture at a time, though the loop below would still handle a longer
                // list.
                FunctionConfig config = new FunctionConfig.Builder().setMutiSelectMaxSize(1).build();
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, config, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        for (PhotoInfo photoInfo : resultList) {
                            send(EMMessage.createImageSendMessage(photoInfo.getPhotoPath(), hx_name));
                            AddChatRecordRequest picture = newRecord();
                            // A picture record carries the file itself instead of text content.
                            picture.file = new File(photoInfo.getPhotoPath());
                            record(picture);
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        // The gallery's errorMsg is shown as it is.
                        ToastUtil.showToast(ChatActivity.this, errorMsg);
                    }
                });
                break;
        }
    }

    private void send(EMMessage message) {
        // Asynchronous: the callbacks only log, so the user sees no sign of success or failure.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("chat", "发送成功");
            }

            @Override
            public void onError(int code, String message) {
                Log.e("chat", "发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // Redraws right after sendMessage returns, not in onSuccess.
        adapter.notifyDataSetChanged();
    }

    /**
     * 医护人员(staff)发给用户(cas)
     */
    private AddChatRecordRequest newRecord() {
        AddChatRecordRequest bean = new AddChatRecordRequest();
        // The receiver is the peer's senduid, not the chat account name.
        bean.to_userid = senduid;
        bean.to_user_type = bean.cas;
        // Read with "" as the default, so if no USER_ID is stored the record is posted with an
        // empty sender.
        bean.send_userid = (String) SharePreferenceUtil.get(this, Constants.USER_ID, "");
        bean.send_user_type = bean.staff;
        return bean;
    }

    private void record(AddChatRecordRequest bean) {
        // The server answers with JSON holding status and msg. Only a nonzero status is shown;
        // status 0 is silent.
        HttpUtils.AddChatRecord(bean, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // This is a failure of the record request only; the chat message may still have
                // been sent.
                ToastUtil.showToast(ChatActivity.this, "联网失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("status") != 0) {
                        ToastUtil.showToast(ChatActivity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no status is only logged, and the user sees
                    // no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the manager from calling into this finished activity.
        EMChatManager.getInstance().removeMessageListener(chatListener);
    }

    /**
     * 发出的消息靠右, 收到的靠左; 文字或图片
     */
    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the shared messages list directly, so notifyDataSetChanged is enough after
            // that list changes.
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below resets the visibility, text, colours and
            // gravity an earlier message may have set.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_chat_item, parent, false);
            }
            EMMessage message = messages.get(position);
            TextView chat_item_msg = (TextView) convertView.findViewById(R.id.chat_item_msg);
            ImageView chat_item_image = (ImageView) convertView.findViewById(R.id.chat_item_image);
            // Direction decides the side: SEND goes right, anything else goes left.
            boolean send = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) convertView).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
            if (message.getType() == EMMessage.Type.TXT) {
                chat_item_msg.setVisibility(View.VISIBLE);
                chat_item_image.setVisibility(View.GONE);
                chat_item_msg.setText(((TextMessageBody) message.getBody()).getMessage());
                // Sent text is blue with white letters; received text is white with dark grey
                // letters.
                chat_item_msg.setBackgroundColor(Color.parseColor(send ? "#2BBDF7" : "#FFFFFF"));
                chat_item_msg.setTextColor(Color.parseColor(send ? "#FFFFFF" : "#333333"));
            } else {
                // Every non-text message is drawn as an image loaded from the body's local URL.
                chat_item_msg.setVisibility(View.GONE);
                chat_item_image.setVisibility(View.VISIBLE);
                Glide.with(ChatActivity.this)
                        .load(((ImageMessageBody) message.getBody()).getLocalUrl())
                        .into(chat_item_image);
            }
            return convertView;
        }
    }
}
