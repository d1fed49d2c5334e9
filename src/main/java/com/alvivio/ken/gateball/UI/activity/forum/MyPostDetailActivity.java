/*
 * Shows one of the user's own forum posts, with its header and a pageable, expandable list of
 * comments, and lets the user reply, delete or share the post. initEvents calls getPostDetail. Its
 * reply fills the header through setContent and then calls getCommentList. The comment reply
 * arrives in handler, which merges pages into mList for the adapter. currentpage, HostOnly and
 * mList are the state shared by the refresh, load-more, resume and reply-result paths.
 * initBeforeData needs mListView from setMainLayout, and initEvents needs the newsId that
 * initBeforeData reads.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.alvivio.ken.gateball.UI.adapter.MyPostComsAdapter;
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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostDetailActivity extends BaseActivity {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    View mView;
    TextView tvtForumTitle;
    TextView tvtForumContent;
    TextView tvtLZName;
    TextView tvt_no_data;
    TextView tvtTime;
    TextView tvtLZ;
    @Bind(R.id.edt_comment)
    TextView edtComment;
    ImageView imageUserPic;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    @Bind(R.id.tvt_com_nums)
    TextView tvtComNums;
    @Bind(R.id.btn_see_coms)
    LinearLayout btnSeeComs;

    private String newsId = "";
    /**
     * Stays 0 until the post detail arrives, then holds the post author's user id from setContent.
     */
    public int LZID = 0;
    /**
     * currentpage is the 1-based comment page last requested. Load-more steps it forward, and an
     * empty or failed later page steps it back. type is set to 1 on a reload from page 1 and to 2
     * on load-more.
     */
    private int currentpage = 1, type;
    private List<PostComment> mList = new ArrayList<PostComment>();
    private MyPostComsAdapter adapter = null;
    ExpandableListView mListView;

    /**
     * Passed to the comment request and also picks how handler parses the reply. With 0, handler
     * reads comments from result.data and the total count from result.totalCount. With any other
     * value, it reads data at the top level of the reply.
     */
    private int HostOnly = 0;
    @Bind(R.id.tvt_title)
    TextView tvtTitle;
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.img_delete)
    ImageView imgDelete;
    @Bind(R.id.img_share)
    ImageView imgShare;
    /**
     * Holds the post's image URLs after setContent runs. Each thumbnail tap hands this whole list
     * to the pager, so URLs beyond the third can still be paged to.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Receives the comment-list reply, where obj is the raw JSON string on success and a message
     * to show on failure. Parsing collects the comments into a local list first, so mList changes
     * only when the reply actually contains comments.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 请求成功
                case 4096:
                    List<PostComment> list = new ArrayList<>();
                    String string = (String) msg.obj;
                    if (HostOnly == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(string).optJSONObject("result");
                            if (jsonObject != null) {
                                int totalCount = jsonObject.optInt("totalCount");
                                // Overwrites the reply count set from the post detail with the
                                // server's current total.
                                tvtComNums.setText("" + totalCount);
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PostComment postComment = PostComment.setData(jsonArray.optJSONObject(i));
                                        list.add(postComment);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PostComment postComment = PostComment.setData(jsonArray.optJSONObject(i));
                                    list.add(postComment);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Page 1 replaces the contents of mList, and later pages are appended. For
                    // example, pages 1 and 2 give 10 comments each, so mList ends with 20; a
                    // pull-to-refresh then brings back page 1 only, leaving 10.
                    if (list != null && list.size() > 0) {
                        if (currentpage == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        // Groups are expanded so each comment's nested rows show without a tap.
                        // The loop uses the adapter's own group count.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mListView.expandGroup(i);
                        }
                        adapter.notifyDataSetChanged();
                        tvt_no_data.setVisibility(View.GONE);
                    } else {
                        // An empty later page means there are no more comments. Stepping
                        // currentpage back makes the next load-more ask for the same page again:
                        // at page 2, a load-more requests 3, gets nothing, and returns to 2.
                        if (currentpage != 1) {
                            currentpage--;
                        } else if (currentpage == 1) {
                            // On page 1 an empty reply clears the list only in the non-zero
                            // HostOnly mode. In mode 0, comments already shown stay and the
                            // no-data text is shown above them.
                            if (HostOnly == 1) {
                                mList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            tvt_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // 请求失败，msg.obj 为提示信息
                case 4097:
                    showShortToast((String) msg.obj);
                    // A failed later page is stepped back as an empty one is.
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                // 请求异常
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                // Messages 1 and 2 carry no data: 1 re-expands every group, and 2 pushes the
                // current mList into the adapter.
                case 1:
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        mListView.expandGroup(i);
                    }
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Handles the delete reply with the same codes as handler: 4096 for success, 4097 for failure
     * and -4097 for an error.
     */
    Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:

                    showShortToast("删除成功");
                    // Returns the deleted post's id to the caller as postId with RESULT_OK, so the
                    // caller can drop that post, then closes this screen.
                    Intent intent = getIntent();
                    intent.putExtra("postId", newsId);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

                case 4097:
                    showShortToast("删除失败，请稍后再试");
                    break;
                case -4097:
                    showShortToast("删除失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private String shareTitle;
    private String shareDes;
    private String shareImg = "";
    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_my_post_detail);
        ButterKnife.bind(MyPostDetailActivity.this);
        mListView = (ExpandableListView) findViewById(R.id.data_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        edtComment = (TextView) findViewById(R.id.edt_comment);
        tvtTitle = (TextView) findViewById(R.id.tvt_title);
        tvtTitle.setText("");
    }

    @Override
    protected void initBeforeData() {
        // Requires the starting intent to carry extras with newsId. Without an extras bundle,
        // getExtras returns null and this line throws.
        newsId = getIntent().getExtras().getString("newsId");
        adapter = new MyPostComsAdapter(this, mList, newsId);
        mView = getLayoutInflater().inflate(R.layout.view_forum_detail, null, false);
        // The post header is added before setAdapter, so the header occupies list position 0 and
        // comment groups start at position 1.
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
        // The three thumbnails open the pager at indices 0, 1 and 2 of picList, matching the order
        // in which setContent fills them.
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
        // A fresh adapter over the same mList replaces the one set in initBeforeData. The header
        // view added there stays in the list.
        adapter = new MyPostComsAdapter(this, mList, newsId);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://正在滚动

                        // As soon as the user starts dragging, every loaded comment's showTag is
                        // set back to 0. The adapter is not notified here.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).showTag = 0;
                        }
                        L.e("滚动了。。。", "正在滑动");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //开始滚动
                        L.e("滚动了。。。", "开始滚动");
                        break;

                    default:
                        break;
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });


        btnSeeComs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                // Position 1 is the first comment group, because position 0 is the post header.
                // Tapping the button therefore jumps past the post to the comments.
                mListView.setSelection(1);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1.5 second delay the list reloads from page 1. The spinner stops as soon
                // as the request is sent, not when its reply arrives. The null check covers the
                // delayed run happening after the view field was cleared.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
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
                        // The next page is requested optimistically. If the reply is empty or
                        // fails, handler steps currentpage back.
                        currentpage = currentpage + 1;
                        getCommentList();
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);

            }
        });
        // This one call starts the whole load chain: the detail request first, and comments only
        // after the detail has been parsed.
        getPostDetail();
    }

    @Override
    protected void initAfterData() {
        // Opens the reply screen with request code 0. onActivityResult checks for that code and
        // reloads the comments when the reply succeeds.
        edtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPostDetailActivity.this, AddPostReply.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", newsId);
                intent.putExtra("bundle", bundle);

                startActivityForResult(intent, 0);
            }
        });

    }


    private void getCommentList() {
        // Sends the current mode, page and post id, and the reply is handled by handler. The page
        // and id are passed as strings.
        NetWorkUtil.getPostComments(this, HostOnly, "" + currentpage, "" + newsId, handler);
    }

    private void getPostDetail() {
        // Fetches the post itself. The reply handler gets a JSONObject in obj on success and a
        // message string on failure.
        NetWorkUtil.getPostDetail(this, newsId, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 4096:
                        JSONObject object = (JSONObject) msg.obj;
                        ForumBean detailBean = JsonUtils.getInstance(ForumBean.class, object);
                        // A reply that cannot be mapped to a ForumBean closes the screen, so the
                        // comments are never requested.
                        if (detailBean == null) {
                            finish();
                            break;
                        }
                        setContent(detailBean);
                        // Comments are requested only after the header fields are filled, so a
                        // success reply here leads to exactly one extra comment request.
                        getCommentList();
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

    /**
     * Also keeps the title and description for sharing. Until this runs, shareTitle and shareDes
     * are null and shareImg is empty.
     */
    private void setContent(ForumBean detailBean) {
        shareTitle=detailBean.getTitle();
        shareDes=detailBean.getContent();
        LZID = detailBean.getUserId();
        tvtForumTitle.setText(detailBean.getTitle());
        tvtForumContent.setText(detailBean.getContent());
        tvtLZName.setText(detailBean.getNickName());
        tvtTime.setText(detailBean.getTime());
        tvtComNums.setText(detailBean.getReplyNum() + "");
        SetImage.setimage(MyPostDetailActivity.this, detailBean.getUserImg(), imageUserPic);
        // Only the first three URLs get a thumbnail, and each thumbnail is made visible only when
        // its URL exists. With two URLs, imageView3 keeps its layout visibility.
        if (!TextUtils.isEmpty(detailBean.getImgUrl())) {
            picList = StringUtil.splitUrls(detailBean.getImgUrl());
            for (int i = 0; i < picList.size(); i++) {
                if (i == 0) {
                    imageView1.setVisibility(View.VISIBLE);
                    SetImage.setimage(MyPostDetailActivity.this, picList.get(i), imageView1);
                    // shareImg takes the first URL.
                    shareImg=picList.get(i);
                } else if (i == 1) {
                    imageView2.setVisibility(View.VISIBLE);
                    SetImage.setimage(MyPostDetailActivity.this, picList.get(i), imageView2);
                } else if (i == 2) {
                    imageView3.setVisibility(View.VISIBLE);
                    SetImage.setimage(MyPostDetailActivity.this, picList.get(i), imageView3);
                }
            }
        }
    }

    /**
     * position is an index into list. The pager receives the list and the index together as one
     * Serializable.
     */
    private void seeBigPic(List<String> list, int position) {

        ListAndIndex values = new ListAndIndex(list, position);
        Intent intent = new Intent(MyPostDetailActivity.this, ImagePagerActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("values", values);
        mBundle.putInt("tag", 0);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0, the reply screen, triggers the reload from
        // page 1.
        if (resultCode == RESULT_OK && requestCode == 0) {
            type = 1;
            currentpage = 1;
            getCommentList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.img_left, R.id.img_delete,R.id.img_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_share:
                ShareWeb();
                break;
            case R.id.img_delete:
                // The post is deleted by its id, and the outcome arrives in deleteHandler.
                NetWorkUtil.deleteMyPost(this, "" + newsId, deleteHandler);
                break;
        }
    }

    @Override
    protected void onPostResume() {
        // The comment list reloads from page 1 each time the activity comes back to the
        // foreground, on top of the reloads from refresh and from a reply result.
        type = 1;
        currentpage = 1;
        getCommentList();
        super.onPostResume();
    }

    private void ShareWeb() {
        // The shared link is the post-share base URL with newsId appended.
        ShareUtils.showDesk(MyPostDetailActivity.this, InterfaceUrl.sharePost + newsId,shareTitle,shareDes,shareImg, umShareListener);
    }
    /**
     * onStart and onCancel do nothing. A completed share is reported to the server, and a failed
     * one shows a toast and logs the throwable's message.
     */
    private UMShareListener umShareListener  = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat", "platform" + platform );
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", "" + App.instance.getUid(MyPostDetailActivity.this));
            // Sends the current user's id to the share endpoint. The reply goes to a bare Handler,
            // so nothing is done with it.
            NetWorkUtil2.getData("我分享我积分", MyPostDetailActivity.this, InterfaceUrl.postSharedMsg, map, new Handler());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败");
            if(t!=null)
            {
                L.e("throw","throw:"+t.getMessage()) ;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
