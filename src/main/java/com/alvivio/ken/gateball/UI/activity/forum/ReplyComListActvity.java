/*
 * Shows one comment as a list header with its replies below, as a paged, pull-to-refresh list.
 * initBeforeData reads the PostComment from the intent extras, fills the header from it and sets
 * the adapter. onPostResume then reloads page 1 on every resume, so the list is fetched again
 * whenever the screen returns to the front. Refresh and load-more set type and currentpage as the
 * post lists do. Their replies pass through the same handler codes, but a failed or empty page
 * leaves currentpage unchanged. btnSearch opens AddPostComment for this comment.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.AllReplysComAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.PostComment;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.img.CircleImageView;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ReplyComListActvity extends BaseActivity {
    /**
     * The extras key under which callers put the PostComment this screen shows.
     */
    public static final String KeyComBean = "key_com_bean";
    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.lin_search)
    LinearLayout btnSearch;

    /**
     * Reset to 1 on resume and on refresh; load-more adds 1, and nothing here lowers it.
     */
    private int currentpage = 1;//当前页码
    /**
     * 1 replaces the adapter contents and 2 appends to them. The handler re-posts this value as
     * the message what, so it must match cases 1 and 2.
     */
    private int type;
    private List<PostComment.CommentBean> mList = new ArrayList<>();
    private AllReplysComAdapter adapter = null;

    /**
     * The shown comment's id as text, sent as the id whose replies are requested.
     */
    private String typeId;
    ToolHeader toolHeader = null;
    PostComment comment = null;

    private String postId = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_reply_com_list);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "评论详情");
    }

    @Override
    protected void initBeforeData() {
        // Without extras the screen closes. finish does not end this method, so the return keeps
        // the code below from using a null comment.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            comment = (PostComment) data.getSerializable(KeyComBean);
            typeId = comment.getId() + "";
            postId = data.getString("id");
        } else {
            finish();
            return;
        }


        adapter = new AllReplysComAdapter(this);
        // The header is inflated without a parent and added before setAdapter, which ListView
        // requires on older platform versions.
        View view = getLayoutInflater()
                .inflate(R.layout.view_post_com, null, false);
        CircleImageView img_user_pic = (CircleImageView) view
                .findViewById(R.id.img_user_pic);
        TextView tvt_user_name = (TextView) view
                .findViewById(R.id.tvt_user_name);
        TextView tvt_comment_content = (TextView) view
                .findViewById(R.id.tvt_comment_content);
        TextView tvt_ori_com = (TextView) view.findViewById(R.id.tvt_ori_com);
        TextView tvt_lz = (TextView) view.findViewById(R.id.tvt_lz);
        TextView tvt_comment_time = (TextView) view
                .findViewById(R.id.tvt_comment_time);
        SetImage.setimage(this, comment.getUserImg(), img_user_pic);
        tvt_user_name.setText(comment.getNickName());
        tvt_comment_content.setText(comment.getContent());
        tvt_comment_time.setText(comment.getTime());
        // The quoted original shows only when the comment's type is not 0 and it has reply text;
        // type 0 or empty text hides the line.
        if (comment.getType() != 0 && !TextUtils.isEmpty(comment.getReplyContent())) {// 回复
            tvt_ori_com.setVisibility(View.VISIBLE);
            tvt_ori_com.setText(comment.getReplyContent());
        } else {
            tvt_ori_com.setVisibility(View.GONE);
        }
        if (comment.isLZ == 1) {// 是否为楼主
            tvt_lz.setVisibility(View.VISIBLE);
        } else {
            tvt_lz.setVisibility(View.GONE);
        }
        mListView.addHeaderView(view);
        mListView.setAdapter(adapter);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        type = 1;
        currentpage = 1;
        getNewsList();
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1500 ms, and the spinner is hidden right after the request is
                // sent; the null check covers an unbound view.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getNewsList();
                        //表示这次更新完成了
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        type = 2;
                        currentpage++;
                        getNewsList();
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the comment's id as "replyId" and its nick name as "NickName" to
                // AddPostComment.
                bundle.putString("replyId", comment.getId() + "");
                bundle.putString("NickName", comment.getNickName());
                startActivity(AddPostComment.class, bundle);
            }
        });

    }

    @Override
    protected void initAfterData() {

    }

    /**
     * Handles the network codes and its own follow-up codes 0 to 2. A non-empty page is copied
     * into mList, then type is re-posted so the adapter changes on a later pass.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:// 请求成功
                    try {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        List<PostComment.CommentBean> list = JsonUtils.getInstance(PostComment.CommentBean.class, jsonArray);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Example: a load-more leaves type at 2, so what 2 appends this page;
                            // a refresh or resume posts 1, which replaces the list.
                            handler.sendEmptyMessage(type);
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed: no toast appears and the list is
                        // unchanged.
                        e.printStackTrace();
                    }
                    break;
                case 4097:// 请求失败
                    showShortToast((String) msg.obj);
                    break;
                case -4097:// 数据异常
                    showShortToast("数据异常，稍后再试");
                    break;
                case 0://通知新数据
                    adapter.appendToList(mList);
                    break;
                case 1://刷新数据
                    adapter.updateData(mList);
                    break;
                case 2:// 加载数据
                    adapter.appendToList(mList);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void getNewsList() {
        // Asks for one page of replies to the comment typeId, with the page number as a decimal
        // string.
        NetWorkUtil.getPostReplyComList(this, currentpage + "", typeId, handler);
    }

}
