/*
 * Screen for writing a comment on the news item whose id comes in the bundle. Its views are looked
 * up by id after the layout is set. A text watcher enables the commit button only while the text
 * is non-empty, and commit sends the uid, the news id and the text through NetWorkUtil. The reply
 * reaches the handler: success returns RESULT_OK to the caller and closes the screen, while
 * failure only shows a toast.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

/**
 * 添加新闻 Comment
 */
public class AddNewsComment extends BaseActivity {
    TextView imgCommit;
    TextView line_bottom;
    EditText edtComment;
    LinearLayout lin_bottom;
    TextView tvt_bg;
    private String mId = "";

    ScrollView scrollView ;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);

        // These fields carry no bind annotations, so each view is found by id here rather than by
        // ButterKnife.
        imgCommit = (TextView) findViewById(R.id.btn_commit);
        line_bottom = (TextView) findViewById(R.id.line_bottom);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
        tvt_bg = (TextView) findViewById(R.id.tvt_bg);

        // Tapping the background view closes the screen without posting anything.
        tvt_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initBeforeData() {
        // News id sent with the comment; it stays an empty string only if it is never assigned.
        mId = getBundles().getString("id");
    }

    @Override
    protected void initEvents() {


        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Greys out the commit button and makes it unclickable once the text is emptied,
                // and restores it as soon as any text is entered.
                if (s.length() == 0) {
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
                addComment();
            }
        });


        // Switching the window to resize mode on focus keeps the input area visible above the soft
        // keyboard.
        edtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
        edtComment.requestFocus();

    }

    private void addComment() {
        // The watcher only runs on text changes, so an untouched empty field can still reach this
        // check, which stops an empty comment from being sent.
        if(TextUtils.isEmpty(edtComment.getText().toString())) {
            showShortToast("请输入评论内容");
        }else {
            // The uid is joined to an empty string to pass it as a String; the reply arrives at
            // the handler below.
            NetWorkUtil.addComment(this, "" + App.instance.getUid(this), mId,
                    edtComment.getText().toString(), handler);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    showShortToast("评论成功！");
                    // Returns the launching intent with RESULT_OK so the caller can tell that a
                    // comment was posted.
                    setResult(RESULT_OK, getIntent());
                    finish();

                    break;
                // On either failure code the screen stays open and the typed text is kept, so the
                // user can try again.
                case -4097:
                    showShortToast("评论失败");
                    break;
                case 4097:
                    showShortToast("评论失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
