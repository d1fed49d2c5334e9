package com.alvivio.ken.gateball.UI.activity.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.UI.widget.ExpendedGridView;
import com.alvivio.ken.gateball.bean.ForumTypeF;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 论坛父类
 */
public class ForumListFragment2 extends BaseFragment{

    @Bind(R.id.btn_my_message)
    ImageView btnMyMessage;
    @Bind(R.id.tvt_new_nums)
    TextView tvtNewNums;
    @Bind(R.id.tvt_title)
    TextView tvtTitle;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.grid_forum)
    ExpendedGridView gridForum;

    FatherAdapter fatherAdapter = null;
    List<ForumTypeF> mFlist = new ArrayList<>();

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_forum_f;
    }

    @Override
    protected void initBeforeData() {
        //我的关注父类
        ForumTypeF forumTypeF=new ForumTypeF();
        forumTypeF.setId(App.instance.getUid(getActivity()));
        forumTypeF.setName("我的关注");
        mFlist.add(forumTypeF);
        fatherAdapter=new FatherAdapter();
        gridForum.setAdapter(fatherAdapter);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {
        //获取社区父类
        NetWorkUtil.getForumFatherType(getActivity(),""+App.instance.getUid(getActivity()),handlerF);
    }

    Handler handlerF=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096://数据获取成功
                    try {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        List<ForumTypeF> info = JsonUtils.getInstance(ForumTypeF.class, jsonArray);
                        if (null != info && info.size() > 0) {
                            mFlist.addAll(info);
                            fatherAdapter.appendToList(mFlist);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -4097://数据异常
                    showShortToast("数据异常，稍后再试");
                    break;
                case 4097://数据获取失败
                    showShortToast((String) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @OnClick({ R.id.img_right,R.id.btn_my_message})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right://搜索
                startActivity(SearchPostActivity.class);
                break;
            case R.id.btn_my_message://查看我的消息
                readMessage();
                break;
        }
    }
    /**
     * 获取我的评论和点赞消息数量，有显示，无隐藏
     */
    private void getMessageNums(){
        NetWorkUtil.getMessageNums(getActivity(), "" + App.instance.getUid(getActivity()), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096://数据获取成功
                        int nums= (Integer) msg.obj;
                        if(nums>0){
                            tvtNewNums.setVisibility(View.VISIBLE);
                            tvtNewNums.setText(""+nums);
                        }else{
                            tvtNewNums.setVisibility(View.GONE);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * 标记消息已读并查看我的消息
     */
    private void readMessage(){
        NetWorkUtil.readMessageS(getActivity(), "" + App.instance.getUid(getActivity()), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096://数据获取成功
                        tvtNewNums.setText("");
                        tvtNewNums.setVisibility(View.GONE);
                        //进入列表页
                        startActivity(MyPostMessageListActivity.class);
                        break;
                }
                super.handleMessage(msg);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            //获取消息数量
            getMessageNums();
        }
    }

    class FatherAdapter extends BaseMyAdapter1<ForumTypeF> {

        public FatherAdapter() {
            super(getActivity());
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            FatherAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_forum_type_f, null);
                holder = new FatherAdapter.ViewHolder();
                holder.img_forum = MyViewHolder.get(convertView, R.id.img_forum);
                convertView.setTag(holder);
            } else {
                holder = (FatherAdapter.ViewHolder) convertView.getTag();
            }
            final ForumTypeF bean = getItem(position);
            if (!TextUtils.isEmpty(bean.getImage())) {
                SetImage.setimage(getActivity(), bean.getImage(), holder.img_forum);
            } else {
                SetImage.setimage(getActivity(), null, holder.img_forum);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(ForumZListActivity.KeyForum,bean);
                    startActivity(ForumZListActivity.class,bundle);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView img_forum;
        }

        @Override
        protected void onReachBottom() {
        }
    }
}
