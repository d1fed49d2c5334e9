/*
 * Collects one comment for the item whose id arrives as replyId and posts it as a ReplyForum
 * through NetWorkUtil.addReplyComment. A non-empty NickName extra switches the hint and the button
 * text to reply wording. setMainLayout finds the views that the later init methods use, so it must
 * run before them. The shared handler closes the screen with RESULT_OK on message 4096; the two
 * failure codes only show a toast and keep the text for another try.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.ReplyForum;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

/**
 * 圈子内评论
 */
public class AddPostComment extends BaseActivity {
    public static final String Key_replyId = "replyId";
    public static final String Key_NickName = "NickName";
    TextView imgCommit;
    EditText edtComment;
    TextView tvt_bg;
    ScrollView scrollView;
    private String replyId = ""; //动态Id
    private String NickName = "";
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 4096:
                    showShortToast("评论成功！");
                    setResult(RESULT_OK,getIntent());
                    finish();
                    break;
                case 4097:
                    showShortToast("评论失败");
                    break;
                case -4097:
                    showShortToast("评论失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        imgCommit = (TextView) findViewById(R.id.btn_commit);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        tvt_bg = (TextView)findViewById(R.id.tvt_bg);
        // Tapping the background view closes the screen without sending anything.
        tvt_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initBeforeData() {
        // Without extras there is no id to reply to, so the screen closes; the return keeps the
        // fields from being read out of a null bundle.
        if (getBundles() == null) {
            finish();
            return;
        }
        replyId = getBundles().getString(Key_replyId);
        NickName = getBundles().getString(Key_NickName);
        if (!TextUtils.isEmpty(NickName)){
            edtComment.setHint("回复 "+NickName+":");
            imgCommit.setText("回复");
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
                // The button is greyed and made unclickable while the text is empty. Before the
                // first edit it keeps its layout state, so condition still checks for emptiness on
                // click.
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
                if (condition())addComment();
            }
        });
        edtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the field gains focus, the window switches to SOFT_INPUT_ADJUST_RESIZE so
                // the layout shrinks above the keyboard; the requestFocus call below triggers this
                // at start.
                if (b){
                    AddPostComment.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
        edtComment.requestFocus();
    }

    private boolean condition(){
        String content = edtComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入评论内容！");
            return false;
        }
        return true;
    }
    /**
     * Builds the request from replyId and the text at the moment of the click; the outcome is
     * delivered to handler.
     */
    private void addComment(){
        ReplyForum replyForum = new ReplyForum();
        replyForum.setPostId(replyId);
        replyForum.setContent(edtComment.getText().toString());
        NetWorkUtil.addReplyComment(this,replyForum,handler);
    }
}
