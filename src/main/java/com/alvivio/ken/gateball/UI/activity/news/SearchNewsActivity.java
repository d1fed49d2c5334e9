/*
 * Lets the user type a news search or pick an earlier one, then opens the result screen with the
 * text and closes itself. The history list is read from shared preferences at start, changed in
 * memory by searches and the delete button, and written back only in onDestroy, which the finish
 * in startSearch leads to. The history block is shown only when the list has entries, and this is
 * checked on each resume.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.SearchHisAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索新闻界面
 */
public class SearchNewsActivity extends BaseActivity {

    @Bind(R.id.edt_search_content)
    EditText edtSearchContent;
    @Bind(R.id.btn_cancle)
    TextView btnCancle;
    @Bind(R.id.btn_delete_history)
    ImageView btnDeleteHis;
    @Bind(R.id.lin_history)
    LinearLayout linHistory;
    @Bind(R.id.data_list)
    ListView dataList;
    private int currentpage = 1;
    private String searchNewContent = "";
    private int type;

    /**
     * Replaced by the stored list in initBeforeData. The adapter and item clicks both index into
     * it, so their positions must match.
     */
    private List<String> historyList = new ArrayList<>();

    SearchHisAdapter searchAdapter = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        searchAdapter = new SearchHisAdapter(this);
        dataList.setAdapter(searchAdapter);
         historyList = SharedPreferencesUtil.getNewsSearchHis(SearchNewsActivity.this);
        searchAdapter.updateData(historyList);
    }

    @Override
    protected void initEvents() {
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history entry searches again without adding it to the history.
                edtSearchContent.setText(historyList.get(position));
                startSearch();
            }
        });

        edtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    if (!TextUtils.isEmpty(edtSearchContent.getText().toString())) {
                        // Only the keyboard search action records history. It does not check for
                        // duplicates, so the same text can appear more than once.
                        historyList.add(edtSearchContent.getText().toString());
                    }
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        edtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the cancel button and shows the history again.
                if (s.length() == 0) {
                    btnCancle.setVisibility(View.GONE);
                    searchAdapter.updateData(historyList);
                } else {
                    btnCancle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initAfterData() {

    }

    @OnClick({R.id.img_left, R.id.btn_cancle, R.id.btn_delete_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_cancle:
                edtSearchContent.setText("");
                break;
            case R.id.btn_delete_history:
                // Only the in-memory list is cleared here, and the empty list is saved on destroy.
                historyList.clear();
                searchAdapter.updateData(historyList);
                linHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Empty text only shows a toast and keeps the screen open. Otherwise the text goes to the
     * result screen under its KeyContent key.
     */
    private void startSearch() {
        searchNewContent = edtSearchContent.getText().toString();
        if (TextUtils.isEmpty(searchNewContent)) {
            showShortToast("请输入搜索内容");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(SearchNewsResultActvity.KeyContent, searchNewContent);
            startActivity(SearchNewsResultActvity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onPostResume() {
        // Refreshes from historyList each time the screen returns to the front, then hides the
        // history block when nothing is stored.
        searchAdapter.updateData(historyList);

        if (searchAdapter.getCount() == 0) {
            linHistory.setVisibility(View.GONE);
        } else {
            linHistory.setVisibility(View.VISIBLE);
        }

        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        SharedPreferencesUtil.saveNewsSearchHis(SearchNewsActivity.this,historyList);
        super.onDestroy();
    }
}
