/*
 * A reply screen for a forum post. The bundle values read in initBeforeData decide the request: a
 * non-empty replyContent sends a quoting reply carrying the given reply and user ids; otherwise a
 * direct reply is sent with fixed ids "-1" and "0". The commit text only becomes clickable while
 * the box has text, and the submit path checks for emptiness again before calling
 * NetWorkUtil.addPostReply. The result comes back as a Message to handler; success finishes with
 * RESULT_OK.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.ReplyForum;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

/**
 * 回复帖子或引用某楼回复。bundle 中 id 为帖子 id；引用时另有 replyId、NickName、replyUserId、replyContent。
 * 成功后 RESULT_OK 返回，调用处重新加载回复列表。
 */
public class AddPostReply extends BaseActivity {
    EditText edtComment;
    TextView imgCommit;
    TextView tvt_bg;
    private String mId = "";
    private String mReplyId = "";
    private String replyUserId = "";
    private String replyContent = "";
    private String NickName = "";// 昵称

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_add_comment);
        imgCommit = (TextView) findViewById(R.id.btn_commit);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        tvt_bg = (TextView) findViewById(R.id.tvt_bg);
        // 点击空白处关闭
        tvt_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initBeforeData() {
        mId = getBundles().getString("id");
        // getString without a default returns null for a missing key. Only replyContent gets an
        // empty default, and it alone decides the reply type in addReply.
        mReplyId = getBundles().getString("replyId");
        replyContent = getBundles().getString("replyContent", "");
        NickName = getBundles().getString("NickName");
        replyUserId = getBundles().getString("replyUserId");
        // The hint names the person being replied to only when a nickname is passed.
        if (!TextUtils.isEmpty(NickName)) {
            edtComment.setHint("回复" + NickName + ":");
        }
    }

    @Override
    protected void initEvents() {
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, so the button follows the text: an empty box shows the
                // unclickable colour and disables clicks.
                if (editable.length() == 0) {
                    imgCommit.setTextColor(getResources().getColor(R.color.commit_btn_unclickable));
                    imgCommit.setClickable(false);
                } else {
                    imgCommit.setTextColor(getResources().getColor(R.color.commit_btn_clickable));
                    imgCommit.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void initAfterData() {
        imgCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // condition() repeats the empty check because setting a click listener makes the
                // view clickable, and no text change may have disabled it yet.
                if (condition()) {
                    addReply();
                }
            }
        });
        edtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Resize mode shrinks the window for the keyboard, so the input and the commit
                // button stay visible.
                if (hasFocus)
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
        // Taking focus fires the focus listener above, which switches the window to resize mode.
        edtComment.requestFocus();
    }

    private boolean condition() {
        if (TextUtils.isEmpty(edtComment.getText().toString())) {
            showShortToast("请输入回复内容！");
            return false;
        }
        return true;
    }

    /**
     * Created on the main thread, so the network result is handled there and may update views and
     * call finish().
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    showShortToast("回复成功！");
                    // The launching intent is sent back with RESULT_OK, so the caller gets its own
                    // extras with the result.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                // 4097 and -4097 show the same failure toast and leave the screen open; any other
                // code is ignored.
                case 4097:
                    showShortToast("回复失败");
                    break;
                case -4097:
                    showShortToast("回复失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void addReply() {
        ReplyForum replyForum = new ReplyForum();
        replyForum.setPostId(mId);
        replyForum.setContent(edtComment.getText().toString());
        replyForum.setReplyContent(replyContent);
        // 有引用内容为引用回复（type 1），否则为直接回复帖子（type 0）
        if (!TextUtils.isEmpty(replyContent)) {
            replyForum.setType(1);
            replyForum.setReplyId(mReplyId);
            replyForum.setReplyUserId(replyUserId);
        } else {
            replyForum.setType(0);
            // Direct replies send the fixed ids instead of the bundle values, which may be null
            // here.
            replyForum.setReplyId("-1");
            replyForum.setReplyUserId("0");
        }
        NetWorkUtil.addPostReply(this, replyForum, handler);
    }
}
