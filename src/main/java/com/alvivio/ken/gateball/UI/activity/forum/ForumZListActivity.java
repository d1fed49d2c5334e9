package com.alvivio.ken.gateball.UI.activity.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.ForumTypeF;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 论坛子类-从论坛父类传入父类对象
 */
public class ForumZListActivity extends BaseActivity {

    @Bind(R.id.logo_nodate)
    ImageView logoNodate;
    @Bind(R.id.data_list)
    ListView dataList;

    ToolHeader toolHeader = null;

    private ChildAdapter adapter = null;
    List<ForumTypeF> mZlist = new ArrayList<>();
    public static final String KeyForum="Key_forum_bean";
    private ForumTypeF mForumTypeF=null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_forum_z_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        mForumTypeF= (ForumTypeF) getBundles().getSerializable(KeyForum);
        toolHeader = new ToolHeader(this, mForumTypeF.getName());
        toolHeader.setRightTvt("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchPostActivity.class);
            }
        });

        //绑定数据
        adapter=new ChildAdapter();
        dataList.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    @Override
    protected void onPostResume() {
        //判断是否是关注
        String url= InterfaceUrl.getForumTypeZ;
        if(!TextUtils.isEmpty(mForumTypeF.getName())&&mForumTypeF.getName().equals("我的关注")){
            url=InterfaceUrl.getForumTypeS;
        }
        getForumZi(url, "" + mForumTypeF.getId());
        super.onPostResume();
    }

    /**
     * 获取社区子数据
     *
     * @param url
     * @param related_id
     */
    private void getForumZi(String url,String related_id) {
        NetWorkUtil.getForumZType(this,url, related_id, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096://数据获取成功
                    try {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        List<ForumTypeF> info = JsonUtils.getInstance(ForumTypeF.class, jsonArray);
                        mZlist.clear();
                        adapter.clear();
                        if (null != info &&info.size()>0) {
                            logoNodate.setVisibility(View.GONE);
                            mZlist.addAll(info);
                            adapter.appendToList(mZlist);
                        }else{
                            logoNodate.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        showShortToast("数据异常，稍后再试");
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


    class ChildAdapter extends BaseMyAdapter1<ForumTypeF> {

        public ChildAdapter() {
            super(ForumZListActivity.this);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_forum_type_z, null);
                holder = new ViewHolder();
                holder.tvt_name = MyViewHolder.get(convertView, R.id.tvt_type_name);
                holder.img_type = MyViewHolder.get(convertView, R.id.img_type_icon);
                holder.img_type_bg= MyViewHolder.get(convertView, R.id.img_type_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ForumTypeF bean = getItem(position);
            holder.img_type_bg.setBackgroundResource(StringUtil.getRandColor(position));
            holder.tvt_name.setText(bean.getName());
            if (!TextUtils.isEmpty(bean.getImage())) {
                SetImage.setimage(context, bean.getImage(), holder.img_type);
            } else {
                holder.img_type.setImageResource(R.drawable.icon_forum_type_mine);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("forumId",""+bean.getId());
                    bundle.putString("forumName",bean.getName());
                    startActivity(PostListActivity.class,bundle);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView img_type;
            TextView tvt_name;
            TextView img_type_bg;
        }

        @Override
        protected void onReachBottom() {

        }
    }
}
