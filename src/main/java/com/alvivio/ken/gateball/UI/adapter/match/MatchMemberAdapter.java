/*
 * Lists the members entered in a match. Each row shows the member's name, post and a card number
 * passed through StringUtil.getHindSFZ, and colours the post label by which of four posts it
 * holds. The class is abstract: a hosting screen subclasses it and supplies detail and delete. A
 * tap on the row calls detail, and a tap on the delete button calls delete, each with the member
 * bound to that row. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.alvivio.ken.gateball.UI.adapter.match;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.match.Member;
import com.alvivio.ken.gateball.utils.StringUtil;

/**
 * 比赛人员列表adapter
 */
public abstract class MatchMemberAdapter extends BaseMyAdapter1<Member> {

    public MatchMemberAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onReachBottom() {

    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when none is recycled. Its four child views are cached in the
        // tag for later binds.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.match_item_member, null);
            viewHolder = new ViewHolder();
            viewHolder.name = MyViewHolder.get(convertView, R.id.tvt_member_name);
            viewHolder.tvt_member_post = MyViewHolder.get(convertView, R.id.tvt_member_post);
            viewHolder.tvt_card_num = MyViewHolder.get(convertView, R.id.tvt_card_num);
            viewHolder.btn_delete = MyViewHolder.get(convertView, R.id.btn_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The member is final so both listeners below capture the one bound at this position. They
        // are replaced on every bind, so a reused row reports its current member.
        final Member bean = getItem(position);
        viewHolder.name.setText(bean.getName());
        viewHolder.tvt_member_post.setText(bean.getPost());
        // The card value is shown only after passing through StringUtil.getHindSFZ, with the label
        // 身份证 in front of it.
        viewHolder.tvt_card_num.setText("身份证  " + StringUtil.getHindSFZ(bean.getCard()));

        //根据职位显示不同的颜色
        switch (bean.getPost()) {
            case "领队":
                viewHolder.tvt_member_post.setTextColor(context.getResources().getColor(R.color.match_post_lingdui));
                viewHolder.tvt_member_post.setBackgroundResource(R.drawable.shape_bian_post_lingdui);
                break;
            case "教练":
                viewHolder.tvt_member_post.setTextColor(context.getResources().getColor(R.color.match_post_jiaolian));
                viewHolder.tvt_member_post.setBackgroundResource(R.drawable.shape_bian_post_jiaolian);
                break;
            case "运动员":
                viewHolder.tvt_member_post.setTextColor(context.getResources().getColor(R.color.match_post_yundongyuan));
                viewHolder.tvt_member_post.setBackgroundResource(R.drawable.shape_bian_post_yundongyuan);
                break;
            case "裁判":
                viewHolder.tvt_member_post.setTextColor(context.getResources().getColor(R.color.match_post_caipan));
                viewHolder.tvt_member_post.setBackgroundResource(R.drawable.shape_bian_post_caipan);
                break;
        }

        //删除的监听
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                delete(bean);
            }
        });

        // The whole row is the tap target for detail. The subclass decides what opening a member
        // means.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击的事件
                detail(bean);
            }
        });

        return convertView;
    }

    /**
     * 点击item后参赛详情的回调
     *
     * @param bean
     */
    public abstract void detail(Member bean);

    /**
     * 删除成员的回调
     *
     * @param bean
     */
    public abstract void delete(Member bean);

    /**
     * name, tvt_member_post and tvt_card_num are the row's three text fields, and btn_delete is an
     * image used as the delete button.
     */
    static class ViewHolder {
        TextView name;
        TextView tvt_member_post;
        TextView tvt_card_num;
        ImageView btn_delete;
    }
}
