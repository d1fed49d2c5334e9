/*
 * A search entry screen. The search button and the keyboard's search action both go through
 * startSearch. It rejects empty input with a toast; otherwise it opens SearchPostResultActvity
 * with the text under that activity's KeyContent key. The screen then closes itself, so going back
 * from the results skips it.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;

/**
 * 搜索帖子界面：输入标题关键字，打开 SearchPostResultActvity
 */
public class SearchPostActivity extends BaseActivity {

    EditText edtSearchContent;
    TextView btnSearch;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_search_post);
        edtSearchContent = (EditText) findViewById(R.id.edt_search_content);
        btnSearch = (TextView) findViewById(R.id.btn_search);
    }

    @Override
    protected void initBeforeData() {

    }

    @Override
    protected void initEvents() {
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        edtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false, so the editor
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initAfterData() {

    }

    private void startSearch() {
        String searchContent = edtSearchContent.getText().toString();
        // isEmpty only catches zero length, so text made only of spaces is still searched.
        if (TextUtils.isEmpty(searchContent)) {
            showShortToast("请输入搜索内容");
        } else {
            Bundle b = new Bundle();
            b.putString(SearchPostResultActvity.KeyContent, searchContent);
            // The keyword travels in a Bundle keyed by the result screen's own constant, so both
            // screens stay in step if the key changes.
            startActivity(SearchPostResultActvity.class, b);
            finish();
        }
    }
}
