/*
 * Screen for writing a reply under a video post, shown over a transparent backdrop that closes it
 * when tapped. Launch extras give the post id. When replying to an existing reply, they also give
 * that reply's id, author id, content and nickname, and a non-empty replyContent turns the request
 * from a plain comment into a reply to a reply. Typing toggles the commit button's look, and the
 * commit click re-checks for empty text. addComment then builds a ReplyForum and hands it with
 * handler to NetWorkUtil, whose reply code leads either to a success toast with RESULT_OK or to a
 * failure toast.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.ReplyForum;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

public class AddVedioReply extends BaseActivity {
    EditText edtComment;
    TextView imgCommit;
    TextView tvt_bg;
    ScrollView scrollView;
    private String mId = "";
    private String mReplyId = "";
    private String replyUserId = "";
    private String replyContent = "";
    private String NickName = "";// 昵称


    @Override
    protected void setMainLayout() {
        hideStatus();
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        imgCommit = (TextView) findViewById(R.id.btn_commit);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        tvt_bg = (TextView) findViewById(R.id.tvt_bg);
        // The backdrop's background is made fully transparent so the screen behind shows through,
        // and a tap on it closes this screen.
        tvt_bg.getBackground().setAlpha(0);
        tvt_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void hideStatus() {
        // From Lollipop on, content is laid out behind a transparent status bar; older versions
        // hide the status bar with the fullscreen flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void initBeforeData() {
        mId = getBundles().getString("id");
        mReplyId = getBundles().getString("replyId");
        // Only replyContent has a default, so a missing key gives "" here while the other extras
        // can be null; TextUtils.isEmpty treats null and "" alike.
        replyContent = getBundles().getString("replyContent", "");
        NickName = getBundles().getString("NickName");
        replyUserId = getBundles().getString("replyUserId");
        // The "reply to nickname:" hint appears only when both the content and the nickname were
        // passed in, that is, when answering an existing reply.
        if (!TextUtils.isEmpty(replyContent) && !TextUtils.isEmpty(NickName)) {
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
                // Greys out and disables the button when the text is emptied, and restores it on
                // the first character typed.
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
        // Setting a click listener makes the button clickable again whatever the text, so the
        // click path relies on condition() rather than on the watcher's state.
        imgCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (condition()) {
                    addComment();
                }
            }
        });
        edtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Resize mode shrinks the window above the soft keyboard so the input stays
                // visible; the requestFocus call below triggers this on open.
                if (hasFocus)
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
        edtComment.requestFocus();
    }


    /**
     * Only empty text is rejected with a toast; text made only of spaces counts as content.
     */
    private boolean condition() {
        boolean flag = true;
        String content = edtComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入回复内容！");
            return false;
        }

        return flag;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 4096 shows the success toast, returns the launching intent with RESULT_OK and closes
            // the screen; 4097 and -4097 show the same failure toast and keep the screen open for
            // another try; other codes are ignored.
            switch (msg.what) {
                case 4096:
                    showShortToast("回复成功！");
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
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


    private void addComment() {
        ReplyForum replyForum = new ReplyForum();
        replyForum.setPostId(mId);
        replyForum.setContent(edtComment.getText().toString());
        replyForum.setReplyContent(replyContent);

        // Example: replyContent "nice" gives type 1 with the passed replyId and replyUserId, while
        // an empty replyContent gives type 0 with the fixed ids "-1" and "0".
        if (!TextUtils.isEmpty(replyContent)) {
            replyForum.setType(1);
            replyForum.setReplyId(mReplyId);
            replyForum.setReplyUserId(replyUserId);
        } else {
            replyForum.setType(0);
            replyForum.setReplyId("-1");
            replyForum.setReplyUserId("0");
        }
        NetWorkUtil.addVedioReply(this, replyForum, handler);
    }
}
