/*
 * Shows one forum post with its replies: the post itself fills a header view above an
 * ExpandableListView, and the replies are the list's groups. initEvents calls getPostDetail, and
 * only after the detail parses does getCommentList request page one. The comment reply goes to the
 * shared handler, which replaces or appends mList depending on currentpage. Pull-to-refresh,
 * load-more, the author-only toggle and a successful reply from AddPostReply all reset or advance
 * currentpage and HostOnly, then re-request, so these two fields decide what the next response
 * means. Back and the left arrow return the post id and reply count to the caller.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.MyExpandableListViewAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.ForumBean;
import com.alvivio.ken.gateball.bean.PostComment;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.UmengShare.ShareUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;
import com.alvivio.ken.gateball.utils.viewPhoto.ImagePagerActivity;
import com.alvivio.ken.gateball.utils.viewPhoto.ListAndIndex;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity {

    ExpandableListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.edt_comment)
    TextView edtComment;
    @Bind(R.id.tvt_com_nums)
    TextView tvtComNums;
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.btn_host_only)
    TextView btnHostOnly;
    @Bind(R.id.btn_see_coms)
    LinearLayout btnSeeComs;
    /**
     * Post id read from the launching intent; sent with every detail and comment request and used
     * to build the share link.
     */
    private String newsId = "";
    /**
     * The post author's user id, filled from ForumBean.getUserId in setContent; stays 0 until the
     * detail response arrives.
     */
    public int LZID = 0;
    private int type;
    /**
     * 1-based page of replies last requested; the response handler reads it to decide between
     * replacing and appending, and steps it back when a later page comes back empty or fails.
     */
    private int currentpage = 1;
    /**
     * Same list instance handed to the adapter, so the handler mutates it in place and then calls
     * notifyDataSetChanged instead of passing a new list.
     */
    private List<PostComment> mList = new ArrayList<PostComment>();
    private MyExpandableListViewAdapter adapter = null;
    private int HostOnly = 0;//0,不限， 1，仅看楼主
    /**
     * All image URLs of the post, not just the three shown; the thumbnail listeners read this
     * field at click time, so they see the list setContent assigns later.
     */
    private List<String> picList = new ArrayList<String>();
    /**
     * Only updated from "totalCount" in all-replies mode; returned to the caller as "count", so it
     * is 0 if no all-replies page has parsed yet.
     */
    private int totalCount = 0;
    View mView;
    TextView tvtForumTitle;
    TextView tvt_no_data;
    TextView tvtForumContent, tvtTime, tvtLZName, tvtLZ;
    ImageView imageUserPic, imageView1, imageView2, imageView3;

    @Override
    protected void setMainLayout() {
        this.setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);
        // mListView has no @Bind, so it is looked up by hand; initBeforeData uses it and depends
        // on this having run first.
        mListView = (ExpandableListView) findViewById(R.id.data_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        edtComment = (TextView) findViewById(R.id.edt_comment);
    }

    @Override
    protected void initBeforeData() {
        // The launching intent must carry extras with "newsId"; getExtras returns null otherwise
        // and getString would throw.
        newsId = this.getIntent().getExtras().getString("newsId");
        adapter = new MyExpandableListViewAdapter(this, mList, newsId);

        // The post body is a list header, so it scrolls with the replies and sits at list position
        // 0, ahead of the first reply group.
        mView = getLayoutInflater().inflate(R.layout.view_forum_detail, null, false);
        mListView.addHeaderView(mView);
        mListView.setAdapter(adapter);
        mListView.setGroupIndicator(null);


        tvtForumContent = (TextView) mView.findViewById(R.id.tvt_forum_content);
        tvtLZName = (TextView) mView.findViewById(R.id.tvt_user_name);
        tvtTime = (TextView) mView.findViewById(R.id.tvt_comment_time);
        tvtForumTitle = (TextView) mView.findViewById(R.id.tvt_forum_title);
        tvt_no_data = (TextView) mView.findViewById(R.id.tvt_no_data);

        imageUserPic = (ImageView) mView.findViewById(R.id.img_user_pic);
        imageView1 = (ImageView) mView.findViewById(R.id.img1);
        imageView2 = (ImageView) mView.findViewById(R.id.img2);
        imageView3 = (ImageView) mView.findViewById(R.id.img3);
        // Indexes 0 to 2 match the three thumbnails, so the pager opens on the tapped image.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeBigPic(picList, 0);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeBigPic(picList, 1);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeBigPic(picList, 2);
            }
        });


    }

    @Override
    protected void initEvents() {
        adapter = new MyExpandableListViewAdapter(this, mList, newsId);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Dragging the list sets showTag back to 0 on every loaded comment.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).showTag = 0;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        btnSeeComs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                // Position 0 is the header view, so selecting 1 jumps to the first reply.
                mListView.setSelection(1);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1.5 s delay the page resets to 1 and the request is sent; the spinner is
                // stopped right after sending, not when the response arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;// 重新刷新时把页码重新设定
                        getCommentList();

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
                        // Advancing here relies on the response handler to roll back if the page
                        // turns out empty or fails.
                        currentpage = currentpage + 1;
                        getCommentList();

                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }
        });
        getPostDetail();
    }

    @Override
    protected void initAfterData() {

        edtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostDetailActivity.this, AddPostReply.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", newsId);
                intent.putExtra("bundle", bundle);
                PostDetailActivity.this.startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * Receives comment-list responses from getCommentList; 4096 carries the raw JSON string, 4097
     * an error message string, and -4097 shows a fixed toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        mListView.expandGroup(i);
                    }
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;
                case 4096:
                    List<PostComment> list = new ArrayList<PostComment>();
                    String json = (String) msg.obj;
                    // The two modes reply in different shapes: all-replies mode has "result" as an
                    // object with "totalCount" and a "data" array, author-only mode has "result"
                    // as the array itself and gives no total, so the count label keeps its last
                    // value.
                    if (HostOnly == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(json).optJSONObject("result");
                            if (jsonObject != null) {
                                totalCount = jsonObject.optInt("totalCount");
                                tvtComNums.setText(totalCount + "");
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PostComment comment = PostComment.setData(jsonArray.optJSONObject(i));
                                    list.add(comment);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONArray jsonArray = new JSONObject(json).optJSONArray("result");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PostComment comment = PostComment.setData(jsonArray.optJSONObject(i));
                                    list.add(comment);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces what is shown (refresh, toggle, new reply); any later
                        // page is added to the end.
                        if (currentpage == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        // Every group is expanded so each comment's nested replies are visible
                        // without tapping.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mListView.expandGroup(i);
                        }
                        adapter.notifyDataSetChanged();
                        tvt_no_data.setVisibility(View.GONE);
                    } else {
                        // Example: load-more moved currentpage from 3 to 4; page 4 is empty, so it
                        // drops back to 3 and the next load-more asks for 4 again.
                        if (currentpage != 1) {
                            currentpage = currentpage - 1;
                        } else {
                            // An empty first page in author-only mode clears the old list; in
                            // all-replies mode the old entries stay and the no-data label is
                            // shown.
                            if (HostOnly == 1) {
                                mList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            tvt_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 4097:
                    showShortToast((String) msg.obj);
                    // A failed later page is stepped back as an empty one is, so the next
                    // load-more asks for it again.
                    if (currentpage != 1) {
                        currentpage = currentpage - 1;
                    }
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    if (currentpage != 1) {
                        currentpage = currentpage - 1;
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void getCommentList() {

        // Mode and page are read from the fields at send time, so callers must set HostOnly and
        // currentpage before calling; the response is handled by the handler field.
        NetWorkUtil.getPostComments(this, HostOnly, currentpage + "", newsId + "", handler);
    }

    private void getPostDetail() {

        // Uses its own handler; 4096 here carries a JSONObject, not a string as in the
        // comment-list handler.
        NetWorkUtil.getPostDetail(this, newsId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        JSONObject json = (JSONObject) msg.obj;
                        ForumBean bean = JsonUtils.getInstance(ForumBean.class, json);
                        // Replies are only requested after the header is filled, so LZID and the
                        // post content are in place first; a null parse closes the screen.
                        if (bean != null) {
                            setContent(bean);
                            getCommentList();
                        } else {
                            showShortToast("详情获取失败");
                            PostDetailActivity.this.finish();
                        }
                        break;
                    case 4097:
                        showShortToast((String) msg.obj);
                        break;
                    case -4097:
                        showShortToast("数据异常，稍后再试");
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        });

    }

    private String shareTitle;
    private String shareDes;

    /**
     * Sets the share title, description and image alongside the header views, so sharing before
     * this runs sends nulls and an empty image.
     */
    private void setContent(ForumBean bean) {
        shareTitle = bean.getTitle();
        shareDes = bean.getContent();
        LZID = bean.getUserId();
        tvtForumTitle.setText(bean.getTitle());
        tvtForumContent.setText(bean.getContent());
        tvtLZName.setText(bean.getNickName());
        tvtTime.setText(bean.getTime());
        tvtComNums.setText(bean.getReplyNum() + "");
        SetImage.setimage(this, bean.getUserImg(), imageUserPic);
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            // Only the first three URLs get thumbnails; the rest stay in picList and can be
            // reached by swiping in the pager.
            picList = StringUtil.splitUrls(bean.getImgUrl());
            for (int i = 0; i < picList.size(); i++) {
                if (i == 0) {
                    imageView1.setVisibility(View.VISIBLE);
                    SetImage.setimage(this, picList.get(i), imageView1);
                    // The first image is also the share thumbnail.
                    shareImg = picList.get(i);
                } else if (i == 1) {
                    imageView2.setVisibility(View.VISIBLE);
                    SetImage.setimage(this, picList.get(i), imageView2);
                } else if (i == 2) {
                    imageView3.setVisibility(View.VISIBLE);
                    SetImage.setimage(this, picList.get(i), imageView3);
                }
            }
        }
    }

    private void seeBigPic(List<String> list, int position) {
        ListAndIndex listAndIndex = new ListAndIndex(list, position);
        Intent intent = new Intent(this, ImagePagerActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("values", listAndIndex);
        // Passes the list and start index as one Serializable ListAndIndex under "values", with
        // "tag" 0.
        mBundle.putInt("tag", 0);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the AddPostReply launch from edtComment; only an OK result reloads
        // replies from page 1 so the new reply appears.
        if (resultCode == RESULT_OK && requestCode == 0) {
            type = 1;
            currentpage = 1;
            getCommentList();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded on every result so the share SDK gets callbacks returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Acts only on the first key-down; a held key's repeats and the key-up do nothing.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Intent intent = getIntent();
                intent.putExtra("id", newsId);
                intent.putExtra("count", totalCount);
                // The extras are put on the intent that started this screen, and that same intent
                // is returned as the result.
                setResult(RESULT_OK, getIntent());
                finish();
            }
            // Back is consumed in every case, so the default back handling never runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.img_left, R.id.img_share, R.id.btn_host_only})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                Intent intent = getIntent();
                intent.putExtra("id", newsId);
                intent.putExtra("count", totalCount);
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.img_share:
                ShareWeb();
                break;
            case R.id.btn_host_only:
                // Toggles mode, swaps button text, colour and background, then reloads from page
                // 1, since the two modes return different replies.
                if (HostOnly == 0) {
                    HostOnly = 1;
                    btnHostOnly.setText("全部");
                    btnHostOnly.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btnHostOnly.setBackgroundResource(R.drawable.shape_white_5);
                    showShortToast("只看楼主");
                } else {
                    HostOnly = 0;
                    btnHostOnly.setText("楼主");
                    btnHostOnly.setTextColor(getResources().getColor(R.color.white));
                    btnHostOnly.setBackgroundResource(R.drawable.shape_bian_white_5);
                    showShortToast("看全部回复");
                }
                type = 1;
                currentpage = 1;
                getCommentList();
                break;
            default:
                break;
        }
    }


    private String shareImg = "";

    /**
     * 打开分享面板分享帖子
     */
    private void ShareWeb() {
        // The link is InterfaceUrl.sharePost followed by the post id; title, description and image
        // come from setContent.
        ShareUtils.showDesk(this, InterfaceUrl.sharePost + newsId, shareTitle, shareDes, shareImg, umShareListener);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat", "platform" + platform);
            HashMap<String, String> map = new HashMap<>();
            // On a successful share, sends the current user id to postSharedMsg; the bare Handler
            // means the reply is not acted on.
            map.put("userId", App.instance.getUid(PostDetailActivity.this) + "");
            NetWorkUtil2.getData("我分享我积分", PostDetailActivity.this, InterfaceUrl.postSharedMsg, map, new Handler());


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败");
            // Message is logged only when a Throwable is given; the toast shows either way.
            if (t != null) {
                L.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
